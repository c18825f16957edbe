package com.veldabex.appdriver.task;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.task.activity.TaskActivity;
import com.veldabex.appdriver.task.activity.TaskDetailActivity;
import com.veldabex.appdriver.task.adapter.TaskRecyclerViewAdapter;
import com.veldabex.appdriver.user.LoggedInTest;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: the drawer's task list (current and past orders, paging, refresh) and a past order's detail. */
public class TaskTest extends LoggedInTest {

    @Test
    public void currentAndPastOrdersPageRefreshAndOpenDetail() throws Exception {
        openMine("13700006001");
        drawerItem(0);
        TaskActivity task = open(TaskActivity.class);
        SuperRecyclerView list = (SuperRecyclerView) task.findViewById(R.id.rv_route);
        final TaskRecyclerViewAdapter orders = (TaskRecyclerViewAdapter) list.getAdapter();
        // one running order, then the first page of ten past ones
        waitUntil(() -> orders.getItemCount() == 11);
        assertEquals("当前订单", orders.getItem(0).getHeadDesc());
        assertEquals("历史订单", orders.getItem(1).getHeadDesc());
        assertEquals("2025031000000600101", orders.getItem(1).getOrderNum());

        // scrolling to the end asks for page 2
        RecyclerView rows = list.getRecyclerView();
        row(rows, 10);
        waitUntil(() -> orders.getItemCount() == 13);
        assertEquals("2025031000000600112", orders.getItem(12).getOrderNum());

        // pull to refresh starts again from page 1
        task.onRefresh();
        waitUntil(() -> orders.getItemCount() == 11);

        // with exactly one page of past orders, the empty page after it is reported as the end
        String[] older = {"2025031000000600111", "2025031000000600112"};
        for (String n : older) server.state.order(n).driverID = null;
        try {
            ShadowToast.reset();
            row(rows, 10);
            waitUntil(() -> "已到最底部！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            for (String n : older) server.state.order(n).driverID = "13700006001";
        }

        // a refresh whose running-order load fails, then one that works: both lists shown again
        server.failing = "ordercurlist.json";
        task.onRefresh();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.failing = null;
        task.onRefresh();
        waitUntil(() -> orders.getItemCount() == 11);

        row(rows, 1).itemView.performClick();
        TaskDetailActivity detail = open(TaskDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.order_number).isEmpty());
        assertEquals("2025031000000600101", text(detail, R.id.order_number));
        assertEquals("25.00", text(detail, R.id.pay1));
        assertEquals("23.00", text(detail, R.id.pay2));
        assertEquals("已完成", text(detail, R.id.order_status));
        assertEquals("中评", text(detail, R.id.judge));
        assertEquals("师傅很准时", text(detail, R.id.txt_judge));
        assertEquals("允许合乘", text(detail, R.id.tv_hecheng));
    }
}
