/*
 * Shows the signed-in driver's credit details. After the toolbar is set up, getInfo requests the
 * credit record for the account from AppConfig and fills the type and finished-order views from
 * the response.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Credit;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

public class CreditLevelActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.level_rating)
    RatingBar mRating;
    @Bind(R.id.level_type)
    TextView mType;
    @Bind(R.id.level_order)
    TextView mOrder;
    @Bind(R.id.level_description)
    TextView mDescription;

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, CreditLevelActivity.class);
        // Started for a result with request code 802.
        activity.startActivityForResult(intent, 802);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_level;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        // Shows the up arrow on the toolbar; the listener below makes it act like Back.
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
        getInfo();
    }

    private void getInfo() {
        // The account stored in AppConfig is the only parameter of the credit request.
        String driverID = AppConfig.getAccount();
        Call<Credit> call = NetManager.builder().getCredit(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                Credit result = (Credit) o;
                // The star count is fixed at 3 here and is not taken from the response.
                mRating.setRating(3);
                mType.setText(result.getCredit());
                String finishNum = result.getFinishNum();
                // An empty finished-order count is shown as 0, so the label never holds a blank
                // number.
                if (finishNum.isEmpty()) {
                    finishNum = "0";
                }
                mOrder.setText("订单: " + finishNum + "单");
            }

            @Override
            public void onFail(String message, int code) {
                // Reports the failure as the server message followed by a fixed label and the
                // numeric error code.
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }
}
