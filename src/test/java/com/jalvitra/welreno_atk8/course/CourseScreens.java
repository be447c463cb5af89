package com.jalvitra.welreno_atk8.course;

import com.harvie.musicPlayer.service.HMusicPlayService;
import com.jalvitra.welreno_atk8.Screens;

import org.junit.Before;

import java.util.function.BooleanSupplier;

/** The backend stand-in with its user 1001 signed in, and the moves a user makes on the course screens. */
public abstract class CourseScreens extends Screens {
    @Before
    public void signedIn() {
        signIn();
    }

    @Override
    protected void closed() {
        HMusicPlayService.controller().release();
    }

    /** waits letting the main thread's clock run on (playback) */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 20, condition);
    }
}
