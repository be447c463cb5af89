/*
 * Plays a track from the FM list in FMDetailActivity and follows the MyPlayer singleton through
 * pause, resume, a seek to the middle, the next button, and the move to the following track when
 * one ends. A second test clears the global info in Constant to see the hotline dialog fall back
 * to its built-in number. It restores the loaded value in finally so later code in the same
 * process keeps it.
 */
package com.jalvitra.welreno_atk8.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.FMActivity;
import com.jalvitra.welreno_atk8.activity.FMDetailActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.MyPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FmDetailTest extends FmScreens {

    @Test
    public void aTrackPlaysPausesSeeksGoesNextAndMovesOnAtItsEnd() {
        FMActivity fm = open(FMActivity.class, new Intent(RuntimeEnvironment.getApplication(), FMActivity.class));
        Fragment all = fm.getSupportFragmentManager().getFragments().get(0);
        ListView rows = all.getView().findViewById(R.id.lv_content);
        // Waits for the adapter, its 20 rows and at least one child view, because performItemClick
        // needs row 0 laid out.
        waitFor("all tracks", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20 && rows.getChildCount() > 0);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The click only starts an intent; the detail screen is then opened from that intent so it
        // gets the same extras.
        Intent intent = shadowOf(fm).getNextStartedActivity();
        assertEquals(FMDetailActivity.class.getName(), intent.getComponent().getClassName());

        FMDetailActivity detail = open(FMDetailActivity.class, intent);
        MyPlayer player = MyPlayer.getInstance();
        waitFor("playing", player::isPlaying);
        assertEquals("晚安，城市", text(detail, R.id.tv_fm_title));
        // A listen count of 121 is expected, with the detail call having counted this play.
        assertEquals("喜欢：0   收听：121", text(detail, R.id.tv_like_and_listen));

        click(detail.findViewById(R.id.iv_play));
        assertFalse(player.isPlaying());
        click(detail.findViewById(R.id.iv_play));
        assertTrue(player.isPlaying());

        SeekBar bar = detail.findViewById(R.id.fm_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress 500 is expected to land at TRACK_MS / 2, which means the bar spans 1000; after
        // 100 ms more of playback the position is half the track plus 100.
        bar.setProgress(500);
        drag.onStopTrackingTouch(bar);
        elapse(Duration.ofMillis(100));
        assertTrue(player.isPlaying());   // it plays on from the new place
        assertEquals(TRACK_MS / 2 + 100, player.getMediaPlayer().getCurrentPosition());

        click(detail.findViewById(R.id.iv_next));
        waitFor("next track", () -> "和焦虑做朋友".equals(text(detail, R.id.tv_fm_title)) && player.isPlaying());
        assertEquals(4002, player.getFmId());

        // the track plays to its end and the one after it starts by itself
        elapse(Duration.ofMillis(TRACK_MS + 1000));
        // The extra second of clock past TRACK_MS lets the end-of-track handling run before the
        // third title is awaited.
        waitFor("third track", () -> "走出低谷的第一步".equals(text(detail, R.id.tv_fm_title)) && player.isPlaying());
    }

    @Test
    public void theHotlineBeforeGlobalInfoIsLoadedShowsAndDialsTheBuiltInNumber() {
        ResponseStruct.GlobalInfo loaded = Constant.getGlobalInfo();
        // With global info cleared, the screen has to use its built-in hotline text and number.
        Constant.setGlobalInfo(null);
        try {
            FMActivity fm = open(FMActivity.class, new Intent(RuntimeEnvironment.getApplication(), FMActivity.class));
            click(fm.findViewById(R.id.image_right));
            // The more button opens a PopupWindow, which the application shadow returns as the
            // latest one.
            PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(more.getContentView().findViewById(R.id.more_ray));
            Dialog hotline = ShadowDialog.getLatestDialog();
            assertEquals("欢迎致电情感星语客服热线\n400-000-0000\n服务时间:早8:30-凌晨2:00",
                    text(hotline.getWindow().getDecorView(), R.id.tv_normal_message));
            click(hotline.findViewById(R.id.tv_normal_right));
            // The dialog's right button dials: the started intent's data is a tel: URI of the same
            // number.
            assertEquals("tel:400-000-0000", shadowOf(fm).getNextStartedActivity().getDataString());
        } finally {
            Constant.setGlobalInfo(loaded);
        }
    }

    /**
     * Reads the text of a TextView by id on an FMDetailActivity.
     */
    static String text(FMDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
