/*
 * Checks the like button on an FM track. Signed out, it starts Login_hsActivity. Signed in, it
 * switches the heart to fm_love_h. After moving to the next track, a second like leaves both
 * tracks in the second tab of FMActivity, with 4002 listed first.
 */
package com.jalvitra.welreno_atk8.fm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.FMActivity;
import com.jalvitra.welreno_atk8.activity.FMDetailActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FmLikeTest extends FmScreens {

    @Test
    public void signedOutLikeAsksToSignInSignedInLikeListsTheTrackUnderMyFavourites() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FMDetailActivity.class).putExtra("id", 4002);
        FMDetailActivity detail = open(FMDetailActivity.class, intent);
        waitFor("detail", () -> "和焦虑做朋友".equals(((TextView) detail.findViewById(R.id.tv_fm_title)).getText().toString()));
        click(detail.findViewById(R.id.iv_love));
        // Signed out, the like only starts the login screen; the test never opens that screen and
        // signs in directly instead.
        assertEquals(Login_hsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // The same detail screen is kept after signIn(), so the like has to see the sign-in state
        // when it is clicked, not when the screen opened.
        ImageView love = detail.findViewById(R.id.iv_love);
        click(love);
        // The liked state is read from the resource the heart's drawable was created from.
        waitFor("liked", () -> shadowOf(love.getDrawable()).getCreatedFromResId() == R.drawable.fm_love_h);
        // "next" then like: the shown track is liked, the first one stays liked
        click(detail.findViewById(R.id.iv_next));
        waitFor("next track", () -> "走出低谷的第一步".equals(((TextView) detail.findViewById(R.id.tv_fm_title)).getText().toString()));
        click(love);
        waitFor("next liked", () -> shadowOf(love.getDrawable()).getCreatedFromResId() == R.drawable.fm_love_h);

        FMActivity fm = open(FMActivity.class, new Intent(RuntimeEnvironment.getApplication(), FMActivity.class));
        // Fragment 1 is the tab expected to list the liked tracks; its rows must be laid out for
        // getChildAt below.
        Fragment mine = fm.getSupportFragmentManager().getFragments().get(1);
        ListView rows = mine.getView().findViewById(R.id.lv_content);
        waitFor("my favourites", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
        assertEquals("和焦虑做朋友", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
