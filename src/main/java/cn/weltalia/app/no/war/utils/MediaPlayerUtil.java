/*
 * Drives one background-music MediaPlayer through a shared instance. Companion.create calls load
 * on that instance. load keeps the current player when the resource is unchanged, otherwise
 * releases it and builds a new one, and in both cases flags that the next start must play. start
 * cancels any pending pause and starts the player. schedulePause posts a message that pauses it
 * 1.5 seconds later, so a start within that gap keeps the music running. playing and pendingStart
 * carry the state between these calls.
 */
package cn.weltalia.app.no.war.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.tjbaobao.framework.utils.BaseHandler;
import com.tjbaobao.framework.utils.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One shared background-music player. The static resId holds the configured or last loaded
 * resource.
 */
public final class MediaPlayerUtil {

    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static MediaPlayerUtil instance = new MediaPlayerUtil();
    public static int resId = -1;
    public static boolean looping;
    @Nullable
    public MediaPlayer player;
    @NotNull
    public final BaseHandler handler;
    public boolean playing;
    /**
     * Set by every load so the next start calls player.start even when playing is already true,
     * for example right after a new player replaced the old one.
     */
    public boolean pendingStart;
    /**
     * The resource the current player was created from. config may change resId before load.
     */
    private int playerResId = -1;

    public static final class Companion {

        private Companion() {
        }

        public final void config(int resId, boolean looping) {
            setResId(resId);
            setLooping(looping);
        }

        @NotNull
        public final MediaPlayerUtil create(@NotNull Context context) {
            // Uses the resource and looping flag last set by config or load.
            return createPlayer(getInstance(), context, getResId(), isLooping());
        }

        @NotNull
        public final MediaPlayerUtil create(@NotNull Context context, int resId) {
            return createPlayer(getInstance(), context, resId, isLooping());
        }

        @NotNull
        public final MediaPlayerUtil create(@NotNull Context context, int resId, boolean looping) {
            return createPlayer(getInstance(), context, resId, looping);
        }
    }

    public MediaPlayerUtil() {
        // Messages on this handler are routed to onHandleMessage together with this instance.
        this.handler = new BaseHandler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                return MediaPlayerUtil.onHandleMessage(MediaPlayerUtil.this, message);
            }
        });
    }

    public static final boolean isLooping() {
        return looping;
    }

    public static final int getResId() {
        return resId;
    }

    public static final MediaPlayerUtil getInstance() {
        return instance;
    }

    public static final MediaPlayerUtil createPlayer(MediaPlayerUtil util, Context context, int resId, boolean looping) {
        return util.load(context, resId, looping);
    }

    public static final void setLooping(boolean looping) {
        MediaPlayerUtil.looping = looping;
    }

    public static final void setResId(int resId) {
        MediaPlayerUtil.resId = resId;
    }

    public final MediaPlayerUtil load(Context context, int newResId, boolean loop) {
        // Suppose config(songA) is followed by create(context). playerResId is -1, so resId and
        // playerResId become songA and release runs with no player. A second create for songA
        // skips this block and reuses the player.
        if (newResId != playerResId) {
            resId = newResId;
            playerResId = newResId;
            release();
        }
        // With resId -1, release has already cleared the player and none is built, yet
        // pendingStart is still set.
        if (this.player == null && newResId != -1) {
            // MediaPlayer.create returns null when the resource cannot be prepared, so player can
            // stay null and later calls skip it.
            this.player = MediaPlayer.create(context, newResId);
            if (this.player != null) {
                // Both channels play at 0.6 of full volume.
                this.player.setVolume(0.6f, 0.6f);
                this.player.setLooping(loop);
            }
        }
        this.pendingStart = true;
        return this;
    }

    public static final boolean onHandleMessage(MediaPlayerUtil mediaPlayerUtil, Message it) {
        // 1200 is the pause message posted by schedulePause. Other messages are ignored but still
        // reported as handled.
        if (it.what == 1200) {
            if (mediaPlayerUtil.player != null) {
                mediaPlayerUtil.player.pause();
            }
            mediaPlayerUtil.playing = false;
            return true;
        }
        return true;
    }

    public final void release() {
        this.playing = false;
        // stop or release can throw in some player states. A failed stop still releases, and
        // player is nulled regardless, so the next load creates a fresh one.
        try {
            if (this.player != null) {
                try {
                    this.player.stop();
                } catch (IllegalStateException e) {
                    LogUtil.exception(e);
                }
                this.player.release();
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        this.player = null;
    }

    public final void schedulePause() {
        if (this.playing) {
            // Only schedules while playing. Repeated calls queue several pause messages, and start
            // removes all of them.
            this.handler.sendEmptyMessageDelayed(1200, 1500L);
        }
    }

    public final void start() {
        this.handler.removeMessages(1200);
        try {
            // Skips when already playing unless a load came in since, so repeated starts do not
            // restart the player.
            if (!this.playing || this.pendingStart) {
                if (this.player != null) {
                    // Looping is switched on here regardless of the looping flag passed to load.
                    this.player.setLooping(true);
                    this.player.start();
                }
                this.playing = true;
                this.pendingStart = false;
            }
        } catch (IllegalStateException e) {
            LogUtil.exception(e);
        }
    }

}
