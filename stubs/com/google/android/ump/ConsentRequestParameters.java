/*
 * Stand-in for Google's User Messaging Platform (consent SDK) ConsentRequestParameters, which this build does not include.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
