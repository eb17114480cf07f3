/*
 * Plays short sound effects from a SoundPool allowing three simultaneous streams. loadSounds
 * queues each resource and maps it to the pool's sample id. onLoadComplete records each sample's
 * load status. playSoundAtVolume plays a sample only when the sound setting is on and its load
 * finished with status 0. Until a load completes, plays of that sound are silently skipped.
 */
package cn.weltalia.app.no.war.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.tjbaobao.framework.utils.LogUtil;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {

    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public final Context context;
    @NotNull
    public final SoundPool soundPool;
    @NotNull
    public final Map<Integer, Integer> soundIds;
    @NotNull
    public final Map<Integer, Integer> loadStatus;

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final SoundPoolPlayer create(@NotNull Context context) {
            return new SoundPoolPlayer(context);
        }
    }

    public SoundPoolPlayer(@NotNull Context context) {
        this.context = context;
        this.soundIds = new LinkedHashMap<>();
        this.loadStatus = new LinkedHashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
            soundPoolBuilder.setMaxStreams(3);
            this.soundPool = soundPoolBuilder.build();
        } else {
            this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        }
        this.soundPool.setOnLoadCompleteListener(this);
    }

    public final void playSound(int resId) {
        if (AppConfigUtil.SETTING_SOUND_SWITCH.<Boolean>value()) {
            playSoundAtVolume(resId, 1.0f);
        }
    }

    public final void playSoundAtVolume(int resId, float volume) {
        // The sound switch is checked again here, so callers using this method directly are also
        // muted.
        if (!AppConfigUtil.SETTING_SOUND_SWITCH.<Boolean>value() || !this.soundIds.containsKey(resId)) {
            return;
        }
        Integer soundId = this.soundIds.get(resId);
        if ((soundId == null ? -1 : soundId) < 0) {
            return;
        }
        Integer status = this.loadStatus.get(soundId);
        // Only play samples whose load finished successfully
        if ((status != null ? status : -1) == 0) {
            // Plays at equal left and right volume, priority 1, no repeat and normal rate.
            this.soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }

    public final void loadSounds(@NotNull int... resIdArray) {
        for (int resId : resIdArray) {
            // Loading the same resource again replaces its map entry with the new sample id, while
            // the earlier sample stays in the pool.
            this.soundIds.put(resId, this.soundPool.load(this.context, resId, 1));
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Keyed by sample id, not resource id. playSoundAtVolume bridges the two through soundIds.
        this.loadStatus.put(sampleId, status);
    }

    public final void release() {
        try {
            this.soundPool.release();
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        // The listener is detached even when release throws.
        this.soundPool.setOnLoadCompleteListener(null);
    }

}
