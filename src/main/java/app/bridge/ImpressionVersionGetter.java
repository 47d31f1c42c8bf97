/*
 * A ListFunction that casts its first argument to ImpressionData and returns its rendering SDK
 * version. An empty list or an argument of another type throws.
 */
package app.bridge;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

public final class ImpressionVersionGetter implements ListFunction {
    public final PlacementSource reporter;

    public ImpressionVersionGetter(PlacementSource reporter) {
        this.reporter = reporter;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        ImpressionData data = (ImpressionData) args.get(0);
        return data.getRenderingSdkVersion();
    }
}
