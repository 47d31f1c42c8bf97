/*
 * Registers the LevelPlayImpressionDataListener at index 0 of the argument list with
 * LevelPlay.addImpressionDataListener, then returns null. The ImpressionSource is only
 * null-checked via getClass(). An empty list throws IndexOutOfBoundsException before anything is
 * registered.
 */
package app.bridge;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;

public final class LevelPlayImpressionListenerAdder implements ListFunction {
    public final ImpressionSource source;

    public LevelPlayImpressionListenerAdder(ImpressionSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        ImpressionSource source = this.source;
        LevelPlayImpressionDataListener listener = (LevelPlayImpressionDataListener) arrayList.get(0);
        source.getClass();
        LevelPlay.addImpressionDataListener(listener);
        return null;
    }
}
