// Stand-in for com.dou361.ijkplayer.widget.PlayerView (jjdxm-ijkplayer, not served by any registry).
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

/**
 * A plain video player over android.widget.VideoView (android.media.MediaPlayer). Like the real
 * one it is built on an Activity and finds its place in the Activity's layout: the ViewGroup with
 * id "app_video_box". A new PlayerView replaces the video a former one put there. The thumbnail
 * shows until the video is prepared; with touch allowed, a MediaController gives play/pause/seek.
 * The menu, rotation, stream and back buttons of the real player do not exist here.
 */
public class PlayerView {
    private static final Object TAG = PlayerView.class;

    private final Activity activity;
    private final ViewGroup box;
    private final VideoView video;
    private final ImageView thumbnail;
    private String url;
    private boolean autoReconnect;
    private int reconnectsLeft;
    private boolean playingBeforePause;
    private int portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public PlayerView(Activity activity) {
        this.activity = activity;
        int id = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View found = id == 0 ? null : activity.findViewById(id);
        if (!(found instanceof ViewGroup)) {
            throw new IllegalStateException("PlayerView needs a ViewGroup with id app_video_box in the activity's layout");
        }
        box = (ViewGroup) found;
        for (int i = box.getChildCount() - 1; i >= 0; i--) {
            View child = box.getChildAt(i);
            if (child.getTag() != TAG) continue;
            if (child instanceof VideoView) ((VideoView) child).stopPlayback();
            box.removeViewAt(i);
        }
        video = new VideoView(activity);
        video.setTag(TAG);
        thumbnail = new ImageView(activity);
        thumbnail.setTag(TAG);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setVisibility(View.GONE);
        box.addView(video, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        box.addView(thumbnail, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                thumbnail.setVisibility(View.GONE);
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (!autoReconnect || reconnectsLeft <= 0 || url == null) return false;
                reconnectsLeft--;
                video.setVideoURI(Uri.parse(url));
                video.start();
                return true;
            }
        });
        forbidTouch(false);
    }

    /** 0 fits the video into the box, the only scale a VideoView knows. */
    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView hideRotation(boolean hide) {
        return this;
    }

    public PlayerView hideBack(boolean hide) {
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    /** On a playback error, opens the source again, at most `times` times. */
    public PlayerView setAutoReConnect(boolean auto, int times) {
        autoReconnect = auto;
        reconnectsLeft = times;
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        if (forbid) {
            video.setMediaController(null);
        } else {
            MediaController controller = new MediaController(activity);
            controller.setAnchorView(video);
            video.setMediaController(controller);
        }
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        thumbnail.setVisibility(View.VISIBLE);
        if (listener != null) listener.onShowThumbnail(thumbnail);
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.url = url;
        video.setVideoURI(url == null ? null : Uri.parse(url));
        return this;
    }

    public PlayerView startPlay() {
        video.start();
        return this;
    }

    public PlayerView seekTo(int ms) {
        video.seekTo(ms);
        return this;
    }

    public int getCurrentPosition() {
        return video.getCurrentPosition();
    }

    public void onResume() {
        if (playingBeforePause) video.start();
        playingBeforePause = false;
    }

    public void onPause() {
        playingBeforePause = video.isPlaying();
        video.pause();
    }

    public void onDestroy() {
        video.stopPlayback();
    }

    /** Landscape lets the video box fill the screen height; portrait gives it its height back. */
    public void onConfigurationChanged(Configuration newConfig) {
        ViewGroup.LayoutParams lp = box.getLayoutParams();
        if (lp == null) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) portraitHeight = lp.height;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = portraitHeight;
        }
        box.setLayoutParams(lp);
    }

    /** In landscape, back turns the screen to portrait and is consumed; otherwise it is not. */
    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
