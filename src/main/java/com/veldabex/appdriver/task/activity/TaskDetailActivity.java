/*
 * Shows the details of one order. A caller starts it through one of the launch methods with an
 * order number, afterCreate reads that number back, and getOrderDetails requests the order for the
 * logged-in account. On success the text views are filled, and the order status decides whether
 * payment rows are hidden or the rating is shown. The toolbar's back arrow and the confirm button
 * both end the screen through onBackPressed.
 */
package com.veldabex.appdriver.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.HistoryRoute;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.base.BaseFragment;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.common.TextFormat;

import retrofit2.Call;

public class TaskDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.order_number)
    TextView mOrderNumber;
    @Bind(R.id.tv_start_time)
    TextView mStartTime;
    @Bind(R.id.tv_route_start)
    TextView mRouteStart;
    @Bind(R.id.tv_route_end)
    TextView mRouteEnd;
    @Bind(R.id.pay1)
    TextView mPay1;
    @Bind(R.id.pay1_t)
    TextView mPay1T;
    @Bind(R.id.pay2)
    TextView mPay2;
    @Bind(R.id.pay2_t)
    TextView mPay2T;
    @Bind(R.id.judge)
    TextView mJudge;
    @Bind(R.id.txt_judge)
    TextView mTJudge;
    @Bind(R.id.order_status)
    TextView mOrderStatus;
    @Bind(R.id.tv_hecheng)
    TextView mHecheng;
    /**
     * Set once in afterCreate from the "driver" extra; it is null if the activity was started
     * without that extra.
     */
    private String currentOrderNum;

    /**
     * The calling activity gets any result with request code 334. The extra key must match the
     * one read in afterCreate.
     */
    public static void launch(BaseActivity activity, String orderNum) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        // The key is "driver" even though the value stored is the order number.
        intent.putExtra("driver", orderNum);
        activity.startActivityForResult(intent, 334);
    }

    /**
     * Same as the activity variant, but the result for request code 334 goes to the fragment, and
     * the fragment's context is used for the intent.
     */
    public static void launch(BaseFragment fragment, String orderNum) {
        Intent intent = new Intent(fragment.getContext(), TaskDetailActivity.class);
        intent.putExtra("driver", orderNum);
        fragment.startActivityForResult(intent, 334);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        // Must run before getSupportActionBar on the next line, which would otherwise return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Read before init because getOrderDetails sends this value as the order number.
        currentOrderNum = getIntent().getStringExtra("driver");
        init();
    }

    private void init() {
        getOrderDetails();
    }

    private void getOrderDetails() {
        // The request pairs the stored account with the order number, so both must be set for the
        // server to find the order.
        String driverID = AppConfig.getAccount();
        String orderNum = currentOrderNum;
        // The dialog is closed in both onSuccess and onFail, so every reply ends it.
        CommonFunction.showProgressDialog(this, "获取订单详情中，请稍候");
        Call<HistoryRoute> call = NetManager.builder().viewhisorder(driverID, orderNum);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                // The cast relies on BaseRequest passing back the body of the Call<HistoryRoute>
                // built above.
                HistoryRoute result = (HistoryRoute) data;
                setOrderDetails(result);
            }

            @Override
            public void onFail(String error, int code) {
                CommonFunction.closeProgressDialog();
                // The error text and the numeric code are shown together, for example "timeout
                // 错误码：500" for error "timeout" and code 500.
                CommonFunction.showMessage(error + " 错误码：" + code);
            }
        });
    }

    private void setOrderDetails(HistoryRoute result) {
        // The hecheng description is shown only when getHecheng() is 0; any other value clears the
        // view to an empty string.
        mHecheng.setText(result.getHecheng() == 0 ? result.getHechengDesc() : "");
        mOrderNumber.setText(result.getOrderNum());
        mStartTime.setText(result.getOrderTime());
        mRouteStart.setText(result.getSource());
        mRouteEnd.setText(result.getDestination());
        mPay1.setText(result.getAmount());
        mPay2.setText(result.getMoney());
        mOrderStatus.setText(TextFormat.getState(result.getOrderStatus()));
        // Payment and rating are only shown for finished orders (status 3)
        if (result.getOrderStatus() != 3) {
            // The payment values and their labels are hidden together so no label remains without
            // a value; mJudge and mTJudge are left as they are in this branch.
            mPay1.setVisibility(View.GONE);
            mPay1T.setVisibility(View.GONE);
            mPay2.setVisibility(View.GONE);
            mPay2T.setVisibility(View.GONE);
        } else {
            // TextFormat.getJudge turns the numeric rating into display text, while getPingjiaDesc
            // is shown as it comes.
            mJudge.setText(TextFormat.getJudge(result.getPingjia()));
            mTJudge.setText(result.getPingjiaDesc());
        }
    }

    @OnClick(R.id.judge_ensure)
    public void onClick() {
        // The confirm button leaves the screen the same way as the toolbar back arrow.
        onBackPressed();
    }

}
