/*
 * Plays one sound through a single-stream SoundPool at 0.4 volume on both channels. play() does
 * nothing before load() has run or while the sound setting is off.
 */
package app.analytics

import android.content.Context
import android.media.SoundPool
import app.util3.LayoutIds

object SoundPlayer {

    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(1).build()
    private var soundId = -1

    fun load(context: Context) {
        soundId = soundPool.load(context, LayoutIds.layoutId, 1)
    }

    fun play() {
        if (soundId < 0) return
        if (!ColoringPrefs.isSoundSwitch()) return
        soundPool.play(soundId, 0.4f, 0.4f, 0, 0, 1f)
    }
}
