/*
 * Plays the res/raw/merge clip through a SoundPool created on the first setPlaybackRate call.
 * Loading is asynchronous, so a request made before it completes is parked in pendingRate and
 * played by the load listener; both paths lock this instance, so loaded and pendingRate change
 * together.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.my.sdk.R;

/**
 * Plays the merge sound (res/raw/merge) at a given rate.
 */
public class AudioHelper {
    private static final String TAG = "AudioHelper";

    public volatile static AudioHelper instance;

    public static AudioHelper getInstance() {
        if (instance == null) {
            synchronized (AudioHelper.class) {
                if (instance == null) {
                    instance = new AudioHelper();
                }
            }
        }
        return instance;
    }

    private SoundPool soundPool;
    private int soundId;
    private boolean loaded;
    /**
     * The rate asked for while the sound is still loading; played once it has loaded.
     */
    private float pendingRate;

    /**
     * Plays the merge sound at this rate, clamped to SoundPool's 0.5..2.0.
     */
    public synchronized void setPlaybackRate(float rate) {
        // E.g. 3.0 becomes 2.0 and 0.2 becomes 0.5, so a stored pendingRate is always positive and
        // 0 means none pending.
        float r = Math.max(0.5f, Math.min(2.0f, rate));
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    synchronized (AudioHelper.this) {
                        // Status 0 means the sample loaded; on any other status loaded stays false
                        // and later calls only store a pending rate.
                        loaded = status == 0;
                        if (loaded && pendingRate > 0) {
                            pool.play(sampleId, 1f, 1f, 1, 0, pendingRate);
                        }
                        pendingRate = 0;
                    }
                }
            });
            soundId = soundPool.load(AppConfig.getInstance().getContext(), R.raw.merge, 1);
        }
        // While loading, each call overwrites pendingRate, so only the last requested rate plays
        // once loading finishes.
        if (loaded) {
            soundPool.play(soundId, 1f, 1f, 1, 0, r);
        } else {
            pendingRate = r;
        }
        LogUtil.d(TAG, "merge rate:" + r);
    }
}
