/*
 * Shows the driver's current orders and paged order history in one list with sticky headers.
 * load() clears the adapter and sends two requests together, loadCurrent and loadHistory for page
 * "1"; each tags its orders with a header id and text before giving them to the adapter, and a
 * shared counter closes the progress dialog only after both have answered. Pull-to-refresh repeats
 * load, and reaching the list's end requests the next history page, worked out from how many
 * history orders are held. Tapping an item of type 1 stores it as the running order and finishes
 * with result 321; type 2 opens that order's detail screen.
 */
package com.veldabex.appdriver.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.OrderList;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.bean.OrderRunning;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.task.adapter.TaskRecyclerViewAdapter;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import retrofit2.Call;

public class TaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_route)
    SuperRecyclerView rv_route;
    private TaskRecyclerViewAdapter adapter;
    private ArrayList<OrderListBean> currentOrder;
    private ArrayList<OrderListBean> historyOrder;
    /**
     * The progress dialog closes only after SUM calls to setCount() since load(). SUM is 2, one
     * each for loadCurrent and loadHistory, on success or failure.
     */
    private int count = 0;
    private static final int SUM = 2;
    /**
     * Page size assumed when working out the next page; it is not sent, as loadHistory gets "" for
     * capacity, so the math holds only if the server returns 10 per full page.
     */
    private int pageCapacity = 10;

    /**
     * Only drivers whose status is 1 may open the list; the caller gets the result under request
     * code 333.
     */
    public static void launch(BaseActivity from) {
        if (AppConfig.getDriverInfo().getDriverstatus() == 1) {
            Intent intent = new Intent(from, TaskActivity.class);
            from.startActivityForResult(intent, 333);
        } else {
            CommonFunction.showMessage("您不是认证用户，无法查看订单");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from a screen started with request code 334 reloads both lists.
        if(requestCode==334) {
            load();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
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
        rv_route.setLayoutManager(new LinearLayoutManager(this));
        currentOrder = new ArrayList<>();
        historyOrder = new ArrayList<>();
        adapter = new TaskRecyclerViewAdapter(this);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        rv_route.addItemDecoration(headersDecor);
        adapter.setItemClickListener(new TaskRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                switch (type) {
                    case 1:
                        AppConfig.setRunningOrder(adapter.getItem(position));
                        setResult(321, new Intent());
                        finish();
                        break;
                    case 2:
                        TaskDetailActivity.launch(TaskActivity.this, adapter.getItem(position).getOrderNum());
                        break;
                    default:
                        break;
                }
            }
        });
        rv_route.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            load();
        }
        rv_route.setRefreshListener(this);
        // 1 is the number of items left before the end at which onMoreAsked is called.
        rv_route.setupMoreListener(this, 1);
    }

    private void load() {
        // Reset so the dialog opened next closes after this load's two replies.
        count = 0;
        CommonFunction.showProgressDialog(this, "订单信息获取中");
        // Cleared before the requests so both replies fill an empty list.
        adapter.clear();
        loadCurrent();
        loadHistory("1","");
    }

    private void loadCurrent() {
        String driverID = AppConfig.getAccount();
        Call<OrderRunning> call = NetManager.builder().ordercurlist(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                OrderRunning ret = (OrderRunning) o;
                currentOrder.clear();
                // The list is replaced by the server's, and header id 1 groups these orders under
                // the current-orders header; orderTime is overwritten with the header text.
                currentOrder = (ArrayList<OrderListBean>) ret.getOrderList();
                for(OrderListBean order: currentOrder){
                    order.setHeadId(1L);
                    order.setHeadDesc("当前订单");
                    order.setOrderTime("当前订单");
                }
                adapter.addCurrentData(currentOrder);
                setCount();
            }

            @Override
            public void onFail(String errorInfo, int errorCode) {
                CommonFunction.showMessage(errorInfo + " 错误码：" + errorCode);
                setCount();
            }
        });
    }

    /**
     * curNo "1" replaces the held history; any other page is appended to it.
     */
    private void loadHistory(final String curNo, String pageCapacity) {
        String driverID = AppConfig.getAccount();
        Call<OrderList> call = NetManager.builder().orderlist(driverID,curNo,pageCapacity);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                OrderList ret = (OrderList) o;
                if(curNo.equals("1")) {
                    historyOrder.clear();
                    historyOrder = (ArrayList<OrderListBean>) ret.getOrderList();
                    for (OrderListBean order : historyOrder) {
                        order.setHeadId(2L);
                        order.setHeadDesc("历史订单");
                    }
                    adapter.addHistoryData(historyOrder);
                }else{
                    ArrayList<OrderListBean> tempList = (ArrayList<OrderListBean>) ret.getOrderList();
                    // An empty later page shows the end message and still counts as a reply.
                    if (tempList.isEmpty()) {
                        CommonFunction.showMessage("已到最底部！");
                    }
                    for (OrderListBean order : tempList) {
                        order.setHeadId(2L);
                        order.setHeadDesc("历史订单");
                    }
                    historyOrder.addAll(tempList);
                    adapter.addMoreHistoryData(tempList);
                }
                setCount();
            }

            @Override
            public void onFail(String errorInfo, int errorCode) {
                CommonFunction.showMessage(errorInfo + " 错误码：" + errorCode);
                // On failure the load-more spinner is also stopped, so more pages can be requested
                // again.
                rv_route.hideMoreProgress();
                rv_route.setLoadingMore(false);
                setCount();
            }
        });
    }

    /**
     * After SUM replies the dialog closes and the counter restarts from 0.
     */
    private void setCount() {
        count++;
        if (count == SUM) {
            count = 0;
            CommonFunction.closeProgressDialog();
        }
    }

    @Override
    public void onRefresh() {
        load();
        // The pull spinner is hidden at once; the progress dialog opened by load shows the wait
        // instead.
        rv_route.setRefreshing(false);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int itemsBeforeMore, int currentItems) {
        // Acts only when the list has reached its end; a list emptied for a reload asks for nothing.
        if(numberOfItems>0&&currentItems+itemsBeforeMore==numberOfItems){
            // A remainder means the last page came back short, so the end was reached: 25 held
            // orders leave 5 and no request is sent.
            if(historyOrder.size()%pageCapacity>0) {
                CommonFunction.showMessage("已到最底部！");
                rv_route.hideMoreProgress();
            }else{
                // Pages are numbered from 1: with 20 orders held, 20 / 10 + 1 = 3 is requested.
                int curNo = historyOrder.size()/pageCapacity+1;
                loadHistory(String.valueOf(curNo),"");
            }
        }
    }
}
