package com.jalvitra.welreno_atk8.mine;

import com.jalvitra.welreno_atk8.Screens;

import org.junit.Before;

/** The backend stand-in, its signed-in user 1001, and the moves a user makes on the "My" tab's screens. */
public abstract class MineScreens extends Screens {
    @Before
    public void signedIn() {
        signIn();
    }

    /** the stand-in's stored value of the signed-in account */
    String stored(String field) {
        synchronized (backend.state) {
            return backend.state.users.get(UID).get(field).getAsString();
        }
    }
}
