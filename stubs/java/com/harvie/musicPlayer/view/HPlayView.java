// Stand-in for com.harvie.musicPlayer.view.HPlayView (audio player module, no public artifact); plays through android.media.MediaPlayer.
package com.harvie.musicPlayer.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.harvie.musicPlayer.MusicInfoBean;
import com.harvie.musicPlayer.player.HPlayStatusListener;
import com.harvie.musicPlayer.service.HMusicPlayService;
import com.harvie.musicPlayer.util.UtilH;

import java.util.ArrayList;

/**
 * An audio player view over the background MusicController: cover, title, progress bar, previous /
 * play-pause / next buttons, and the play-list and like labels the app wires up. The position is
 * saved through UtilH while playing, and a track starts where it was left. Playback outlives the
 * view: onDestroy only detaches it.
 */
public class HPlayView extends LinearLayout implements HMusicPlayService.PlaybackListener {
    private static final int TICK_MS = 1000;

    private final HMusicPlayService.MusicController controller = HMusicPlayService.controller();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView cover;
    private final TextView title;
    private final SeekBar progress;
    private final Button playPause;
    private final TextView playListView;
    private final TextView zanView;
    private final ArrayList<MusicInfoBean> data = new ArrayList<>();
    private HPlayStatusListener listener;
    private int currentIndex;
    private boolean autoNext;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (controller.isPlaying()) {
                int position = controller.getPosition();
                progress.setMax(controller.getDuration());
                progress.setProgress(position);
                MusicInfoBean current = controller.getCurrentData();
                if (current != null) UtilH.saveProgress(getContext(), current.url, position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public HPlayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.DKGRAY);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new SeekBar(context);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) controller.seekTo(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("上一首");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex > 0) play(currentIndex - 1);
            }
        });
        playPause = new Button(context);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.isPlaying()) {
                    controller.pause();
                } else if (isCurrentTrackLoaded()) {
                    controller.start();
                } else {
                    play(currentIndex);
                }
                updateView();
            }
        });
        Button next = new Button(context);
        next.setText("下一首");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex + 1 < data.size()) play(currentIndex + 1);
            }
        });
        playListView = new TextView(context);
        playListView.setPadding(16, 0, 16, 0);
        zanView = new TextView(context);
        zanView.setPadding(16, 0, 16, 0);
        LayoutParams weight = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(previous, weight);
        buttons.addView(playPause, new LayoutParams(weight));
        buttons.addView(next, new LayoutParams(weight));
        buttons.addView(playListView);
        buttons.addView(zanView);
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateView();
    }

    public void setListener(HPlayStatusListener listener) {
        this.listener = listener;
    }

    public TextView getPlayListView() {
        return playListView;
    }

    public TextView getZanView() {
        return zanView;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The URL of the track the player holds (maybe from an earlier view), or null. */
    public String getCurrentUrl() {
        MusicInfoBean current = controller.getCurrentData();
        return current == null ? null : current.url;
    }

    public HMusicPlayService.MusicController getPlayControl() {
        return controller;
    }

    public HMusicPlayService.MusicController getControl() {
        return controller;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public void setData(ArrayList<MusicInfoBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
    }

    public void setImageBackground(String url) {
        if (url != null && !url.isEmpty()) Glide.with(getContext()).load(url).into(cover);
    }

    /** Plays the track at index from its saved position, if the listener allows it. */
    public void play(int index) {
        if (index < 0 || index >= data.size()) return;
        MusicInfoBean track = data.get(index);
        if (listener != null && !listener.isCanPlay(track)) return;
        currentIndex = index;
        controller.setPlaybackListener(this);
        controller.play(getContext(), track, UtilH.getProgress(getContext(), track.url));
        updateView();
    }

    /** Takes the view over from what the player holds now: its track, title and play state. */
    public void updateView() {
        MusicInfoBean current = controller.getCurrentData();
        if (current != null) {
            for (int i = 0; i < data.size(); i++) {
                if (current.url != null && current.url.equals(data.get(i).url)) {
                    currentIndex = i;
                    controller.setPlaybackListener(this);
                    break;
                }
            }
        }
        MusicInfoBean shown = currentIndex < data.size() ? data.get(currentIndex) : current;
        title.setText(shown != null && shown.title != null ? shown.title : "");
        playPause.setText(controller.isPlaying() ? "暂停" : "播放");
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (controller.getPlaybackListener() == this) controller.setPlaybackListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPrepared() {
        progress.setMax(controller.getDuration());
        updateView();
        if (listener != null && currentIndex < data.size()) listener.onPrepared(data.get(currentIndex), currentIndex);
    }

    @Override
    public void onCompletion() {
        MusicInfoBean finished = controller.getCurrentData();
        if (finished != null) UtilH.saveProgress(getContext(), finished.url, 0);
        if (autoNext && currentIndex + 1 < data.size()) {
            play(currentIndex + 1);
        } else {
            updateView();
        }
    }

    @Override
    public void onError() {
        updateView();
    }

    private boolean isCurrentTrackLoaded() {
        MusicInfoBean current = controller.getCurrentData();
        return current != null && currentIndex < data.size() && current.url != null
                && current.url.equals(data.get(currentIndex).url) && controller.getDuration() > 0;
    }
}
