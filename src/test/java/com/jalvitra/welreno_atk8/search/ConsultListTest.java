/*
 * Checks that a signed-in user opening the consult screen sees the expert list fill with exactly
 * three rows. It also checks the names shown in the first two rows.
 */
package com.jalvitra.welreno_atk8.search;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.ConsultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConsultListTest extends SearchScreens {

    @Test
    public void theConsultTabListsTheExperts() {
        signIn();
        ConsultActivity consult = open(ConsultActivity.class);
        // Advances the main looper's clock by 600 ms so work posted with a delay can run. waitFor
        // then keeps polling until the adapter reports three items.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView list = consult.findViewById(R.id.consult_rcv);
        waitFor("experts", () -> list.getAdapter().getItemCount() == 3);
        // row scrolls to the position and lays the list out, so the view holder exists before its
        // name field is read.
        assertEquals("李老师", ((TextView) row(list, 0).findViewById(R.id.consult_teacher_name)).getText().toString());
        assertEquals("王老师", ((TextView) row(list, 1).findViewById(R.id.consult_teacher_name)).getText().toString());
    }
}
