/*
 * Extractor that casts the first argument to an Inneractive fullscreen ad activity and returns its
 * layout; an empty argument list throws IndexOutOfBoundsException.
 */
package app.bridge;

import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

import java.util.ArrayList;

public final class LayoutGetter implements ValueExtractor {
    public final ActivityLayoutSource source;

    public LayoutGetter(ActivityLayoutSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        InneractiveFullscreenAdActivity reference = (InneractiveFullscreenAdActivity) args.get(0);
        return reference.getLayout();
    }
}
