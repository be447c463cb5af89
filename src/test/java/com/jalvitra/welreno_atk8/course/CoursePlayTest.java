/*
 * Drives the course play screen through trial play, the buy dialog, payment from the balance,
 * enrolling, liking, commenting, and being reopened with a new intent. Courses are opened the way
 * the web bridge opens them, through course_id, course_type and play_type extras. Payment is done
 * by opening PayActivity with the intent the course screen started and then handing PayActivity's
 * result code back with receiveResult, since nothing in the test links the two screens. Wallet
 * balances are set and read through WalletEndpoints on the shared backend.
 */
package com.jalvitra.welreno_atk8.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.harvie.musicPlayer.service.HMusicPlayService;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.PayActivity;
import com.jalvitra.welreno_atk8.backend.WalletEndpoints;
import com.jalvitra.welreno_atk8.ui.course.CoursePlayActivity;
import com.jalvitra.welreno_atk8.ui.course.CoursePlayItemViewAudio;
import com.jalvitra.welreno_atk8.ui.course.CoursePlayItemViewVideo;
import com.jalvitra.welreno_atk8.ui.course.CourseReplyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayTest extends CourseScreens {

    /** as the web bridge opens a course: tryCourse (course_type 2) or playCourse (1); play_type 2 is audio */
    private CoursePlayActivity openCourse(int courseId, int courseType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_type", courseType);
        // play_type is fixed at 2, so every course opened through this helper is built as audio;
        // the video case builds its own intent.
        intent.putExtra("play_type", 2);
        return open(CoursePlayActivity.class, intent);
    }

    @Test
    public void trialShowsTeacherCommentsAndPlaysTheTrialTrack() {
        // Registers a 60-second duration for the trial mp3 URL with ShadowMediaPlayer; without
        // this the shadow player has no info for that source and playback is never reached.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/course/5001-demo.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        CoursePlayActivity screen = openCourse(5001, 2);
        waitFor("teacher", () -> "李老师".equals(text(screen.getHeadview(), R.id.text_user_name)));
        // the head, the first 5 of 12 comments, and the footer offering the rest
        assertEquals(1 + 5 + 1, screen.getAdapter().getItemCount());
        // The top row is 学员12, so the comments are expected newest first.
        assertEquals("学员12", screen.getAdapter().getDatas().get(0).getName());
        assertEquals(View.VISIBLE, screen.getFootview().findViewById(R.id.text_more).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_price).getVisibility());
        waitFor("trial track playing", () -> HMusicPlayService.controller().isPlaying());

        // course_type 0 is neither trial nor play, so the screen shows 参数错误 and finishes itself.
        CoursePlayActivity wrong = openCourse(5001, 0);
        waitForToast("参数错误");
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void lockedTrackStaysLockedUnpaidAndOpensPaidFromTheBalance() {
        CoursePlayActivity screen = openCourse(5001, 1);
        // For course_type 1 on a course not yet bought, the buy dialog opens by itself, so the
        // test waits for it instead of clicking anything.
        waitFor("buy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(text(buy.getWindow().getDecorView(), R.id.message).contains("购买课程"));
        click(buy.findViewById(R.id.confirm_btn));
        waitFor("pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(screen).getNextStartedActivity();
        // Only the class-name suffix is compared; the amount 99.0 travels as a string under
        // PayActivity.KEY_NEED_PAY.
        assertTrue(toPay.getComponent().getClassName().endsWith("PayActivity"));
        assertEquals("99.0", toPay.getStringExtra(PayActivity.KEY_NEED_PAY));

        // balance 0: Alipay only, which answers unpaid
        PayActivity unpaid = open(PayActivity.class, toPay);
        // With a zero balance the usable-balance row is hidden, and that change is taken as the
        // sign the balance has loaded.
        waitFor("the balance", () -> unpaid.findViewById(R.id.ll_can_use_money).getVisibility() == View.GONE);
        click(unpaid.findViewById(R.id.iv_alipay));
        click(unpaid.findViewById(R.id.rcb_pay));
        // The not-paid answer is a toast whose view is an ImageView, so it is matched by the
        // drawable resource it was created from, not by text.
        waitFor("the not-paid answer", () -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() instanceof ImageView
                && shadowOf(((ImageView) ShadowToast.getLatestToast().getView()).getDrawable()).getCreatedFromResId()
                == R.drawable.dialog_pay_not_success);
        // A fresh screen reloads the course from the backend, which shows that the failed payment
        // left is_buy at 0 and the price visible.
        CoursePlayActivity again = openCourse(5001, 1);
        waitFor("course reloaded", () -> again.getCourPlayBean() != null);
        assertEquals(0, again.getCourPlayBean().is_buy());
        assertEquals(View.VISIBLE, again.findViewById(R.id.text_price).getVisibility());

        // With 100 given, the same pay intent opens a screen that hides the method row because the
        // balance covers the price; 100 minus 99 leaves the 1.00 checked below.
        WalletEndpoints.giveMoneyForTest(backend, UID, "100");
        PayActivity paid = open(PayActivity.class, toPay);
        waitFor("the balance", () -> paid.findViewById(R.id.ll_select_pay).getVisibility() == View.GONE);
        click(paid.findViewById(R.id.rcb_pay));
        waitFor("the payment", paid::isFinishing);
        assertEquals("1.00", WalletEndpoints.balance(backend, UID));
        // The first course screen refreshes to is_buy 1 and hides its price only after
        // PayActivity's result code is handed back here.
        shadowOf(screen).receiveResult(toPay, shadowOf(paid).getResultCode(), null);
        waitFor("bought", () -> screen.getCourPlayBean().is_buy() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.text_price).getVisibility());
    }

    @Test
    public void enrolledUserLikesAndWritesAComment() {
        // Clicking the price on course 5003 goes straight to a started activity without a pay
        // screen; that activity is taken as the enrolment success page.
        CoursePlayActivity free = openCourse(5003, 1);
        waitFor("course", () -> free.getCourPlayBean() != null);
        click(free.findViewById(R.id.text_price));
        waitFor("enrolled: the success page", () -> shadowOf(free).peekNextStartedActivity() != null);

        // The course is reopened so it loads as enrolled; the visible write bar is the sign of
        // that load.
        CoursePlayActivity screen = openCourse(5003, 1);
        waitFor("write bar", () -> screen.findViewById(R.id.rela_write_bottom).getVisibility() == View.VISIBLE);
        TextView like = ((CoursePlayItemViewAudio) screen.getPlay_view()).getPlayView().getZanView();
        click(like);
        // The like count text is expected to be " 1", leading space included.
        waitFor("liked", () -> " 1".equals(like.getText().toString()));

        click(screen.findViewById(R.id.rela_write_bottom));
        Dialog input = ShadowDialog.getLatestDialog();
        // Committing empty text shows 请输入评论内容 and leaves the input dialog open.
        click(input.findViewById(R.id.input_text_commit));
        waitForToast("请输入评论内容");
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.input_text_edit)).setText("每天练习三分钟");
        click(input.findViewById(R.id.input_text_commit));
        waitForToast("提交成功");
        // The new comment is expected as the first data row, ahead of any older ones.
        assertEquals("每天练习三分钟", screen.getAdapter().getDatas().get(0).getContent());

        Intent all = new Intent(RuntimeEnvironment.getApplication(), CourseReplyListActivity.class);
        all.putExtra("course_id", 5003);
        CourseReplyListActivity list = open(CourseReplyListActivity.class, all);
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        // 1 + 1 is the one comment plus the footer row.
        waitFor("the comment in the full list", () -> rows.getAdapter().getItemCount() == 1 + 1);
        assertEquals("每天练习三分钟", text(rows.getChildAt(0), R.id.text_des));
        assertEquals("小明", text(rows.getChildAt(0), R.id.text_name));
    }

    @Test
    public void anotherCourseOpenedOverTheScreenGetsItsOwnPlayer() {
        Intent video = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class);
        video.putExtra("course_id", 5002);
        video.putExtra("course_type", 1);
        video.putExtra("play_type", 1);
        // start keeps the ActivityController so a second intent can be delivered to the same
        // activity object.
        ActivityController<CoursePlayActivity> controller = start(CoursePlayActivity.class, video);
        CoursePlayActivity screen = controller.get();
        waitFor("video course", () -> screen.getCourPlayBean() != null);
        assertTrue(screen.getPlay_view() instanceof CoursePlayItemViewVideo);

        Intent audio = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class);
        audio.putExtra("course_id", 5001);
        audio.putExtra("course_type", 1);
        audio.putExtra("play_type", 2);
        // newIntent sends the audio course to the running screen, which must reload as course 5001
        // and replace its video view with an audio one.
        controller.newIntent(audio);
        waitFor("audio course", () -> screen.getCourPlayBean().getId() == 5001);
        assertTrue(screen.getPlay_view() instanceof CoursePlayItemViewAudio);
    }

    @Test
    public void trialTrackListKeepsOneEntryAfterBuyingFromTheTrial() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/course/5001-demo.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        CoursePlayActivity screen = openCourse(5001, 2);
        waitFor("course", () -> screen.getCourPlayBean() != null);
        // The play-list view shows the track count; after buying from the trial it must still read
        // 1.
        TextView count = ((CoursePlayItemViewAudio) screen.getPlay_view()).getPlayView().getPlayListView();
        assertEquals("1", count.getText().toString());

        click(screen.findViewById(R.id.text_price));
        waitFor("pay screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(screen).getNextStartedActivity();
        WalletEndpoints.giveMoneyForTest(backend, UID, "100");
        PayActivity paid = open(PayActivity.class, toPay);
        waitFor("the balance", () -> paid.findViewById(R.id.ll_select_pay).getVisibility() == View.GONE);
        click(paid.findViewById(R.id.rcb_pay));
        waitFor("the payment", paid::isFinishing);
        shadowOf(screen).receiveResult(toPay, shadowOf(paid).getResultCode(), null);
        waitFor("bought", () -> screen.getCourPlayBean().is_buy() == 1);
        assertEquals("1", count.getText().toString());
    }
}
