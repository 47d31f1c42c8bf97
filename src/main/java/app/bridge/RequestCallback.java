package app.bridge;

import java.util.ArrayList;

/**
 * A callback that receives the ad context, a string, an argument list, a scope and a request, and
 * returns a result object.
 */
public interface RequestCallback {
    Object dispatch(AdContext adContext, String str, ArrayList arrayList, ExtractorContext argumentScope, AdRequest2 adRequest2);
}
