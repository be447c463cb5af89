/*
 * Checks that a listener row's voice button plays that listener's sample through MyPlayer and
 * shows an animation while it plays, and that a second tap stops playback and removes the
 * animation.
 */
package com.jalvitra.welreno_atk8.listen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.tool.MyPlayer;
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceSampleTest extends ListenScreens {

    @Test
    public void voiceSamplePlaysAndStops() {
        // Registers media info with a 3000 ms duration for this listener's voice URL so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.listen.example/voice/3003.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ListenActivity a = openListen();
        ImageView voice = row(a, "小舟").findViewById(R.id.iv_voice);

        click(voice);
        waitFor("the sample to play", () -> MyPlayer.getInstance().isPlaying());
        // Fetched again after the tap, so the check reads the image view as the row now shows it
        // rather than the one that was tapped.
        voice = row(a, "小舟").findViewById(R.id.iv_voice);
        assertTrue(voice.getDrawable() instanceof AnimationDrawable);

        click(voice);
        assertFalse(MyPlayer.getInstance().isPlaying());
        voice = row(a, "小舟").findViewById(R.id.iv_voice);
        assertFalse(voice.getDrawable() instanceof AnimationDrawable);
    }
}
