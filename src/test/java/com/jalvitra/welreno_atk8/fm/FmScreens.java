package com.jalvitra.welreno_atk8.fm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvitra.welreno_atk8.Screens;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The backend stand-in, a user who may sign in, tracks of one minute each, and the moves a listener makes. */
abstract class FmScreens extends Screens {
    /** every track the shadow media player is handed plays one minute and is ready at once */
    static final int TRACK_MS = 60000;

    @Before
    public void tracks() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
    }

    /** lets the main thread's clock run on (playback, scrolling) */
    static void elapse(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
