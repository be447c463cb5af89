/*
 * Checks that the about screen shows the installed version and flags a newer published one. The
 * test sets the installed version to 1.0.0 and has the backend publish 1.1.0. Opening the screen
 * should then show the installed version at once. The update dot and the latest version number
 * appear only after the backend answers.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AboutUsActivity;
import com.jalvitra.welreno_atk8.backend.MineEndpoints;
import com.jalvitra.welreno_atk8.view.JumpTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutVersionTest extends MineScreens {

    @Test
    public void newerVersionOfTheStandInShowsTheUpdateDot() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name must be set before the screen opens, because the screen reads
        // it when it is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        MineEndpoints.publishVersionForTest(backend, "1.1.0", "修复了一些问题");

        AboutUsActivity about = open(AboutUsActivity.class);
        assertEquals("版本号：1.0.0", text(about, R.id.tv_version));
        // The dot appears asynchronously, after the published version has been fetched and
        // compared, so the test polls instead of asserting at once.
        waitFor("the update dot", () -> about.findViewById(R.id.tv_update_point).getVisibility() == View.VISIBLE);
        assertEquals("1.1.0", ((JumpTextView) about.findViewById(R.id.jtv_version_update)).getRightText());
    }
}
