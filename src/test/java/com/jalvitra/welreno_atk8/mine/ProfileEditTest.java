/*
 * Edits each profile field from the personal-info screen and checks both what the row shows and
 * what the server stores. The nickname goes through a separate edit screen whose result the test
 * hands back by hand. Sex, marriage state and career use choice dialogs, and the birthday uses the
 * date picker. Each change is awaited because the rows update only after the server call returns.
 */
package com.jalvitra.welreno_atk8.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.activity.PersonalInfoActivity;
import com.jalvitra.welreno_atk8.activity.SetInfoActivity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.JumpTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MineScreens {

    /**
     * Reads the right-hand value text of a jump row, which is where each profile field is shown.
     */
    private static String shown(Activity a, int row) {
        return ((JumpTextView) a.findViewById(row)).getRightText();
    }

    @Test
    public void eachFieldIsStoredAndShown() {
        // as the "My" tab opens it
        PersonalInfoActivity info = open(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                        .putExtra("userInfoData", LoginHelper.getInstance().getUserInfo()));
        // The signed-in user starts as male, so the later switch to female is a real change.
        assertEquals("男", shown(info, R.id.jtv_sex));

        click(info, R.id.jtv_nick);
        Intent toSet = next(info, SetInfoActivity.class);
        SetInfoActivity set = open(SetInfoActivity.class, toSet);
        type(set, R.id.det_set_info, "小红");
        click(set.findViewById(R.id.tb_title_bar).findViewById(R.id.tv_right_text));
        // Robolectric does not deliver activity results by itself, so the edit screen's result
        // intent is passed back to the info screen.
        shadowOf(info).receiveResult(toSet, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        waitFor("the nickname", () -> "小红".equals(shown(info, R.id.jtv_nick)));
        assertEquals("小红", stored("nick_name"));
        // A freshly opened home screen greets with the new nickname, so the name has reached the
        // shared user info as well as the server.
        assertEquals("嗨,小红", text(open(MainActivity.class), R.id.tv_hi));

        click(info, R.id.jtv_sex);
        chooseInDialog("女");
        waitFor("the gender", () -> "女".equals(shown(info, R.id.jtv_sex)));
        // The server stores gender as a code; choosing 女 must store "2".
        assertEquals("2", stored("gender"));

        click(info, R.id.jtv_marriage_state);
        chooseInDialog("已婚");
        waitFor("the marriage state", () -> "已婚".equals(shown(info, R.id.jtv_marriage_state)));
        // Choosing 已婚 must store marriage code "3".
        assertEquals("3", stored("marriage"));

        click(info, R.id.jtv_career);
        chooseInDialog("上班族");
        waitFor("the career", () -> "上班族".equals(shown(info, R.id.jtv_career)));
        // Choosing 上班族 must store profession code "2".
        assertEquals("2", stored("profession"));

        click(info, R.id.jtv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June, and the date is shown and stored
        // as "1995-6-20", without zero padding.
        picker.updateDate(1995, 5, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the birthday", () -> "1995-6-20".equals(shown(info, R.id.jtv_birthday)));
        assertEquals("1995-6-20", stored("birthday"));
    }
}
