// Stand-in for com.harvie.musicPlayer.MusicPlayerHelper (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer;

import android.content.Context;
import android.content.Intent;

import com.harvie.musicPlayer.player.NotifyClickListener;
import com.harvie.musicPlayer.service.HMusicPlayService;

/** Controls the one background player from anywhere in the app. */
public final class MusicPlayerHelper {
    private static NotifyClickListener listener;

    private MusicPlayerHelper() {
    }

    public static void setListener(NotifyClickListener listener) {
        MusicPlayerHelper.listener = listener;
    }

    public static NotifyClickListener getListener() {
        return listener;
    }

    public static void start(Context context) {
        HMusicPlayService.controller().start();
    }

    public static void pause(Context context) {
        HMusicPlayService.controller().pause();
    }

    /** Stops playback, frees the player and ends the service with its notification. */
    public static void stopService(Context context) {
        HMusicPlayService.controller().release();
        context.stopService(new Intent(context, HMusicPlayService.class));
    }
}
