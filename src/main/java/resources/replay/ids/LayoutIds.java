/*
 * Re-exports the replay layout's resource id as a plain int constant.
 */
package resources.replay.ids;

import com.telsaren.colorbook.release.R;

public abstract class LayoutIds {
    public static final int replay_lottie_viewgroup = R.layout.replay_lottie_viewgroup;
}
