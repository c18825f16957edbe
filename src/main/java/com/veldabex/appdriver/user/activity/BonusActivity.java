/*
 * Shows the signed-in driver's points records in a paged list, with a total shown above it. init
 * attaches an adapter and requests page 1. Each successful load appends one page to the adapter,
 * keeps that page in jifenList and the server's record count in totalNum. onMoreAsked uses those
 * two values to decide whether to ask for the next page, and pull-to-refresh empties the adapter
 * and starts again from page 1.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Jifen;
import com.veldabex.appdriver.bean.JifenList;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.user.adapter.BonusRecyclerViewAdapter;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

public class BonusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.rv_bonus)
    SuperRecyclerView rv_bonus;
    @Bind(R.id.bonus_sum)
    TextView mSum;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds only the most recently received page, not everything shown; onMoreAsked checks its
     * size to tell whether that page was short.
     */
    ArrayList<Jifen> jifenList = new ArrayList<>();
    private BonusRecyclerViewAdapter adapter;
    /**
     * Record count reported by the server, compared with the adapter's item count to detect the
     * end of the list.
     */
    private int totalNum;
    /**
     * Used only in the next-page arithmetic; requests send an empty page-size string, so the
     * arithmetic matches only if the server's pages hold 10 records.
     */
    private int pageCapacity = 10;

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, BonusActivity.class);
        activity.startActivityForResult(intent, 803);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        // The toolbar has to become the support action bar before getSupportActionBar is called on
        // the next line.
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
        rv_bonus.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BonusRecyclerViewAdapter(this);
        rv_bonus.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            load("1", "");
        }
        rv_bonus.setRefreshListener(this);
        // Calls onMoreAsked when the last visible item is within one item of the end.
        rv_bonus.setupMoreListener(this, 1);
    }

    /**
     * Inside this method pageCapacity is the string parameter, which hides the int field; every
     * caller passes an empty string.
     */
    private void load(String curNo, String pageCapacity) {
        String driverID = AppConfig.getAccount();
        CommonFunction.showProgressDialog(this, "积分信息获取中");
        Call<JifenList> call = NetManager.builder().getJifen(driverID, curNo, pageCapacity);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                CommonFunction.closeProgressDialog();
                JifenList result = (JifenList) o;
                // Replaces jifenList with the new page, while addData appends that page to what
                // the adapter already shows.
                jifenList = (ArrayList<Jifen>) result.getJifenList();
                totalNum = result.getTotalRecNum();
                mSum.setText(result.getAmount());
                adapter.addData(jifenList);
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
                // Clears the load-more state so that a later scroll can ask for the page again.
                rv_bonus.hideMoreProgress();
                rv_bonus.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        adapter.clear();
        load("1", "");
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Acts only when the end is reached: with 10 items and a threshold of 1, position 9 plus 1
        // equals 10.
        if (maxLastVisiblePosition + itemsBeforeMore == overallItemsCount) {
            // Stops when the last page was short (7 records gives 7 % 10 > 0) or when the adapter
            // already holds totalNum items.
            if (jifenList.size() % pageCapacity > 0 || adapter.getItemCount() >= totalNum) {
                CommonFunction.showMessage("已到最底部！");
                rv_bonus.hideMoreProgress();
            } else {
                if (overallItemsCount != 0) {
                    // Pages start at 1: with 20 items loaded, 20 / 10 + 1 requests page 3.
                    load(String.valueOf((adapter.getItemCount() / pageCapacity) + 1), "");
                }
            }
        }
    }
}
