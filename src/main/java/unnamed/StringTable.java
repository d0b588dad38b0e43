/*
 * decode and get both pass their text straight to StringDecoder.decode, so they give the same
 * result.
 */
package unnamed;

public final class StringTable {
    public static String decode(String text) {
        return StringDecoder.decode(text);
    }

    public static String get(String text) {
        return StringDecoder.decode(text);
    }
}
