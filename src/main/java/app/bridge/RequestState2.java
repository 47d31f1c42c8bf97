/*
 * Per-request state whose constructor simply calls reset, so a new instance and a reset one hold
 * identical values.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class RequestState2 extends BaseState {
    public Class adapterClass;
    public boolean active;
    public final ArrayList history = new ArrayList<>();
    public List pendingItems;
    public int retryCount;
    /**
     * -1 means no index has been recorded yet.
     */
    public int lastIndex;

    static {
        StringFog.decrypt("", "");
    }

    public RequestState2() {
        reset();
    }

    public final void reset() {
        count = 0;
        offset = 0;
        finished = false;
        position = 0;
        adapterClass = null;
        retryCount = 0;
        active = true;
        // history is final, so it is emptied in place, and any code holding the list sees it
        // cleared.
        history.clear();
        // pendingItems is dropped rather than cleared, so a list assigned earlier keeps its
        // contents.
        pendingItems = null;
        lastIndex = -1;
    }
}
