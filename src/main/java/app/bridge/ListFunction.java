/*
 * Common call shape: positional arguments in a list, plus an ExtractorContext.
 */
package app.bridge;

import java.util.ArrayList;

public interface ListFunction {
    Object invoke(ArrayList arrayList, ExtractorContext extractorContext);
}
