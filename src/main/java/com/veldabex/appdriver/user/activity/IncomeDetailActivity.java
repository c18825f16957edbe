/*
 * Shows the signed-in driver's income records in a paged list. init attaches an adapter and
 * requests page 1. Each successful response appends its page to the adapter, stores that page in
 * shouruList and the server's record count in totalNum. onMoreAsked reads both of those values to
 * decide whether another page exists, and pull-to-refresh clears the adapter and reloads page 1.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Income;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.user.adapter.IncomeDetailRecyclerViewAdapter;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

public class IncomeDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.rv_income_detail)
    SuperRecyclerView rv_income_detail;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds only the last page received; its size tells onMoreAsked whether that page was short.
     */
    ArrayList<Income.ShouruListBean> shouruList = new ArrayList<>();
    private IncomeDetailRecyclerViewAdapter adapter;
    /**
     * Server-reported record count, compared with the adapter's item count to detect the end of
     * the list.
     */
    private int totalNum;
    /**
     * Drives only the page arithmetic; each request sends an empty page-size string, so that
     * arithmetic holds only when server pages contain 10 records.
     */
    private int pageCapacity = 10;

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, IncomeDetailActivity.class);
        // Started for a result with request code 111.
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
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
        rv_income_detail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeDetailRecyclerViewAdapter(this);
        rv_income_detail.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            load("1", "");
        }
        rv_income_detail.setRefreshListener(this);
        // Triggers onMoreAsked when the last visible row is within one row of the end.
        rv_income_detail.setupMoreListener(this, 1);
    }

    /**
     * The string parameter pageCapacity hides the int field inside this method; every caller
     * passes an empty string.
     */
    private void load(String curNo, String pageCapacity) {
        String driverID = AppConfig.getAccount();
        CommonFunction.showProgressDialog(this, "收入信息获取中");
        Call<Income> call = NetManager.builder().shourudetail(driverID, curNo, pageCapacity);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                CommonFunction.closeProgressDialog();
                Income result = (Income) o;
                // Replaces shouruList with the new page, while addData adds that page after the
                // rows already shown.
                shouruList = (ArrayList<Income.ShouruListBean>) result.getShouruList();
                totalNum = result.getTotalRecNum();
                adapter.addData(shouruList);
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
                // Resets the load-more state so the same page can be asked for again on a later
                // scroll.
                rv_income_detail.hideMoreProgress();
                rv_income_detail.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        adapter.clear();
        load("1", "");
        // load only starts the request, so the swipe spinner is hidden at once and the progress
        // dialog opened by load marks the wait.
        rv_income_detail.setRefreshing(false);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Proceeds only at the end of the list: 20 items, last visible position 19, threshold 1
        // gives 19 + 1 = 20.
        if (maxLastVisiblePosition + itemsBeforeMore == overallItemsCount) {
            // Ends paging when the last page was short (for example 4 records, 4 % 10 > 0) or the
            // adapter already holds totalNum rows.
            if (shouruList.size() % pageCapacity > 0 || adapter.getItemCount() >= totalNum) {
                CommonFunction.showMessage("已到最底部！");
                rv_income_detail.hideMoreProgress();
            } else {
                if (overallItemsCount != 0) {
                    // With 10 rows loaded this asks for page 10 / 10 + 1 = 2.
                    load(String.valueOf((adapter.getItemCount() / pageCapacity) + 1), "");
                }
            }
        }
    }
}
