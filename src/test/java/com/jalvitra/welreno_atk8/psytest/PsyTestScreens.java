package com.jalvitra.welreno_atk8.psytest;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.Screens;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.test.answer.TestAnswerActivity;
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity;

/** The backend stand-in and the moves a user makes on the psychological tests' screens. */
public abstract class PsyTestScreens extends Screens {
    /** the screen the activity starts next, passing over sign-in requests already taken for their result */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        return next(from, expected, Login_hsActivity.class);
    }

    /** waits until the screen shows the text, then taps the nearest view around it that takes taps */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        waitFor("\"" + text + "\" on screen", () -> find(root, text) != null);
        View row = find(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** a shown view whose text is this */
    public static View find(View view, String text) {
        return find(view, text, true);
    }

    static void assertShows(Activity a, String text) {
        assertNotNull("no \"" + text + "\" on screen", find(a.getWindow().getDecorView(), text));
    }

    /** the detail screen of a test, started as the lists start it, then its "start" button */
    TestAnswerActivity startTest(int testId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("test_id", testId);
        TestDetailActivity detail = open(TestDetailActivity.class, intent(TestDetailActivity.class).putExtra("bundle", bundle));
        waitFor("the test's detail", () -> name.equals(text(detail, R.id.tvTitle)));
        click(detail.findViewById(R.id.btnStartTest));
        return open(TestAnswerActivity.class, next(detail, TestAnswerActivity.class));
    }
}
