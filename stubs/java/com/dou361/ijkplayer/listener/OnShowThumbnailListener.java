// Stand-in for com.dou361.ijkplayer.listener.OnShowThumbnailListener (jjdxm-ijkplayer, not served by any registry).
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

/** Fills the thumbnail shown until the video starts. */
public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
