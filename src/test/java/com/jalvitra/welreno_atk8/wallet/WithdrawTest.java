/*
 * Tests withdrawal accounts and the withdrawal request against the test backend. Each test first
 * swaps RxJava's computation scheduler for a fresh TestScheduler that is never advanced, so timed
 * work there stays frozen; tearDown resets it. Helpers open the withdrawal screen from the balance
 * history or with a given balance, add an account on the Alipay or bank card tab, and pick edit or
 * delete from a row's long-press menu. Results from the add and edit screens are fed back by hand
 * as RESULT_OK, while the chooser's own result is forwarded. The tests cover accounts, the SMS
 * code, the balance check, a dot as the amount, deleting an account from two screens, and
 * releasing a closed screen.
 */
package com.jalvitra.welreno_atk8.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno.mine.AddAccountActivity;
import com.jalvitra.welreno.mine.ChooseAccountActivity;
import com.jalvitra.welreno.mine.EditAccountActivity;
import com.jalvitra.welreno.mine.WithDrawActivity;
import com.jalvitra.welreno.mine.WithDrawSuccessActivity;
import com.jalvitra.welreno.mine.fragment.AddAliAccountFragment;
import com.jalvitra.welreno.mine.fragment.AddBankAccountFragment;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AccountHistoryActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.backend.SignInEndpoints;
import com.jalvitra.welreno_atk8.backend.WalletEndpoints;
import com.jalvitra.welreno_atk8.data.AccountBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal from the balance history (0.00 with no records): add, edit, delete and choose an account, then apply with the SMS code; more than the balance is refused. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public final Backend backend = new Backend();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** adds an account on the add screen's tab (0 Alipay, 1 bank card) */
    private static void addAccount(Intent toAdd, int tab, String account) {
        // Idling lets the tab fragments attach and create their views before they are searched.
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, toAdd).setup().get();
        ShadowLooper.idleMainLooper();
        View page = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            // The fragment for the tab is found by class; if it is missing, page stays null and
            // the next line throws.
            if ((tab == 0 ? AddAliAccountFragment.class : AddBankAccountFragment.class).isInstance(f)) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.et_account)).setText(account);
        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        page.findViewById(R.id.btn_ensure).performClick();
        // The add screen finishes once the backend accepts the account; the caller then delivers
        // RESULT_OK itself.
        Wallet.await("the new account", add::isFinishing);
    }

    /** adds the first account from a withdrawal screen that has none yet; it becomes the default */
    private static void addFirstAccount(WithDrawActivity withdraw) {
        // With no account yet, the account row shows a prompt, and tapping it opens the add screen
        // directly instead of the chooser.
        Wallet.await("no account yet", () -> "您还未添加提现帐号，点击添加".equals(text(withdraw, R.id.tv_account_name)));
        withdraw.findViewById(R.id.ll_choose).performClick();
        Intent toAdd = Wallet.awaitStarted(withdraw, AddAccountActivity.class);
        addAccount(toAdd, 0, "alice@example.com");
        shadowOf(withdraw).receiveResult(toAdd, Activity.RESULT_OK, null);
        // The first account becomes the default, shown as account and name.
        Wallet.await("the default account", () -> "alice@example.com 张三".equals(text(withdraw, R.id.tv_account_num)));
    }

    /** long-presses a row of the chooser and picks an entry of its menu (0 edit, 1 delete) */
    private static void rowMenu(ListView rows, int row, int entry) {
        // The long-press listener is called directly with no view; position and id are both the
        // row index.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row, row);
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.dialog_list_rcv);
        // The menu's RecyclerView creates no children until measured and laid out, so it gets a
        // 480-pixel width before an entry is clicked.
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        items.layout(0, 0, 480, items.getMeasuredHeight());
        items.getChildAt(entry).performClick();
    }

    /** a withdrawal screen opened with the given balance */
    private static ActivityController<WithDrawActivity> withdrawScreen(String balance) {
        // The balance goes in the intent extra the screen reads for its maximum; the controller is
        // returned so a test can destroy the screen.
        return Robolectric.buildActivity(WithDrawActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WithDrawActivity.class).putExtra("intent_account_money", balance)).setup();
    }

    /** the withdrawal screen as the balance history's button opens it, once the history shows its one row */
    private static WithDrawActivity withdrawFromHistory() {
        // With no records the history still has one row, the empty-list row, so one row means
        // loaded either way.
        AccountHistoryActivity history = Robolectric.buildActivity(AccountHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_content);
        Wallet.await("the history", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        history.findViewById(R.id.withdraw).performClick();
        return Robolectric.buildActivity(WithDrawActivity.class,
                Wallet.awaitStarted(history, WithDrawActivity.class)).setup().get();
    }

    @Test
    public void accountsAndWithdrawal() {
        // Set before any screen is built, so every subscription the screens make picks up the
        // frozen scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        Wallet.signIn(backend);
        // no records yet: the "暂无记录" row
        assertEquals("余额0.00元", text(withdrawFromHistory(), R.id.tv_max_money));
        // After a gift of 100 the history has one real record, and the withdrawal screen opened
        // from it shows 100.00.
        WalletEndpoints.giveMoneyForTest(backend, Wallet.UID, "100");
        WithDrawActivity withdraw = withdrawFromHistory();
        addFirstAccount(withdraw);
        assertEquals("余额100.00元", text(withdraw, R.id.tv_max_money));

        // With an account present, the same row now opens the chooser.
        withdraw.findViewById(R.id.ll_choose).performClick();
        Intent toChoose = Wallet.awaitStarted(withdraw, ChooseAccountActivity.class);
        ChooseAccountActivity choose = Robolectric.buildActivity(ChooseAccountActivity.class, toChoose).setup().get();
        ListView rows = choose.findViewById(R.id.lv_content);
        choose.findViewById(R.id.btn_add).performClick();
        Intent toAddCard = Wallet.awaitStarted(choose, AddAccountActivity.class);
        addAccount(toAddCard, 1, "6222020000000000");
        shadowOf(choose).receiveResult(toAddCard, Activity.RESULT_OK, null);
        // The Alipay account and the new bank card make two rows.
        assertEquals(2, rows.getAdapter().getCount());

        rowMenu(rows, 0, 0);
        Intent toEdit = Wallet.awaitStarted(choose, EditAccountActivity.class);
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_account)).setText("alice2@example.com");
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        edit.findViewById(R.id.btn_ensure).performClick();
        Wallet.await("the edit", edit::isFinishing);
        shadowOf(choose).receiveResult(toEdit, Activity.RESULT_OK, null);
        // Row 0, the Alipay account, shows the edited address after the chooser reloads.
        assertEquals("alice2@example.com", ((AccountBean) rows.getAdapter().getItem(0)).getAccount());

        // Deleting row 1 removes the bank card, leaving the edited account.
        rowMenu(rows, 1, 1);
        Wallet.await("the deletion", () -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        Wallet.await("the choice", choose::isFinishing);
        // Unlike the add and edit screens, the chooser's own result code and intent are passed on,
        // since they carry the chosen account.
        shadowOf(withdraw).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("alice2@example.com 张三", text(withdraw, R.id.tv_account_num));

        withdraw.findViewById(R.id.tv_get_code).performClick();
        Wallet.awaitToast("验证码已发送");
        ((EditText) withdraw.findViewById(R.id.et_code)).setText(SignInEndpoints.sentCode(backend, "86", "13800000001"));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("150");
        // 150 exceeds the balance of 100, so the warning shows while typing, before submit.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_warn).getVisibility());
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_ensure).performClick();
        // The refusal toast appears at once on click, without a backend call.
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("30");
        // 30 fits the balance, so the request goes through and 100 − 30 = 70.00 is left.
        withdraw.findViewById(R.id.btn_ensure).performClick();
        Intent done = Wallet.awaitStarted(withdraw, WithDrawSuccessActivity.class);
        assertEquals("预计1-3个工作日到账", done.getStringExtra("intent_remark"));
        assertEquals("70.00", WalletEndpoints.balance(backend, Wallet.UID));
    }

    @Test
    public void amountOfOnlyADotIsNoCrash() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        Wallet.signIn(backend);
        WithDrawActivity withdraw = withdrawScreen("100.00").get();
        ((EditText) withdraw.findViewById(R.id.et_money)).setText(".");
        assertEquals(View.GONE, withdraw.findViewById(R.id.tv_warn).getVisibility());
    }

    @Test
    public void addingAfterDeletingTheLastAccountListsIt() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        Wallet.signIn(backend);
        WithDrawActivity withdraw = withdrawScreen("0.00").get();
        addFirstAccount(withdraw);

        withdraw.findViewById(R.id.ll_choose).performClick();
        ChooseAccountActivity choose = Robolectric.buildActivity(ChooseAccountActivity.class,
                Wallet.awaitStarted(withdraw, ChooseAccountActivity.class)).setup().get();
        ListView rows = choose.findViewById(R.id.lv_content);
        rowMenu(rows, 0, 1);
        Wallet.await("the deletion", () -> rows.getAdapter().getCount() == 0);
        choose.findViewById(R.id.btn_add).performClick();
        Intent toAddCard = Wallet.awaitStarted(choose, AddAccountActivity.class);
        addAccount(toAddCard, 1, "6222020000000000");
        shadowOf(choose).receiveResult(toAddCard, Activity.RESULT_OK, null);
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aRefusedDeletionKeepsTheAccount() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        Wallet.signIn(backend);
        ListView[] rows = new ListView[2];
        for (int i = 0; i < rows.length; i++) {   // the same account on two phones
            WithDrawActivity withdraw = withdrawScreen("0.00").get();
            // Only the first pass adds the account; the second screen finds it as the default from
            // the backend.
            if (i == 0) addFirstAccount(withdraw);
            Wallet.await("the account", () -> "alice@example.com 张三".equals(text(withdraw, R.id.tv_account_num)));
            withdraw.findViewById(R.id.ll_choose).performClick();
            rows[i] = Robolectric.buildActivity(ChooseAccountActivity.class,
                    Wallet.awaitStarted(withdraw, ChooseAccountActivity.class)).setup().get().findViewById(R.id.lv_content);
        }
        rowMenu(rows[0], 0, 1);
        Wallet.await("the deletion", () -> rows[0].getAdapter().getCount() == 0);
        rowMenu(rows[1], 0, 1);   // deleted already on the other phone
        // The backend refuses the second deletion, and that chooser keeps its row.
        Wallet.awaitToast("帐号不存在");
        assertEquals(1, rows[1].getAdapter().getCount());
    }

    @Test
    public void aClosedWithdrawalScreenIsLetGo() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        Wallet.signIn(backend);
        // The base class counts open activities; after the screen is destroyed the count must be
        // what it was before it opened.
        int open = BaseActivity.getActivitySize();
        withdrawScreen("0.00").destroy();
        assertEquals(open, BaseActivity.getActivitySize());
    }
}
