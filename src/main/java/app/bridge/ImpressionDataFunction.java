/*
 * Returns the full data map of an ironSource ImpressionData taken from index 0 of the list; any
 * other first element makes get or the cast throw.
 */
package app.bridge;

import com.ironsource.mediationsdk.impressionData.ImpressionData;

import java.util.ArrayList;

public final class ImpressionDataFunction implements ListFunction {
    public final IronSourceAdHolder source;

    public ImpressionDataFunction(IronSourceAdHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        ImpressionData data = (ImpressionData) list.get(0);
        return data.getAllData();
    }
}
