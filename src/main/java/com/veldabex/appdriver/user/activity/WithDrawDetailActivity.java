/*
 * Shows the driver's withdrawal history in a paged list with pull-to-refresh and load-more. load
 * requests one page for the current driver, appends the returned records to the adapter, and keeps
 * that page's list and the server's total count. onRefresh clears the adapter and reloads page 1.
 * onMoreAsked works out the next page number from how many items are shown, and stops when the
 * last page came back short or the total has been reached.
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
import com.veldabex.appdriver.bean.Withdraw;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.user.adapter.WithdrawDetailRecyclerViewAdapter;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

//提现详情记录界面
public class WithDrawDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener{
	
	@Bind(R.id.toolbar) Toolbar toolbar;
	@Bind(R.id.rv_withdraw_detail) SuperRecyclerView rv_withdraw_detail;
	/**
	 * pageCapacity feeds the next-page and end-of-list checks in onMoreAsked; it is not the value
	 * passed to load.
	 */
	private int pageCapacity=10;//默认一页10条数据
	private int totalNum;//总记录数
	private WithdrawDetailRecyclerViewAdapter adapter;
	/**
	 * Holds only the most recently loaded page, because each successful load replaces it;
	 * onMoreAsked uses its size to detect a short last page.
	 */
	ArrayList<Withdraw.TixianListBean> tixianList = new ArrayList<>();
	public static void launch(BaseActivity activity){
		Intent intent=new Intent(activity,WithDrawDetailActivity.class);
		activity.startActivityForResult(intent, 111);
	}
	@Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_detail;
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
    	rv_withdraw_detail.setLayoutManager(new LinearLayoutManager(WithDrawDetailActivity.this));
    	adapter=new WithdrawDetailRecyclerViewAdapter();
    	rv_withdraw_detail.setAdapter(adapter);
    	//加载提现细节信息
        if (adapter.getItemCount() == 0) {
        	load("1","");
        }
 		rv_withdraw_detail.setRefreshListener(this);
 		rv_withdraw_detail.setupMoreListener(this, 1);
	}
    private void load(String curNo,String pageCapacity) {
    	//获取司机账号
		String driverID=AppConfig.getAccount();
		CommonFunction.showProgressDialog(this, "提现信息获取中");
		Call<Withdraw> call=NetManager.builder().tixiandetail(driverID, curNo, pageCapacity);
		BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
			@Override
			public void onSuccess(Object result) {
				CommonFunction.closeProgressDialog();
				Withdraw r=(Withdraw) result;
				tixianList=(ArrayList<Withdraw.TixianListBean>) r.getTixianList();//提现历史
				totalNum=r.getTotalRecNum();//总记录数
				// Records are appended rather than replaced, so the adapter builds up page after
				// page; onRefresh clears it first to start over.
				adapter.addData(tixianList);
			}
			@Override
			public void onFail(String error, int statuCode) {
				CommonFunction.closeProgressDialog();
				CommonFunction.showMessage(error+" 错误码："+statuCode);
				rv_withdraw_detail.hideMoreProgress();
				rv_withdraw_detail.setLoadingMore(false);
			}
		});
	}

	@Override
	public void onRefresh() {
		 // The list is empty until page 1 returns, and the refresh spinner is stopped straight
		 // away rather than when the response arrives.
		 adapter.clear();
         load("1","");
		rv_withdraw_detail.setRefreshing(false);
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// Acts only when the last visible position plus the items before more equals the total
		// count, which is when the user has scrolled to the end.
		if (maxLastVisiblePosition + itemsBeforeMore == overallItemsCount) {//在页面尽头
			// Stops when the last page came back short or everything is already shown; with 23
			// records, pages 1 and 2 return 10 each and page 3 returns 3, and 3 % 10 = 3 > 0 ends
			// paging.
			if (tixianList.size()%pageCapacity>0||adapter.getItemCount()>=totalNum) {
            	CommonFunction.showMessage("已到最底部！");
            	rv_withdraw_detail.hideMoreProgress();
            	return;
			}
            if (overallItemsCount != 0) {
            	// The next page follows from the items shown: 20 items / 10 + 1 gives page 3, and
            	// the integer division relies on every earlier page having been full.
            	int pageNo=adapter.getItemCount()/pageCapacity+1;//当前页
                load(String.valueOf(pageNo),"");
            }
        }
	}
}
