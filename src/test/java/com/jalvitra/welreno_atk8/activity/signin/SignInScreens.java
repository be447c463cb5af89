package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertNotNull;

import com.jalvitra.welreno_atk8.Screens;
import com.jalvitra.welreno_atk8.backend.SignInEndpoints;

/** The backend stand-in and the moves a user makes on the sign-in screens. */
public abstract class SignInScreens extends Screens {
    /** the code the backend sent to the phone (its log) */
    String smsCode(String countryCode, String phone) {
        String code = SignInEndpoints.sentCode(backend, countryCode, phone);
        assertNotNull("no code sent to " + phone, code);
        return code;
    }
}
