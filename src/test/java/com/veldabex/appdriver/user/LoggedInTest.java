package com.veldabex.appdriver.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.appdriver.network.service.AlarmService;
import com.veldabex.appdriver.network.service.PushingService;
import com.veldabex.appdriver.user.activity.UserActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logs one of this seed drivers in through the login screen and opens the main screen it starts
 * (with its two services bound), then its drawer; the main screen is closed after each test.
 */
public abstract class LoggedInTest extends StandInTest {
    private ActivityController<MineActivity> controller;
    protected MineActivity mine;

    protected void openMine(String phone) throws Exception {
        bind(PushingService.class);
        bind(AlarmService.class);
        AppConfig.setDriverInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        controller = Robolectric.buildActivity(MineActivity.class, waitForStart(MineActivity.class)).setup();
        mine = controller.get();
        waitUntil(() -> AppConfig.getDriverInfo() != null);
    }

    @After
    public void closeMine() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void bind(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, service.onBind(null));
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

    /** The dialog still showing with this text. */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && has(dialog.getWindow().getDecorView(), text)) return dialog;
        }
        return null;
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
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
