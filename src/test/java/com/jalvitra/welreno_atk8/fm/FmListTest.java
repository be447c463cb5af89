/*
 * Loads FMListActivity's track list, pages it by scrolling, then plays row 0 in the MusicPlayer
 * singleton and pauses it from the floating MovablePlayerView. Overlay drawing is allowed first so
 * the floating player can be shown. Each awaited count includes one footer row.
 */
package com.jalvitra.welreno_atk8.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.base_module.ui.MovablePlayerView;
import com.example.base_module.utils.MusicPlayer;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.ui.fm.FMListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FmListTest extends FmScreens {

    @Test
    public void listPagesThenARowPlaysInTheFloatingPlayerAndPauses() {
        ShadowSettings.setCanDrawOverlays(true);
        FMListActivity list = open(FMListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FMListActivity.class));
        RecyclerView rows = list.findViewById(R.id.fm_list_activity_recyclerview);
        // 20 tracks a page, and the footer row
        waitFor("first page", () -> rows.getAdapter().getItemCount() == 21);

        // Scrolls to the footer at position 20, and three seconds of clock let the smooth scroll
        // run.
        rows.smoothScrollToPosition(20);
        elapse(Duration.ofSeconds(3));
        rows.stopScroll();   // a scroll still settling ends here: the list asks for more when it comes to rest
        // 23 is 22 tracks plus the footer, so the second page added two.
        waitFor("second page", () -> rows.getAdapter().getItemCount() == 23);

        // Scrolling back to the top makes sure a holder exists for adapter position 0.
        rows.scrollToPosition(0);
        elapse(Duration.ofSeconds(1));
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("晚安，城市", ((TextView) first.itemView.findViewById(R.id.item_fm_title)).getText().toString());
        assertEquals("120", ((TextView) first.itemView.findViewById(R.id.item_fm_listen)).getText().toString());

        click(first.itemView);
        waitFor("playing", () -> MusicPlayer.Companion.getInstance().isPlaying());
        // the detail call counted this listen
        waitFor("hits 121", () -> "121".equals(((TextView) rows.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_fm_listen)).getText().toString()));

        // The play button's id comes from base_module's R, since the floating view is built from
        // that module's layout.
        click(MovablePlayerView.getInstance(list).findViewById(com.example.base_module.R.id.base_module_player_play));
        assertFalse(MusicPlayer.Companion.getInstance().isPlaying());
    }
}
