/*
 * Loads short sounds into a SoundPool keyed by resource id and plays them on request, at most four
 * at once. A sound played before its load completes stays silent.
 */
package com.app.brain.num.match.utils

import android.content.Context
import android.media.SoundPool
import app.ui.AppSettings

/** Short sounds, played when sound effects are on; a sound plays once it has loaded. */
class SoundPoolPlayer(private val context: Context) {
    private val soundPool = SoundPool.Builder().setMaxStreams(4).build()
    private val soundIds = mutableMapOf<Int, Int>()
    private val loaded = mutableSetOf<Int>()

    init {
        // Status 0 means the load succeeded. Only such samples are added, so a sound that failed
        // to load is never played.
        soundPool.setOnLoadCompleteListener { _, sampleId, status -> if (status == 0) loaded.add(sampleId) }
    }

    fun loadSounds(resIds: IntArray) {
        for (resId in resIds) {
            soundIds[resId] = soundPool.load(context, resId, 1)
        }
    }

    fun play(resId: Int) = playWithVolume(resId, 1f)

    fun playWithVolume(resId: Int, volume: Float) {
        // An id never passed to loadSounds returns quietly. A loaded sound is skipped while sound
        // effects are off.
        val soundId = soundIds[resId] ?: return
        if (AppSettings.isSoundEffectsEnabled() && soundId in loaded) {
            soundPool.play(soundId, volume, volume, 1, 0, 1f)
        }
    }
}
