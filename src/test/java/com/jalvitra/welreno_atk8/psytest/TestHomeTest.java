/*
 * Checks that the test home screen loads its recommended tests from the backend, including their
 * free label. Tapping one must open its detail screen with that test's id in the "bundle" extra.
 */
package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity;
import com.jalvitra.welreno_atk8.test.home.TestHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestHomeTest extends PsyTestScreens {

    @Test
    public void recommendedTestsAreListedAndOpenTheirDetail() {
        TestHomeActivity home = open(TestHomeActivity.class, intent(TestHomeActivity.class));
        // The list fills asynchronously, so the test waits for one title before asserting the
        // others at once.
        waitFor("the recommended tests", () -> shows(home, "压力水平测试"));
        assertShows(home, "情绪稳定性测试");
        assertShows(home, "免费");

        tap(home, "情绪稳定性测试");
        Intent detail = next(home, TestDetailActivity.class);
        // 21 is the same id that startTest uses for this test's name elsewhere.
        assertEquals(21, detail.getBundleExtra("bundle").getInt("test_id"));
    }
}
