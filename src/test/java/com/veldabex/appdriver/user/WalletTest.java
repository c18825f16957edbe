/*
 * Each test opens the wallet from drawer item 1 as the same driver. It then checks one screen the
 * wallet leads to against the seeded figures: balance and income, paged income detail, bonus
 * points, credit level and the withdrawal password. The fixed figures, such as ￥528.00 and 11
 * orders, rely on the seed data staying unchanged. Of these tests, only the password test changes
 * the server, by setting moneyPwd.
 */
package com.veldabex.appdriver.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.user.activity.BonusActivity;
import com.veldabex.appdriver.user.activity.CreditLevelActivity;
import com.veldabex.appdriver.user.activity.IncomeDetailActivity;
import com.veldabex.appdriver.user.activity.SetPwdActivity;
import com.veldabex.appdriver.user.activity.WalletActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15, J17-J20: the wallet from the drawer, and the screens it opens. */
public class WalletTest extends LoggedInTest {
    private static final String DRIVER = "13700006001";

    /**
     * Set again by openWallet at the start of each test.
     */
    private WalletActivity wallet;

    @Test
    public void walletShowsBalanceAndIncome() throws Exception {
        wallet = openWallet(DRIVER);
        // eleven finished orders, no withdrawals
        waitUntil(() -> text(wallet, R.id.txt_yue).equals("￥528.00"));
        // With no withdrawals, the total income equals the balance.
        assertEquals("累计收入：528.00元", text(wallet, R.id.txt_shouru));
    }

    @Test
    public void incomeDetailPagesByTen() throws Exception {
        wallet = openWallet(DRIVER);
        shadowOf(wallet).clickMenuItem(R.id.action_details);
        IncomeDetailActivity income = open(IncomeDetailActivity.class);
        RecyclerView list = ((SuperRecyclerView) income.findViewById(R.id.rv_income_detail)).getRecyclerView();
        // The first page shows ten rows, and scrolling to row 9 loads the eleventh for the
        // eleventh finished order.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        row(list, 9);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        TextView order = (TextView) row(list, 0).itemView.findViewById(R.id.tv_order);
        // Row 0 is the driver's first order, as in the task list.
        assertEquals("2025031000000600101", order.getText().toString());
    }

    @Test
    public void bonusListShowsSumAndSigns() throws Exception {
        wallet = openWallet(DRIVER);
        click(wallet.findViewById(R.id.wallet_point));
        BonusActivity bonus = open(BonusActivity.class);
        // The sum is 5 over four records. Each row has a sign, and gains are drawn green and
        // deductions red.
        waitUntil(() -> text(bonus, R.id.bonus_sum).equals("5"));
        RecyclerView list = ((SuperRecyclerView) bonus.findViewById(R.id.rv_bonus)).getRecyclerView();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        TextView gain = (TextView) row(list, 0).itemView.findViewById(R.id.item_number);
        TextView loss = (TextView) row(list, 2).itemView.findViewById(R.id.item_number);
        assertEquals("+10", gain.getText().toString());
        assertEquals("-20", loss.getText().toString());
        assertEquals(bonus.getResources().getColor(R.color.green), gain.getCurrentTextColor());
        assertEquals(bonus.getResources().getColor(R.color.red), loss.getCurrentTextColor());
        assertEquals("司机取消订单", ((TextView) row(list, 2).itemView.findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void creditLevelShowsLevelAndFinishedOrders() throws Exception {
        wallet = openWallet(DRIVER);
        click(wallet.findViewById(R.id.wallet_credit));
        CreditLevelActivity credit = open(CreditLevelActivity.class);
        waitUntil(() -> text(credit, R.id.level_type).equals("4星司机"));
        // The order count matches the eleven finished orders.
        assertEquals("订单: 11单", text(credit, R.id.level_order));
    }

    /** Goes on from the code and types six digits into the password dialog; returns the answer's toast. */
    private static String sixDigits(SetPwdActivity set) throws Exception {
        // "btn_next" moves from the code to the six-digit dialog, whose password view keeps its
        // text field as child 0. Setting six characters submits with no further click, so toasts
        // are cleared first and the wait catches the answer.
        click(set.findViewById(R.id.btn_next));
        TextView digits = (TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(R.id.password)).getChildAt(0);
        ShadowToast.reset();
        digits.setText("654321");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void paymentPasswordNeedsTheCodeThenSixDigits() throws Exception {
        wallet = openWallet(DRIVER);
        click(wallet.findViewById(R.id.wallet_password));
        SetPwdActivity set = open(SetPwdActivity.class);
        assertEquals("请先输入手机号码", toastOf(set.findViewById(R.id.btn_get)));
        type(set, R.id.pay_number, DRIVER);
        assertEquals("验证短信已发送", toastOf(set.findViewById(R.id.btn_get)));
        // With no code typed, the form refuses at "btn_next" before any dialog opens.
        assertEquals("验证码错误，请重新输入", toastOf(set.findViewById(R.id.btn_next)));
        // A code with an extra "x" passes the form but is refused by the server once the digits
        // are sent.
        type(set, R.id.pay_code, "x" + server.sentCode(DRIVER));
        assertEquals("提现密码设置失败验证码错误", sixDigits(set));

        type(set, R.id.pay_code, server.sentCode(DRIVER));
        assertEquals("提现密码设置成功", sixDigits(set));
        assertTrue(set.isFinishing());
        // The six typed digits are stored as moneyPwd.
        assertEquals("654321", server.state.driver(DRIVER).moneyPwd);
    }
}
