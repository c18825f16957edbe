/*
 * Shows the driver's wallet balance and total income, fetched from the server on every onResume,
 * and routes taps to the withdraw, password, credit level, bonus and income-detail screens.
 * afterCreate sets up the toolbar before any fetch, and getAccount's progress dialog is closed in
 * both the success and failure callbacks.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Wallet;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

public class WalletActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.txt_yue)
    TextView yue;
    @Bind(R.id.txt_shouru)
    TextView shouru;

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        // Started without a result request, so fresh figures after returning come only from the
        // onResume fetch.
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    private void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here updates the balance after returning from the withdraw or password
        // screens, not only on first open.
        getAccount();
    }

    @OnClick(R.id.wallet_withdraw)
    public void onWithdraw() {
        WithDrawActivity.launch(this);
    }

    @OnClick(R.id.wallet_password)
    public void onPassword() {
        SetPwdActivity.launch(this);
    }

    @OnClick(R.id.wallet_credit)
    public void onCredit() {
        CreditLevelActivity.launch(this);
    }

    @OnClick(R.id.wallet_point)
    public void onBonus() {
        BonusActivity.launch(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the details item is handled here; any other id falls through to the superclass.
        if (item.getItemId() == R.id.action_details) {
            IncomeDetailActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAccount() {
        // Both callbacks must close this dialog, otherwise it stays on screen after the request
        // ends.
        CommonFunction.showProgressDialog(this, "用户信息获取中，请稍候");
        String driverID = AppConfig.getAccount();
        Call<Wallet> call = NetManager.builder().account(driverID);
        BaseRequest.builder(this, call)
                .responseHandler(new BaseRequest.ResponseListener() {
                    @Override
                    public void onSuccess(Object data) {
                        CommonFunction.closeProgressDialog();
                        Wallet result = (Wallet) data;
                        // The balance follows a yuan sign, e.g. 120.5 becomes ￥120.5, and the
                        // income value fills the %s of the income label.
                        yue.setText("￥" + result.getYue());
                        shouru.setText(String.format("累计收入：%s元", result.getShouru()));
                    }

                    @Override
                    public void onFail(String message, int code) {
                        CommonFunction.closeProgressDialog();
                        // On failure both fields show dashes rather than stale figures, and the
                        // error code is appended to the message.
                        yue.setText("--");
                        shouru.setText("--");
                        CommonFunction.showMessage(message + " 错误码：" + code);
                    }
                });
    }
}
