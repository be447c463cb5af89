/*
 * Drives the app from its launcher activity through the screens it opens on its own, then records
 * where it stops. start follows at most five started-activity intents, each awaited by running the
 * main looper in 100 ms steps, and builds every next activity from its intent. collectTexts then
 * prints the final window's visible texts, and the same view tree is measured, laid out and drawn
 * into a bitmap.
 */
package com.jalvitra.welreno_atk8;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.ui.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): runs the Application and the launcher activity under Robolectric against the
 * backend stand-in, follows the screens the app opens by itself, prints what the last one shows and writes
 * its screenshot to target/start-screen.png. Not a test of the suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * JUnit rule set up around start, so the backend is in place before the splash activity is
     * built.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        // Granted before the splash is built, so any storage permission check already sees it as
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most five hops. The loop ends early when a screen starts nothing within its wait.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = null;
            // 40 rounds of 100 ms give each screen about 4 s of both looper time and wall time.
            for (int waited = 0; waited < 40 && next == null; waited++) {   // the splash waits 2 s before it moves on
                // The looper clock is moved on so delayed posts fire. The sleep gives real time to
                // work on other threads.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
                // getNextStartedActivity removes the intent it returns, so each start is followed
                // only once.
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) break;
            // The intent names its target by class name. asSubclass throws ClassCastException if
            // that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        collectTexts(root, shown);
        System.out.println(shown);

        // Fixed 1080×1920 frame: the measure and layout below size the decor view to it exactly.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. FileOutputStream throws if the target directory does
        // not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Views that are INVISIBLE or GONE are skipped, along with everything under them.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped. Each kept text goes on its own line, indented two spaces, in
        // tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
