package com.veldabex.appdriver.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.appdriver.network.service.AlarmService;
import com.veldabex.appdriver.network.service.PushingService;
import com.veldabex.appdriver.support.GpsManager;
import com.veldabex.appdriver.support.TTSManager;
import com.veldabex.common.common.CommonConstant;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens the main screen as the app does after a login, with PushingService and AlarmService bound
 * to it, and closes it after each test (which stops its polling threads).
 */
public abstract class MineScreenTest extends StandInTest {
    protected ActivityController<MineActivity> controller;
    protected MineActivity mine;
    protected AlarmService alarmService;
    private PushingService pushingService;

    /**
     * Settings live in the app's statics and prefs for the whole run: start each test from the
     * defaults, with a location client and a speech engine made for this test's Application.
     */
    @Before
    public void defaults() {
        GpsManager.getInstance().destroy();
        TTSManager.getInstance().destroy();
        AppConfig.setOnline(false);
        AppConfig.setOrderType(0);
        AppConfig.setTTS(true);
        AppConfig.setAutoTake(false);
        AppConfig.setNightMode(false);
        AppConfig.setAutoPopup(false);
        AppConfig.setIsAskForGPS(true);
    }

    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        if (pushingService != null) {
            // a poll still under way must not answer the screen this test closes
            pushingService.setOnNewOrderListener(null);
            pushingService.setOnPushTaskListener(null);
            pushingService.setOnPushMessageListener(null);
            pushingService.setOnWaitingOrderListener(null);
        }
        if (controller != null) controller.pause().stop().destroy();
        defaults();
    }

    /** Logs in through LoginActivity and opens the MineActivity it starts. */
    protected MineActivity login(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CommonConstant.LOCATION_PERMISSIONS);
        pushingService = bind(PushingService.class);
        alarmService = bind(AlarmService.class);
        logIn(phone, PASSWORD);
        controller = Robolectric.buildActivity(MineActivity.class, waitForStart(MineActivity.class)).setup();
        return mine = controller.get();
    }

    /** Logs in and waits until the driver card shows driverinfo's answer. */
    protected MineActivity loginAndLoad(String phone) throws Exception {
        login(phone);
        waitUntil(() -> text(R.id.tv_driver_name).length() > 0);
        return mine;
    }

    /** Goes on duty from the attendance dialog; PushingService then lists new orders. */
    protected void goOnDuty(String phone) throws Exception {
        loginAndLoad(phone);
        mine.findViewById(R.id.btn_attendance).performClick();
        press("是否上班？", "上班");
    }

    /** The toolbar's navigation button opens the drawer; drawn frames carry its slide to the end. */
    protected void openDrawer() {
        Toolbar toolbar = (Toolbar) mine.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        View window = mine.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
    }

    protected static <S extends Service> S bind(Class<S> type) {
        S service = Robolectric.buildService(type).create().get();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, service.onBind(null));
        return service;
    }

    /** Sources of the orders the list holds, top first. */
    @SuppressWarnings("unchecked")
    protected List<String> listed() {
        RecyclerView list = orderList();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> sources = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            sources.add(((TextView) row.itemView.findViewById(R.id.tv_route_start)).getText().toString());
        }
        return sources;
    }

    protected RecyclerView orderList() {
        return ((SuperRecyclerView) mine.findViewById(R.id.rv_order)).getRecyclerView();
    }

    protected String text(int id) {
        return text(mine, id);
    }

    /** The latest dialog still showing that holds this text, or null. */
    protected static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) return shown.get(i);
        }
        return null;
    }

    /** Waits for a dialog holding this text and clicks its view with the text {@code button}. */
    protected static void press(String text, String button) throws Exception {
        waitUntil(() -> dialogWith(text) != null);
        find(dialogWith(text).getWindow().getDecorView(), button).performClick();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the app's TextToSpeech engine was asked to say since the test began. */
    protected static List<String> said() throws Exception {
        Field engine = TTSManager.class.getDeclaredField("ttsLocal");
        engine.setAccessible(true);
        TextToSpeech tts = (TextToSpeech) engine.get(TTSManager.getInstance());
        return tts == null ? Collections.<String>emptyList() : shadowOf(tts).getSpokenTextList();
    }
}
