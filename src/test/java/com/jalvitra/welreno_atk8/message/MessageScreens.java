package com.jalvitra.welreno_atk8.message;

import com.jalvitra.welreno_atk8.Screens;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;

/** The backend stand-in, its signed-in user 1001 (also signed in to the IM), and the moves a user makes on the message screens. */
public abstract class MessageScreens extends Screens {
    @Before
    public void signedIn() {
        signIn();
        // as the sign-in screens do after the account's sign-in
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(UID), "im" + UID));
        LocalIM.sentMessages().clear();
    }

    @Override
    protected void closed() {
        NIMClient.getService(AuthService.class).logout();
    }
}
