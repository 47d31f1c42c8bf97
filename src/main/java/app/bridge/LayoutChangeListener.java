/*
 * Re-tracks the view each time its layout changes.
 */
package app.bridge;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class LayoutChangeListener implements android.view.View.OnLayoutChangeListener {

    public final WebViewTracker2 tracker;

    public LayoutChangeListener(WebViewTracker2 webViewTracker) {
        this.tracker = webViewTracker;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Any Throwable from tracking is reported as non-fatal and swallowed, so a tracking
        // failure does not break the layout pass.
        try {
            this.tracker.trackView(view);
        } catch (Throwable th) {
            ErrorReporter2.report(StringFog.decrypt("", ""), StringFog.decrypt("", ""), th, false);
        }
    }
}
