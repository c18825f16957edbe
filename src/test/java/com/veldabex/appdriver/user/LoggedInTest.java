package com.veldabex.appdriver.user;

import android.support.v7.widget.RecyclerView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.MineScreenTest;
import com.veldabex.appdriver.user.activity.UserActivity;
import com.veldabex.appdriver.user.activity.WalletActivity;

/**
 * Logs one of this seed drivers in through the login screen and opens the main screen it starts
 * (through MineScreenTest), then its drawer.
 */
public abstract class LoggedInTest extends MineScreenTest {

    protected void openMine(String phone) throws Exception {
        AppConfig.setDriverInfo(null);
        login(phone);
        waitUntil(() -> AppConfig.getDriverInfo() != null);
    }

    /** Taps the drawer item at this position (0 任务, 1 钱包, 2 消息). */
    protected void drawerItem(int position) {
        openDrawer();
        RecyclerView items = (RecyclerView) mine.findViewById(R.id.material_drawer_recycler_view);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the wallet with drawer item 1. */
    protected WalletActivity openWallet(String phone) throws Exception {
        openMine(phone);
        drawerItem(1);
        return open(WalletActivity.class);
    }

    /** Opens the profile with the drawer header's avatar. */
    protected UserActivity openProfile() throws Exception {
        openDrawer();
        mine.findViewById(R.id.drawer_header).performClick();
        return open(UserActivity.class);
    }

    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }
}
