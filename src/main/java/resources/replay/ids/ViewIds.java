/*
 * Re-exports the replay surface view's resource id as a plain int constant.
 */
package resources.replay.ids;

import com.telsaren.colorbook.release.R;

public abstract class ViewIds {
    public static final int surfaceview = R.id.surfaceview;
}
