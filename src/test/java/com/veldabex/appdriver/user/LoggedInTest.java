package com.veldabex.appdriver.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.MineScreenTest;
import com.veldabex.appdriver.user.activity.UserActivity;

import org.robolectric.shadows.ShadowToast;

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

    /** Opens the drawer at once (Robolectric does not draw, so its slide would never end). */
    protected void openDrawer() {
        drawerLayout(mine.getWindow().getDecorView()).openDrawer(GravityCompat.START, false);
    }

    private static DrawerLayout drawerLayout(View view) {
        if (view instanceof DrawerLayout) return (DrawerLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DrawerLayout found = drawerLayout(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the drawer item at this position (0 任务, 1 钱包, 2 消息). */
    protected void drawerItem(int position) {
        openDrawer();
        RecyclerView items = (RecyclerView) mine.findViewById(R.id.material_drawer_recycler_view);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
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

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks once ButterKnife's click debouncing has reset (it does on the main looper). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks and returns the toast it leads to, after any network answer. */
    protected static String toastOf(View view) throws Exception {
        ShadowToast.reset();
        click(view);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
