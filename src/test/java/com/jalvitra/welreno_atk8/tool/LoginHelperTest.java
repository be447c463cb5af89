/*
 * Checks that a login through the shared LoginHelper is stored. A freshly constructed helper reads
 * back the same uid, token and IM password, and after logout another new helper reports no user.
 */
package com.jalvitra.welreno_atk8.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk8.data.ResponseStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void signedInUserSurvivesARestartAndIsForgottenOnLogout() {
        ResponseStruct.LoginUser user = new ResponseStruct.LoginUser();
        user.uid = 1001;
        user.accessToken = "tok";
        user.hxpwd = "im1001";
        LoginHelper.getInstance().login(user);

        // A new instance rather than getInstance forces the stored values to be read again instead
        // of reusing the object that logged in.
        LoginHelper restarted = new LoginHelper();   // a new process reads the stored user
        assertTrue(restarted.isLogin());
        assertEquals(1001, restarted.getUid());
        assertEquals("tok", restarted.getAccessToken());
        assertEquals("im1001", restarted.getHxPwd());

        restarted.logout();
        LoginHelper again = new LoginHelper();
        assertFalse(again.isLogin());
        // After logout the uid reads 0 while the cached uid reads -1, so the two getters signal
        // the signed-out state with different values.
        assertEquals(0, again.getUid());
        assertEquals(-1, again.getCacheUid());
    }
}
