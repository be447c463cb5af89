// Stand-in for com.harvie.musicPlayer.service.HMusicPlayService (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.harvie.musicPlayer.MusicInfoBean;
import com.harvie.musicPlayer.MusicPlayerHelper;
import com.harvie.musicPlayer.player.NotifyClickListener;

/**
 * Keeps audio going in the background and shows what plays in a notification; a tap on it goes to
 * MusicPlayerHelper's NotifyClickListener. The player itself is the process-wide MusicController.
 */
public class HMusicPlayService extends Service {
    private static final String ACTION_NOTIFY_CLICK = "com.harvie.musicPlayer.NOTIFY_CLICK";
    private static final String CHANNEL_ID = "harvie_music";
    private static final int NOTIFICATION_ID = 4501;

    private static final MusicController CONTROLLER = new MusicController();

    public static MusicController controller() {
        return CONTROLLER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFY_CLICK.equals(intent.getAction())) {
            NotifyClickListener listener = MusicPlayerHelper.getListener();
            if (listener != null) listener.notifyDetailClick();
        } else {
            showNotification();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "音频播放", NotificationManager.IMPORTANCE_LOW));
        }
        Intent click = new Intent(this, HMusicPlayService.class).setAction(ACTION_NOTIFY_CLICK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        MusicInfoBean current = CONTROLLER.getCurrentData();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current != null && current.title != null ? current.title : "音频")
                .setContentText("正在播放")
                .setContentIntent(PendingIntent.getService(this, 0, click, flags))
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /** Told when the track being played is ready, has ended or failed. */
    public interface PlaybackListener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    /** The one MediaPlayer of the process. */
    public static class MusicController {
        private MediaPlayer player;
        private MusicInfoBean current;
        private boolean prepared;
        private PlaybackListener listener;

        public boolean isPlaying() {
            return player != null && prepared && player.isPlaying();
        }

        public void start() {
            if (player != null && prepared && !player.isPlaying()) player.start();
        }

        public void pause() {
            if (isPlaying()) player.pause();
        }

        public MusicInfoBean getCurrentData() {
            return current;
        }

        public int getPosition() {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        }

        public int getDuration() {
            return player != null && prepared ? player.getDuration() : 0;
        }

        public void seekTo(int ms) {
            if (player != null && prepared) player.seekTo(ms);
        }

        public void setPlaybackListener(PlaybackListener listener) {
            this.listener = listener;
        }

        public PlaybackListener getPlaybackListener() {
            return listener;
        }

        /** Plays the track from fromMs once it is prepared; starts the service that shows the notification. */
        public void play(Context context, MusicInfoBean track, final int fromMs) {
            release();
            current = track;
            final MediaPlayer mp = new MediaPlayer();
            player = mp;
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    if (p != player) return;
                    prepared = true;
                    if (fromMs > 0 && fromMs < p.getDuration()) p.seekTo(fromMs);
                    p.start();
                    if (listener != null) listener.onPrepared();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    if (p == player && listener != null) listener.onCompletion();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    if (p != player) return true;
                    release();
                    if (listener != null) listener.onError();
                    return true;
                }
            });
            try {
                mp.setDataSource(track.url);
                mp.prepareAsync();
            } catch (Exception e) {
                release();
                if (listener != null) listener.onError();
                return;
            }
            Context app = context.getApplicationContext();
            app.startService(new Intent(app, HMusicPlayService.class));
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
            prepared = false;
        }
    }
}
