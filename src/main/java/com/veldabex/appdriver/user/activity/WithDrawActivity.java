/*
 * Runs the withdrawal screen: it shows the driver's wallet balance and submits a withdrawal built
 * from the typed amount, payee account, payee name, an optional note and, for bank payouts, a bank
 * field. The balance is fetched into price on every onResume. The bank radio button controls
 * whether the bank field is shown. onWithdraw validates the form, maps the checked radio button to
 * an account type code and hands everything to requestWithdraw. Both network calls go through
 * BaseRequest behind a progress dialog that each callback closes, and a successful submission
 * finishes the activity.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.Wallet;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

//提现界面
    public class WithDrawActivity extends BaseActivity {

        /**
         * These fields are package-visible so the view binder can assign them after the layout is
         * inflated; they hold null before binding and after unbind.
         */
        @Bind(R.id.toolbar)
        Toolbar toolbar;
        @Bind(R.id.txt_price)
        TextView price;
        @Bind(R.id.et_withdraw)
        EditText amount;
        @Bind(R.id.btn_withdraw)
        Button withdraw;
        @Bind(R.id.et_account)
        EditText account;
        @Bind(R.id.et_name)
        EditText name;
        @Bind(R.id.et_desc)
        EditText desc;
        @Bind(R.id.et_bank_number)
        EditText number;
        @Bind(R.id.radio_alipay)
        RadioButton radioAlipay;
        @Bind(R.id.radio_wechat)
        RadioButton radioWechat;
        @Bind(R.id.radio_bank)
        RadioButton radioBank;

        /**
         * Starts the screen with startActivityForResult and request code 806, so the caller's
         * onActivityResult sees that code when this screen closes.
         */
        public static void launch(BaseActivity activity) {
            Intent intent = new Intent(activity,WithDrawActivity.class);
            activity.startActivityForResult(intent,806);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_with_draw;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            App.getInstance().addActivity(this);
            // setSupportActionBar uses toolbar at once, so the views must already be bound when
            // afterCreate runs.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // init attaches a listener to radioBank and sets number's visibility, so it has to run
            // after the views exist.
            init();
        }

    private void init() {
        setNumberVisible();
    }

    @Override
    public void onDestroy() {
         super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is requested on every resume, not only at creation, so each return to this
        // screen starts a new request and shows a new progress dialog.
        getYue();
    }

    @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_withdraw, menu);//提现界面菜单
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // 点击了提现界面菜单项
            boolean result = false;
            if (item.getItemId() == R.id.action_details) {
                WithDrawDetailActivity.launch(this);//提现详情记录界面
                result = true;
            } else
                result = super.onOptionsItemSelected(item);

            return result;
        }

        //根据选择的收款方式，调整页面显示
        private void setNumberVisible() {
            // Uses GONE rather than INVISIBLE, so the hidden bank field takes up no space in the
            // form.
            radioBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        number.setVisibility(View.VISIBLE);
                    } else {
                        number.setVisibility(View.GONE);
                    }
                }
            });
            // The listener fires only on later changes, so the current checked state is applied
            // once here; without this step, number would keep its layout visibility until the user
            // toggled radioBank.
            if (radioBank.isChecked()) {
                number.setVisibility(View.VISIBLE);
            } else {
                number.setVisibility(View.GONE);
            }
        }

        //点击了提现按钮
        @OnClick(R.id.btn_withdraw)
        public void onWithdraw() {
            try {
                // value is the raw amount text; any RuntimeException thrown from here down to the
                // request lands in the catch below and becomes the amount field's error text.
                String value =checkChargeValue();
                Log.d("===","value = "+value);

                String mAccount = account.getText().toString();
                String mName = name.getText().toString();
                String mDesc = desc.getText().toString();
                String mNumber = number.getText().toString();

                // The required checks run in order: account, then name, then the bank field, which
                // is checked only when radioBank is selected; the first empty field shows a
                // message and returns without sending anything.
                if (TextUtils.isEmpty(mAccount)) {
                    CommonFunction.showMessage("请输入收款人账号");
                    return;
                }
                if (TextUtils.isEmpty(mName)) {
                    CommonFunction.showMessage("请输入收款人姓名");
                    return;
                }
                // The note is optional and is sent as an empty string when nothing was typed.
                if (TextUtils.isEmpty(mDesc)) {
                    mDesc = "";
                }
                if (radioBank.isChecked()) {
                    if (TextUtils.isEmpty(mNumber)) {
                        CommonFunction.showMessage("请输入开户行");
                        return;
                    }
                }
                // The account type code follows the radio priority: bank gives 1, Alipay gives 2,
                // and anything else, including WeChat or no selection, gives 3.
                String mAccountType;
                if (radioBank.isChecked()) {
                    mAccountType = "1";
                } else if (radioAlipay.isChecked()) {
                    mAccountType = "2";
                } else
                    mAccountType = "3";

                requestWithdraw(value,mAccount, mName, mDesc, mNumber, mAccountType);
            } catch (RuntimeException ex) {
                amount.setError(ex.getMessage());
            }
        }

        /**
         * Sends the request for the driver account stored in AppConfig; tixian takes its arguments
         * in a different order from this method's parameters, with the account type before the
         * name and the bank field after it.
         */
        private void requestWithdraw(String mAmount, String mAccount,
                                     String mName, String mDesc, String mNumber,
                                     String mAccountType) {

            CommonFunction.showProgressDialog(this, "提交提现请求中，请稍候");

            String driverID = AppConfig.getAccount();
            Call<CommonResponse> call = NetManager.builder().tixian(driverID,
                    mAmount, mAccount, mAccountType, mName, mNumber, mDesc);
            BaseRequest.builder(this, call).responseHandler(
                    new BaseRequest.ResponseListener() {

                        @Override
                        public void onSuccess(Object result) {
                            CommonFunction.closeProgressDialog();

                            CommonResponse r = (CommonResponse) result;
                            // A result of 1 means accepted and closes the screen; any other result
                            // shows the server message and leaves the form filled so the user can
                            // retry.
                            if (r.getResult() == 1) {
                                CommonFunction.showMessage("提现请求提交成功！");
                                WithDrawActivity.this.finish();
                            } else
                                CommonFunction.showMessage("提现请求提交失败，原因："
                                        + r.getMsg());
                        }

                        @Override
                        public void onFail(String error, int statuCode) {
                            CommonFunction.closeProgressDialog();
                            // On failure the dialog is closed and the error text is shown with its
                            // status code, and the form stays as entered.
                            CommonFunction.showMessage(error + " 错误码：" + statuCode);

                        }
                    });
        }

        /**
         * Fetches the wallet of the current driver and writes its balance into price with a ￥
         * prefix, so a balance of 120.5 shows as ￥120.5; on failure price shows -- instead of
         * keeping an older figure.
         */
        private void getYue() {
            CommonFunction.showProgressDialog(this, "用户信息获取中，请稍候");

            String driverID = AppConfig.getAccount();
            Call<Wallet> call = NetManager.builder().account(driverID);
            BaseRequest.builder(this, call).responseHandler(
                    new BaseRequest.ResponseListener() {

                        @Override
                        public void onSuccess(Object result) {
                            CommonFunction.closeProgressDialog();

                            Wallet r = (Wallet) result;
                            price.setText("￥"+r.getYue());

                        }

                        @Override
                        public void onFail(String error, int statuCode) {
                            CommonFunction.closeProgressDialog();
                            price.setText("--");
                            CommonFunction.showMessage(error + " 错误码：" + statuCode);

                        }
                    });
        }

        /**
         * Returns the amount text unchanged; any RuntimeException raised here is turned into the
         * amount field's error by the catch in onWithdraw.
         */
        private String checkChargeValue() throws RuntimeException {
            return amount.getText().toString();
        }


    private void requestWithdraw(String value) {
    }
}
