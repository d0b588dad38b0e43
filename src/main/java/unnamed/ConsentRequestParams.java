package unnamed;

import com.google.android.ump.ConsentRequestParameters;

public final class ConsentRequestParams extends ConsentRequestParameters {
}
