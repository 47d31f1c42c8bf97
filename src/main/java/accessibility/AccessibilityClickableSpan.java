/*
 * A clickable text span that, when tapped, forwards its fixed action id to an accessibility
 * delegate. It passes its own span id in a Bundle so that one action id can serve many spans.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    private final int spanId;
    private final AccessibilityDelegateBridge accessibilityDelegate;
    private final int actionId;

    public AccessibilityClickableSpan(int spanId,
                                      AccessibilityDelegateBridge accessibilityDelegate,
                                      int actionId) {
        this.spanId = spanId;
        this.accessibilityDelegate = accessibilityDelegate;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        Bundle sidecast = new Bundle();
        sidecast.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID",
                spanId);
        // Each click builds a fresh Bundle that holds only the span id under a fixed key.
        accessibilityDelegate.performAction(actionId, sidecast);
    }
}
