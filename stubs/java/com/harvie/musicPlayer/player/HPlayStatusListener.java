// Stand-in for com.harvie.musicPlayer.player.HPlayStatusListener (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer.player;

import com.harvie.musicPlayer.MusicInfoBean;

public interface HPlayStatusListener {
    /** Asked before a track starts; false keeps it from playing. */
    boolean isCanPlay(MusicInfoBean data);

    /** The track at index is ready and starts playing. */
    void onPrepared(MusicInfoBean data, int index);
}
