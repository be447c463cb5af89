// Stand-in for com.harvie.musicPlayer.player.NotifyClickListener (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer.player;

/** A tap on the playback notification. */
public interface NotifyClickListener {
    void notifyDetailClick();
}
