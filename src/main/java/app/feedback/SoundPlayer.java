/*
 * Lazily creates a single-stream SoundPool with one loaded sound and plays it as a click at 40%
 * volume when the user's sound preference is on.
 */
package app.feedback;

import android.content.Context;
import android.media.SoundPool;

import app.analytics.ColoringPrefs;
import app.util3.LayoutIds;

public abstract class SoundPlayer {
    private static SoundPool soundPool;
    private static int soundId = -1;

    public static void loadSound(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();
            soundId = soundPool.load(context, LayoutIds.layoutId, 1);
        }
    }

    public static void playClick() {
        // soundId stays -1 until loadSound runs, so clicks made before it are ignored.
        if (soundId < 0 || !ColoringPrefs.isSoundSwitch()) {
            return;
        }

        // Uses priority 0, no loop and normal playback rate.
        soundPool.play(soundId, 0.4f, 0.4f, 0, 0, 1.0f);
    }
}
