/*
 * Keeps one shared MediaPlayer behind a private constructor. create builds the player on first
 * use, and every call returns the same instance.
 */
package com.app.brain.num.match.utils

import android.content.Context
import android.media.MediaPlayer
import app.ui.AppSettings

/** The background music: one player for the app, playing while music is on. */
class MediaPlayerUtil private constructor() {
    private var player: MediaPlayer? = null

    fun resume() {
        if (AppSettings.isMusicEnabled()) player?.start()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun stop() {
        // Pausing and then seeking to 0 makes the next resume start from the beginning.
        pause()
        player?.seekTo(0)
    }

    fun release() {
        player?.release()
        player = null
    }

    companion object {
        private val instance = MediaPlayerUtil()

        fun create(context: Context, resId: Int, looping: Boolean): MediaPlayerUtil {
            if (instance.player == null) {
                // If MediaPlayer.create returns null, the player stays unset and the next create
                // call tries again. Once a player exists, the resource and looping flag of that
                // first call are kept.
                instance.player = MediaPlayer.create(context, resId)?.apply { isLooping = looping }
            }
            return instance
        }

        fun create(context: Context): MediaPlayerUtil = instance
    }
}
