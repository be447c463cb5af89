// Stand-in for com.harvie.musicPlayer.MusicInfoBean (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer;

import java.io.Serializable;

/** One track: its audio URL, cover picture, title and whether it is a free trial track. */
public class MusicInfoBean implements Serializable {
    public String url;
    public String pic;
    public String title;
    public boolean isTestPlay;
}
