/*
 * One MediaPlayer shared by the whole app, behind a lazily created singleton. play resets the
 * player and prepares the URL asynchronously. When preparation ends, onPrepared records the
 * duration, starts playback, notifies the listener and starts a main-thread task. That task reads
 * the position every second while playing. pause, completion and a new play stop the task, and
 * rePlay restarts it. At most one listener is attached; replacing it calls cancel() on the old
 * one, while removeListener detaches silently. fmId is a free slot that callers set and read.
 */
package com.jalvitra.welreno_atk8.tool;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 全应用共用的一个音频播放器(电台、倾听者试听)。播放中每秒把进度(毫秒)报给监听者；
 * 换监听者时旧的收到 cancel()。
 */
public class MyPlayer {

    private static MyPlayer instance;

    /** 当前进度与总时长(毫秒) */
    public int time;
    public int allTime;

    private final MediaPlayer mediaPlayer;
    /**
     * Progress callbacks are posted on the main looper, so listeners may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StateChangeListener listener;
    private int fmId = -1;
    /**
     * False between reset and onPrepared. Calling start, seekTo or getCurrentPosition in that
     * window throws IllegalStateException, so every such call checks this flag first.
     */
    private boolean prepared;

    public interface StateChangeListener {
        void update(int time, int allTime);

        void completion();

        void prepared();

        void cancel();
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                time = mediaPlayer.getCurrentPosition();
                if (listener != null) {
                    listener.update(time, allTime);
                }
                // Reposts itself only while still playing, so after a pause the next run simply
                // does not reschedule.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized MyPlayer getInstance() {
        if (instance == null) {
            instance = new MyPlayer();
        }
        return instance;
    }

    private MyPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag must be set before startProgress, because progressTask does nothing
                // while it is false.
                prepared = true;
                allTime = mp.getDuration();
                mp.start();
                if (listener != null) {
                    listener.prepared();
                }
                startProgress();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                // Completion pins the reported position to the full duration, even if the last
                // tick showed less.
                time = allTime;
                if (listener != null) {
                    listener.completion();
                }
            }
        });
    }

    /**
     * 从头播放 url(先停掉正在放的)。
     */
    public void play(String url) {
        // The old tick is removed first so it cannot read the player between reset and the new
        // preparation.
        handler.removeCallbacks(progressTask);
        prepared = false;
        time = 0;
        allTime = 0;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    public boolean isPlaying() {
        // MediaPlayer.isPlaying alone is not used before preparation, since it can throw there.
        return prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        // The tick is removed even when nothing is playing, so a stray tick cannot outlive a
        // pause.
        handler.removeCallbacks(progressTask);
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 从暂停处接着播放。
     */
    public void rePlay() {
        // Does nothing while still preparing; onPrepared starts playback on its own.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startProgress();
        }
    }

    public void seekTo(int ms) {
        if (prepared) {
            mediaPlayer.seekTo(ms);
            // time updates at once so the UI can show the new spot before the next tick.
            time = ms;
        }
    }

    private void startProgress() {
        // Removing first keeps a single tick chain even when startProgress is called twice in a
        // row.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void setListener(StateChangeListener listener) {
        // Setting the same listener again does not cancel it.
        if (this.listener != null && this.listener != listener) {
            this.listener.cancel();
        }
        this.listener = listener;
    }

    /**
     * 监听者离开时调用：仍是当前监听者才清掉(不收 cancel())，并返回 true。
     */
    public boolean removeListener(StateChangeListener listener) {
        // A listener that was already replaced gets false and must not assume it still owns the
        // player.
        if (this.listener != listener) {
            return false;
        }
        this.listener = null;
        return true;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getFmId() {
        return fmId;
    }

    public void setFmId(int fmId) {
        this.fmId = fmId;
    }
}
