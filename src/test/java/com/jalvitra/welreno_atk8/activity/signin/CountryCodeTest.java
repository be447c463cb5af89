/*
 * Checks the country picker on the sign-in screen. The default shown is 中国 +0086, and a tap opens
 * CountryListActivity. Choosing row 1 returns result code 45 with the pick, which the sign-in
 * screen then shows. The move on to the code screen carries the picked code as the code extra.
 */
package com.jalvitra.welreno_atk8.activity.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.CountryListActivity;
import com.jalvitra.welreno_atk8.activity.GetIdentifyingCodeActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest extends SignInScreens {

    @Test
    public void pickedCountryCodeIsShownAndSentWithThePhone() {
        Login_hsActivity login = open(Login_hsActivity.class, new Intent(RuntimeEnvironment.getApplication(), Login_hsActivity.class));
        assertEquals("中国   +0086", text(login, R.id.tv_country));
        click(login, R.id.tv_country);

        // The list is built from the intent the sign-in screen started, and that intent is reused
        // below to deliver the result.
        Intent toList = next(login, CountryListActivity.class);
        CountryListActivity list = open(CountryListActivity.class, toList);
        ListView rows = list.findViewById(R.id.country_lv);
        // Waits until the adapter is set and holds at least two rows, so getItem(1) exists.
        waitFor("the countries", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        assertEquals("中国香港   +00852", rows.getAdapter().getItem(1));
        shadowOf(rows).performItemClick(1);
        assertEquals(45, shadowOf(list).getResultCode());
        // Robolectric does not pass the result back by itself. receiveResult gives the sign-in
        // screen the list's code 45 and result intent.
        shadowOf(login).receiveResult(toList, 45, shadowOf(list).getResultIntent());
        assertEquals("中国香港   +00852", text(login, R.id.tv_country));

        type(login, R.id.et_phone, "91234567");
        click(login, R.id.tv_register);
        Intent toCode = next(login, GetIdentifyingCodeActivity.class);
        // The extra carries only the digits 00852, without the country name or the spaces.
        assertEquals("00852", toCode.getStringExtra("code"));
        smsCode("00852", "91234567");
    }
}
