/*
 * Logs in a driver with a 100.00 balance and drives the withdrawal form. submit picks the way,
 * fills the amount, account, name and bank fields, and returns the toast of the submit button. The
 * first test makes three withdrawals and reads them back, newest first, from the history screen.
 * The second test goes through the missing-field checks and the amount checks.
 */
package com.veldabex.appdriver.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.user.activity.WalletActivity;
import com.veldabex.appdriver.user.activity.WithDrawActivity;
import com.veldabex.appdriver.user.activity.WithDrawDetailActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;

import java.time.LocalDate;

/** J16: withdrawals by bank, Alipay and WeChat from the wallet, their history, and the form's checks. */
public class WithdrawTest extends LoggedInTest {
    private static final String DRIVER = "13700006002";   // one finished order, 100.00 earned

    private WalletActivity wallet;

    /**
     * Waits until the balance text starts with "￥", so any txt_price assertion reads the loaded
     * value and not the layout's initial text.
     */
    private WithDrawActivity withdraw() throws Exception {
        click(wallet.findViewById(R.id.wallet_withdraw));
        WithDrawActivity withdraw = open(WithDrawActivity.class);
        waitUntil(() -> text(withdraw, R.id.txt_price).startsWith("￥"));
        return withdraw;
    }

    /**
     * The radio is checked first because it decides whether the bank field is shown. Blank
     * arguments are still typed, which clears whatever earlier submits left in the field.
     */
    private static String submit(WithDrawActivity withdraw, int way, String amount, String account, String name,
                                 String bank) throws Exception {
        ((RadioButton) withdraw.findViewById(way)).setChecked(true);
        type(withdraw, R.id.et_withdraw, amount);
        type(withdraw, R.id.et_account, account);
        type(withdraw, R.id.et_name, name);
        type(withdraw, R.id.et_bank_number, bank);
        return toastOf(withdraw.findViewById(R.id.btn_withdraw));
    }

    @Test
    public void eachWayIsDebitedAndListed() throws Exception {
        wallet = openWallet(DRIVER);
        WithDrawActivity withdraw = withdraw();
        assertEquals("￥100.00", text(withdraw, R.id.txt_price));
        assertEquals("提现请求提交成功！", submit(withdraw, R.id.radio_bank, "10", "6222000012345678", "钱志华", "招商银行"));
        // Waits for the form to close before the next one is opened; the next two submits do not
        // check their toasts.
        waitUntil(withdraw::isFinishing);
        submit(withdraw(), R.id.radio_alipay, "20", "qian@example.com", "钱志华", "");
        submit(withdraw(), R.id.radio_wechat, "30.5", "qianzhihua", "钱志华", "");

        withdraw = withdraw();
        // 100.00 − 10 − 20 − 30.50 leaves 39.50.
        assertEquals("￥39.50", text(withdraw, R.id.txt_price));
        shadowOf(withdraw).clickMenuItem(R.id.action_details);
        WithDrawDetailActivity history = open(WithDrawDetailActivity.class);
        RecyclerView list = ((SuperRecyclerView) history.findViewById(R.id.rv_withdraw_detail)).getRecyclerView();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Rows come newest first, with each amount negative and shown to two decimals.
        String[][] rows = {{"微信提现处理中", "-30.50"}, {"支付宝提现处理中", "-20.00"}, {"银行卡提现处理中", "-10.00"}};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i).itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        }
        // times come as milliseconds and are shown as the day
        assertEquals(LocalDate.now().toString(), ((TextView) row(list, 0).itemView.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void requiredFieldsAndAmountChecks() throws Exception {
        wallet = openWallet(DRIVER);
        WithDrawActivity withdraw = withdraw();
        // The bank field is hidden when the form opens and shown once the bank way is checked.
        assertEquals(View.GONE, withdraw.findViewById(R.id.et_bank_number).getVisibility());
        // Each of these three submits leaves out one field its way needs; only the bank way needs
        // the bank name.
        assertEquals("请输入收款人账号", submit(withdraw, R.id.radio_alipay, "10", "", "钱志华", ""));
        assertEquals("请输入收款人姓名", submit(withdraw, R.id.radio_wechat, "10", "qianzhihua", "", ""));
        assertEquals("请输入开户行", submit(withdraw, R.id.radio_bank, "10", "6222000012345678", "钱志华", ""));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.et_bank_number).getVisibility());
        // the client sends any amount: the stand-in refuses what the balance does not cover
        assertEquals("提现请求提交失败，原因：提现金额超过余额",
                submit(withdraw, R.id.radio_alipay, "1000", "qian@example.com", "钱志华", ""));
        // An empty amount is refused with "提现金额无效".
        assertEquals("提现请求提交失败，原因：提现金额无效",
                submit(withdraw, R.id.radio_alipay, "", "qian@example.com", "钱志华", ""));
    }
}
