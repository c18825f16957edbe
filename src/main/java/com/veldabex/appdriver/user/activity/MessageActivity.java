/*
 * Lists the driver's system messages from a single request for page 1 with 10 entries, and opens
 * MessageDetailActivity for a tapped entry. The messages field is shared by the adapter, the click
 * listener and the load callback. Each successful load, including one started by pull-to-refresh,
 * points that field at the server's list and passes it to the adapter. This screen has no
 * load-more paging.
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
import com.veldabex.appdriver.bean.Message;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.user.adapter.MessageRecyclerViewAdapter;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_message)
    SuperRecyclerView rv_message;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private MessageRecyclerViewAdapter adapter;
    /**
     * Kept in step with the adapter's rows, because the click listener looks up the tapped
     * position in it.
     */
    private ArrayList<Message.MsgListBean> messages;

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        // Request code 3001, the same code MessageDetailActivity uses.
        activity.startActivityForResult(intent, 3001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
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
        rv_message.setLayoutManager(new LinearLayoutManager(this));
        // Created before the adapter so that the adapter and the click listener start from the
        // same list object.
        messages = new ArrayList<>();
        adapter = new MessageRecyclerViewAdapter(this, messages);
        adapter.setItemClickListener(new MessageRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at click time, so after a reload it indexes the list most
                // recently passed to changeData.
                MessageDetailActivity.launch(MessageActivity.this, messages.get(position));
            }
        });
        rv_message.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            load();
        }
        rv_message.setRefreshListener(this);
    }

    private void load() {
        String driverID = AppConfig.getAccount();
        CommonFunction.showProgressDialog(this, "获取消息中");
        // Always page 1 with 10 entries; later entries are never requested.
        String curNo = "1";
        String pageCapacity = "10";
        Call<Message> call = NetManager.builder().sysMsg(driverID, curNo, pageCapacity);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                CommonFunction.closeProgressDialog();
                Message result = (Message) o;
                // Empties the previous list object first; the field is then pointed at the
                // response's list.
                messages.clear();
                messages = (ArrayList<Message.MsgListBean>) result.getMsgList();
                adapter.changeData(messages);
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    @Override
    public void onRefresh() {
        load();
        // Turned off right away because load returns before the response arrives; the progress
        // dialog covers the wait.
        rv_message.setRefreshing(false);
    }
}
