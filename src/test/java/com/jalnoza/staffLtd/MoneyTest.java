/*
 * Exercises withdrawals against the server from both sides. The first test opens the money screen
 * and starts the apply screen for a result. It checks that the over-limit tip follows the typed
 * amount, submits 80 with the password, and hands the apply screen's OK back so the money screen
 * reloads. It then opens the withdrawal and income record lists. The second test sends a missing
 * amount, a wrong password, an amount one cent over the limit and a request to a stopped server.
 * Each of these leaves a snackbar message and the apply screen open.
 */
package com.jalnoza.staffLtd;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnoza.staffLtd.activity.ApplyTixianActivity;
import com.jalnoza.staffLtd.activity.IncomeDetailActivity;
import com.jalnoza.staffLtd.activity.TiXianDetailActivity;
import com.syreza.staffLtd.activity.MoneyManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTest {

    @Test
    public void aWithdrawalLowersTheAmountAndReloadsTheMoneyScreen() throws Exception {
        MoneyManagerActivity manager = Robolectric.buildActivity(MoneyManagerActivity.class).setup().get();
        waitFor(() -> text(manager, R.id.balance).equals("1280.50"));
        assertEquals("1000.00", text(manager, R.id.tixian_money));
        assertEquals(View.GONE, manager.findViewById(R.id.wait_tixian_layout).getVisibility());

        click(manager.findViewById(R.id.apply_tixian));
        // The captured request is used twice: to build the apply screen from its intent, and later
        // to return that screen's result to the manager.
        ShadowActivity.IntentForResult request = shadowOf(manager).getNextStartedActivityForResult();
        ApplyTixianActivity apply = Robolectric.buildActivity(ApplyTixianActivity.class, request.intent).setup().get();
        waitFor(() -> text(apply, R.id.money).equals("1000.00"));
        assertEquals("招商银行(王小明6225880000001234)", text(apply, R.id.choose_bank));
        EditText amount = (EditText) apply.findViewById(R.id.tixian_money);
        // 1500 is above the 1000.00 that may be withdrawn, so the tip shows; 80 is within it, so
        // the tip hides again.
        amount.setText("1500");
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tip).getVisibility());
        amount.setText("80");
        assertEquals(View.GONE, apply.findViewById(R.id.tip).getVisibility());
        ((EditText) apply.findViewById(R.id.password)).setText("123456");
        click(apply.findViewById(R.id.confirm_tixian));
        waitFor(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());

        // The two screens are built separately, so the result is passed to the manager by hand;
        // this is what makes it reload.
        shadowOf(manager).receiveResult(request.intent, Activity.RESULT_OK, null);
        // 1000.00 − 80 = 920.00 left to withdraw, the balance drops from 1280.50 to 1200.50, and
        // 80.00 now waits.
        waitFor(() -> text(manager, R.id.tixian_money).equals("920.00") && snackbar(manager).equals("提现成功"));
        assertEquals("1200.50", text(manager, R.id.balance));
        assertEquals("80.00", text(manager, R.id.tixian_wait_money));

        TiXianDetailActivity records = Robolectric.buildActivity(TiXianDetailActivity.class).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.records_list);
        waitFor(() -> rows.getCount() == 2);
        // The newest record is the 80.00 withdrawal to the chosen bank, still pending. The text
        // between the amount and the line break is matched loosely with .*.
        assertTrue(rows.getItemAtPosition(0).toString().matches("¥80.00  .*\n提现到 招商银行 待审核"));
        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        ListView incomeRows = (ListView) income.findViewById(R.id.records_list);
        waitFor(() -> incomeRows.getCount() == 2);
        assertEquals("收入明细", text(income, R.id.title_name));
        assertTrue(incomeRows.getItemAtPosition(0).toString().startsWith("¥15.00  "));
    }

    @Test
    public void aWrongPasswordNoAmountOrTooMuchIsRefusedWithTheServersMessage() throws Exception {
        ApplyTixianActivity apply = Robolectric.buildActivity(ApplyTixianActivity.class).setup().get();
        waitFor(() -> text(apply, R.id.money).equals("1000.00"));
        EditText amount = (EditText) apply.findViewById(R.id.tixian_money);
        // A lone point, then an amount typed and cleared again: no amount is sent.
        amount.setText(".");
        amount.setText("80");
        amount.setText("");
        ((EditText) apply.findViewById(R.id.password)).setText("123456");
        click(apply.findViewById(R.id.confirm_tixian));
        // After the amount is cleared, the confirm is refused with the amount-range message.
        waitFor(() -> snackbar(apply).equals("提现金额须大于0，且不超过可提现金额"));

        amount.setText("80");
        ((EditText) apply.findViewById(R.id.password)).setText("654321");
        click(apply.findViewById(R.id.confirm_tixian));
        waitFor(() -> snackbar(apply).equals("密码错误"));

        // 1000.01 is one cent above the 1000.00 limit.
        amount.setText("1000.01");
        ((EditText) apply.findViewById(R.id.password)).setText("123456");
        click(apply.findViewById(R.id.confirm_tixian));
        waitFor(() -> snackbar(apply).equals("提现金额须大于0，且不超过可提现金额"));
        // A direct query shows nothing was withdrawn.
        assertEquals("1000.00", call("staff/money/capital", "").tixian);

        server.stop();
        // The fields still hold a sendable request, so the failure comes only from the stopped
        // server, and the screen must not finish.
        click(apply.findViewById(R.id.confirm_tixian));
        waitFor(() -> snackbar(apply).equals("网络出了点小问题"));
        assertFalse(apply.isFinishing());
    }
}
