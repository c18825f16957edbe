/*
 * Runs the driver's home screen. It binds two background services, turns their callbacks into
 * messages on the static mHandler, and handleMessage routes them by what-code to the order list,
 * task card, message card, waiting-order alarm and reminder dialog. The online flag in AppConfig
 * picks which view shows and, in pushServiceStart, which PushingService polls run; startWork and
 * stopWork change it only after the server answers result 1. Each onResume first asks for an
 * update, and only the update response's afterCheckUpdate restarts GPS and polling; onPause stops
 * both, and onStart/onStop bind and unbind the services.
 */
package com.veldabex.appdriver.main.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.DriverInfo;
import com.veldabex.appdriver.bean.OrderList;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.bean.OrderRunning;
import com.veldabex.appdriver.bean.OrderWaiting;
import com.veldabex.appdriver.bean.Update;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.help.activity.HelpActivity;
import com.veldabex.appdriver.help.activity.OfflineMapActivity;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.main.MainActivityHelper;
import com.veldabex.appdriver.main.adapter.OrderRecyclerViewAdapter;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.network.service.AlarmService;
import com.veldabex.appdriver.network.service.PushingService;
import com.veldabex.appdriver.receiver.AlarmReceiver;
import com.veldabex.appdriver.support.GpsManager;
import com.veldabex.appdriver.support.TTSManager;
import com.veldabex.appdriver.task.activity.TaskActivity;
import com.veldabex.appdriver.user.activity.MessageActivity;
import com.veldabex.appdriver.user.activity.MessageDetailActivity;
import com.veldabex.appdriver.user.activity.UserActivity;
import com.veldabex.appdriver.user.activity.WalletActivity;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.common.TextFormat;
import com.veldabex.common.helper.PermissionManager;
import com.veldabex.common.util.DateUtil;
import com.veldabex.common.util.FileUtil;
import com.veldabex.common.util.LogUtil;
import com.veldabex.common.view.DialogView;
import com.veldabex.common.view.SlideSwitch;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.view.BezelImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As Handler.Callback it receives every message of mHandler, which afterCreate builds with this as
 * callback; as GpsManager.LocationResponseListener it only logs fixes and failures.
 */
public class MineActivity extends BaseActivity implements GpsManager.LocationResponseListener, Handler.Callback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView title;
    @Bind(R.id.img_driver)
    BezelImageView imgDriver;
    @Bind(R.id.tv_driver_name)
    TextView mDriverName;
    @Bind(R.id.tv_driver_number)
    TextView mDriverNo;
    @Bind(R.id.tv_driver_company)
    TextView mDriverComp;
    @Bind(R.id.tv_count)
    TextView mCount;
    @Bind(R.id.tv_start_time)
    TextView mStartTime;
    @Bind(R.id.tv_route_start)
    TextView mRouteStart;
    @Bind(R.id.tv_route_end)
    TextView mRouteEnd;
    @Bind(R.id.tv_route_state)
    TextView mRouteState;
    @Bind(R.id.message_title)
    TextView mTitle;
    @Bind(R.id.message_date)
    TextView mDate;
    @Bind(R.id.message_content)
    TextView mContent;
    @Bind(R.id.btn_set)
    Button btnSet;
    @Bind(R.id.btn_attendance)
    Button btnAttendance;
    @Bind(R.id.task_item)
    RelativeLayout task_item;
    @Bind(R.id.task_empty)
    LinearLayout task_empty;
    @Bind(R.id.message_item)
    RelativeLayout message_item;
    @Bind(R.id.message_empty)
    LinearLayout message_empty;
    @Bind(R.id.rl_offline)
    RelativeLayout rlOffline;
    @Bind(R.id.rl_online)
    RelativeLayout rlOnline;
    @Bind(R.id.rv_order)
    SuperRecyclerView rv_order;

    /**
     * Built once in initDrawer; the toolbar navigation click deselects it and opens it.
     */
    private Drawer drawer;
    //是否为初始化状态，用于更新检测
    private boolean isInitialized = true;
    //返回键相关参数
    private long exitTime = 0;
    //为处理Service发回的信息
    private static Handler mHandler;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; pushServiceStart and
     * pushServiceStop do nothing while it is null.
     */
    private PushingService pushingService;
    /**
     * On connect it takes the service object from the binder and registers four listeners. Each
     * success posts a message carrying the result in obj, and each failure posts an empty message
     * with its own code.
     */
    private ServiceConnection pushingConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to PushingService.PushingBinder works only when the service hands back that
            // local binder type, that is, when it runs in this process.
            pushingService = ((PushingService.PushingBinder) service).getService();
            //刚绑定服务时，就要启动定时服务
            pushServiceStart();

            if (pushingService != null) {
                pushingService.setOnNewOrderListener(new PushingService.OnNewOrderListener() {
                    @Override
                    public void onNewOrderSuccess(OrderList result) {
                        // The message carries the OrderList in obj with what 0x0011, which
                        // handleMessage routes to getOrder. Going through mHandler moves the
                        // handling onto the handler's thread, whatever thread the service calls
                        // from.
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 0x0011;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onNewOrderFailed() {
                        // Among the failure codes, handleMessage has a case only for 0x0111, which
                        // shows the getFail toast; 0x0112, 0x0113 and 0x0114 match none of its
                        // cases.
                        mHandler.sendEmptyMessage(0x0111);
                    }
                });
                pushingService.setOnPushTaskListener(new PushingService.OnPushTaskListener() {
                    @Override
                    public void onTaskSuccess(OrderRunning result) {
                        Message msg = new Message();
                        msg.obj = result;
                        // 0x0012 routes to getTask, which fills the running-task card.
                        msg.what = 0x0012;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed() {
                        mHandler.sendEmptyMessage(0x0112);
                    }
                });
                pushingService.setOnPushMessageListener(new PushingService.OnPushMessageListener() {
                    @Override
                    public void onMessageSuccess(com.veldabex.appdriver.bean.Message result) {
                        Message msg = new Message();
                        msg.obj = result;
                        // 0x0013 routes to getMessage; the app's own Message bean is named in full
                        // because android.os.Message is imported under the same short name.
                        msg.what = 0x0013;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed() {
                        mHandler.sendEmptyMessage(0x0113);
                    }
                });

                pushingService.setOnWaitingOrderListener(new PushingService.OnWaitingOrderListener() {
                    @Override
                    public void onWaitingOrderSuccess(OrderWaiting result) {
                        Message msg = new Message();
                        msg.obj = result;
                        // 0x0014 routes to getWaitingOrder, which stores the nearest waiting order
                        // and schedules its reminder alarm.
                        msg.what = 0x0014;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onWaitingOrderFailed() {
                        mHandler.sendEmptyMessage(0x0114);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes later pushServiceStart and pushServiceStop calls skip
            // the service until it connects again.
            pushingService = null;
        }
    };

    private AlarmService alarmService;
    /**
     * The alarm service reports a string that becomes message 0x0016; handleMessage passes it to
     * waitingOrderConfirm, which hands it to OrderActivity when "查看" is pressed.
     */
    private ServiceConnection alarmConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            alarmService = ((AlarmService.AlarmBinder) service).getService();
            if (alarmService != null) {
                alarmService.setOnAlarmListener(new AlarmService.OnAlarmListener() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = new Message();
                        msg.what = 0x0016;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            alarmService = null;
        }
    };

    /**
     * Looked up again on each volume key press in onKeyDown.
     */
    private AudioManager audioManager;
    /**
     * Online order list, created by setOrder and null before it runs; getOrder keeps it
     * newest-first, deduplicated, limited to 10 entries, and passes it to the adapter.
     */
    private ArrayList<OrderListBean> orders;
    private OrderRecyclerViewAdapter adapter;
    /**
     * A 2000 ms window for the double back-press exit.
     */
    private static final int minTime = 2 * 1000;

    private AlarmManager alarmManager;
    /**
     * The last reminder scheduled by setAlarm, kept so getWaitingOrder can cancel it before
     * scheduling a new one.
     */
    private PendingIntent alarmIntent;
    /**
     * Registered in initAlarm and unregistered in onDestroy, and so held for the whole activity
     * lifetime.
     */
    private AlarmReceiver alarmReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * The order of steps matters: mHandler is created before initView, whose setOrder may reach
     * pushServiceStart, and initLocation sets this as the GPS listener before any activate call in
     * afterCheckUpdate.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        toolbar.setTitle("");
        title.setText("智慧出租");
        setSupportActionBar(toolbar);

        // Built on the thread running afterCreate, so every service result is handled on that
        // thread, one message at a time.
        mHandler = new Handler(this);

        initDrawer();
        initView();
        initAlarm();
        initLocation();
    }

    /**
     * Each bindService here has its matching unbindService in onStop, so the services stay bound
     * only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindAllService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindAllService();
    }

    /**
     * getUpdateInfo is asynchronous, so the network and GPS checks below run straight away; only
     * afterCheckUpdate waits for the update answer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUpdateInfo();//获取是否需要更新，如需则停止后续操作
        checkNetWork();//检查网络
        checkGPS();//检查GPS
    }

    /**
     * Reached from the update response when update is "0" or "1". It redoes GPS and polling on
     * each resume because onPause turned both off.
     */
    private void afterCheckUpdate() {
        if (isInitialized) {
            checkInterface();
            getDriverInfo();
        }

        // A forced update ("3") never reaches here, so in that case the flag stays true.
        isInitialized = false;

        //上班时启动定位服务，下班时关闭
        if (AppConfig.isOnline()) {
            GpsManager.getInstance().activate();
        } else {
            GpsManager.getInstance().deactivate();
        }

        // If the service has not connected yet this call does nothing; onServiceConnected calls
        // pushServiceStart itself once the binding completes.
        pushServiceStart();
    }

    /**
     * Online, only new-order polling runs, and the three offline polls are switched off. Offline,
     * the task, message and waiting-order polls run and new-order polling is switched off. Each
     * start call runs only when its flag was false, so repeated calls start each poll at most once
     * while its flag stays set.
     */
    private void pushServiceStart() {
        if (pushingService != null) {
            if (AppConfig.isOnline()) {
                // The order type is sent on every online call, so a type saved in onSet reaches
                // the service through the pushServiceStart call there.
                pushingService.setOrderType(String.valueOf(AppConfig.getOrderType()));
                if (!pushingService.getCheckNewOrder()) {
                    pushingService.setCheckNewOrder(true);
                    pushingService.startCheckNewOrder();
                }

                // The polls not needed in this state are turned off through their flags only; no
                // stop method is called on the service.
                pushingService.setPushTask(false);
                pushingService.setPushMessage(false);
                pushingService.setCheckWaitingOrder(false);
            } else {
                if (!pushingService.getPushTask()) {
                    pushingService.setPushTask(true);
                    pushingService.startPushTask();
                }
                if (!pushingService.getPushMessage()) {
                    pushingService.setPushMessage(true);
                    pushingService.startPushMessage();
                }
                if (!pushingService.getCheckWaitingOrder()) {
                    pushingService.setCheckWaitingOrder(true);
                    pushingService.startCheckWaitingOrder();
                }
                pushingService.setCheckNewOrder(false);
            }
        }
    }

    /**
     * Clears all four flags, so the next pushServiceStart finds every relevant flag false and
     * starts those polls again.
     */
    private void pushServiceStop() {
        if (pushingService != null) {
            pushingService.setCheckNewOrder(false);
            pushingService.setPushTask(false);
            pushingService.setPushMessage(false);
            pushingService.setCheckWaitingOrder(false);
        }
    }

    /**
     * GPS is turned off here even when online; afterCheckUpdate turns it back on after the next
     * resume, once the update check answers "0" or "1".
     */
    @Override
    protected void onPause() {
        super.onPause();

        GpsManager.getInstance().deactivate();

        pushServiceStop();
    }

    /**
     * Removing every pending message with a null token keeps service results queued before
     * destruction from reaching handleMessage and its view updates afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销闹钟接收器
        unregisterReceiver(alarmReceiver);

        mHandler.removeCallbacksAndMessages(null);

        //注销定位
        GpsManager.getInstance().destroy();

        TTSManager.getInstance().destroy();
    }

    /**
     * Passing true makes a found running order open a confirm dialog instead of launching the
     * order screen directly.
     */
    private void checkInterface() {
        checkRunningOrder(true);//检查是否有进行中的订单（存在数据才跳转）
    }

    /**
     * Runs on every resume, so the dialog comes back each time the app returns without a
     * connection.
     */
    private void checkNetWork() {
        if (CommonFunction.getNetworkState(this) == CommonConstant.NETWORK_UNCONNECT) {
            RelativeLayout rl_network = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_network, null);
            DialogView.Builder builder = new DialogView.Builder(this);
            builder.setContentView(rl_network);
            builder.setTitle("");

            builder.setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.build().show();
        }
    }

    /**
     * Prompts only when the GPS provider is off and the driver has not ticked the "don't ask" box
     * in an earlier prompt.
     */
    private void checkGPS() {
        if (!isGpsOpen()) {
            if (AppConfig.getIsAskForGPS()) {
                RelativeLayout rl_gps = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_gps, null);
                CheckBox chkForGPS = rl_gps.findViewById(R.id.checkBox);
                chkForGPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The stored flag changes as soon as the box is toggled, so it holds even
                        // if the dialog is then closed with "取消".
                        if (isChecked) {
                            AppConfig.setIsAskForGPS(false);
                        } else {
                            AppConfig.setIsAskForGPS(true);
                        }
                    }
                });
                DialogView.Builder builder = new DialogView.Builder(this);
                builder.setContentView(rl_gps);
                builder.setTitle("");

                builder.setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the location settings screen under request code 21; dismissing the
                        // dialog after the launch closes it behind the settings screen.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 21);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.build().show();
            }
        }
    }

    /**
     * Checks only the GPS provider, so a device that has only network location on still counts as
     * closed.
     */
    private boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the first running order in AppConfig, or null when the list is empty or the request
     * fails, so runningOrder and runningOrderEnsure always read a fresh value. isAlert true (from
     * checkInterface) asks before entering; false (from the task card) opens it directly.
     */
    private void checkRunningOrder(boolean isAlert) {
        String driverID = AppConfig.getAccount();
        Call<OrderRunning> call = NetManager.builder().ordercurlist(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                OrderRunning result = (OrderRunning) o;
                // Only index 0 is used: with two running orders, the first is stored and opened
                // and the second is ignored.
                int size = result.getOrderList().size();
                if (size > 0) {
                    AppConfig.setRunningOrder(result.getOrderList().get(0));
                    if (isAlert) {
                        runningOrderEnsure();
                    } else {
                        runningOrder();
                    }
                } else {
                    AppConfig.setRunningOrder(null);
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 错误码：" + code);
                AppConfig.setRunningOrder(null);
            }
        });
    }

    /**
     * One handler for all five ids that the ViewBinder attaches; tapping the avatar simply reloads
     * the driver info.
     */
    @OnClick({R.id.img_driver, R.id.rl_task, R.id.rl_message, R.id.btn_set, R.id.btn_attendance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_driver:
                getDriverInfo();
                break;
            case R.id.rl_task:
                TaskActivity.launch(this);
                break;
            case R.id.rl_message:
                MessageActivity.launch(this);
                break;
            case R.id.btn_set:
                onSet();
                break;
            case R.id.btn_attendance:
                onAttendance();
                break;
        }
    }

    /**
     * The dialog is filled from AppConfig by getConfig, and nothing is saved unless "确定" is
     * pressed; "取消" drops every change.
     */
    private void onSet() {
        LinearLayout rl_set = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_settings, null);
        SegmentedGroup settingGroup = rl_set.findViewById(R.id.setting_type_group);
        SlideSwitch swTts = rl_set.findViewById(R.id.sw_tts);
        SlideSwitch swAuto = rl_set.findViewById(R.id.sw_auto);
        SlideSwitch swNight = rl_set.findViewById(R.id.sw_night);
        SlideSwitch swPop = rl_set.findViewById(R.id.sw_pop);
        getConfig(settingGroup, swTts, swAuto, swNight, swPop);
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setContentView(rl_set);
        builder.setTitle("抢单设置");

        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // If no segment id matches, the stored order type stays as it was.
                if (settingGroup.getCheckedRadioButtonId() == R.id.setting_type_0)
                    AppConfig.setOrderType(0);
                if (settingGroup.getCheckedRadioButtonId() == R.id.setting_type_1)
                    AppConfig.setOrderType(1);
                if (settingGroup.getCheckedRadioButtonId() == R.id.setting_type_2)
                    AppConfig.setOrderType(2);
                AppConfig.setTTS(swTts.isOpen());
                AppConfig.setAutoTake(swAuto.isOpen());
                AppConfig.setNightMode(swNight.isOpen());
                AppConfig.setAutoPopup(swPop.isOpen());

                // Applies the brightness at once, and pushServiceStart then sends the new order
                // type to the service when online.
                screenSettings(swNight.isOpen());

                pushServiceStart();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    /**
     * 亮度调节
     */
    private void screenSettings(boolean isNightMode) {
        // Sets a brightness override for this window only (0.1 in night mode, 1.0 otherwise) and
        // leaves the system brightness setting untouched; FLAG_KEEP_SCREEN_ON is added in both
        // modes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isNightMode) {
            lp.screenBrightness = 0.1f;
        } else {
            lp.screenBrightness = 1.0f;
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(lp);
    }

    /**
     * 获取设置项
     */
    private void getConfig(SegmentedGroup settingGroup, SlideSwitch swTts, SlideSwitch swAuto, SlideSwitch swNight, SlideSwitch swPop) {
        // Any stored order type other than 0 or 1 is shown as type 2, so an unexpected value such
        // as 5 shows the third segment.
        if (AppConfig.getOrderType() == 0) {
            settingGroup.check(R.id.setting_type_0);
        } else if (AppConfig.getOrderType() == 1) {
            settingGroup.check(R.id.setting_type_1);
        } else {
            settingGroup.check(R.id.setting_type_2);
        }

        if (AppConfig.isTTS()) {
            swTts.setState(true);
        } else {
            swTts.setState(false);
        }

        if (AppConfig.isAutoTake()) {
            swAuto.setState(true);
        } else {
            swAuto.setState(false);
        }

        if (AppConfig.isNightMode()) {
            swNight.setState(true);
        } else {
            swNight.setState(false);
        }

        if (AppConfig.isAutoPopup()) {
            swPop.setState(true);
        } else {
            swPop.setState(false);
        }
    }

    /**
     * The prompt text and the positive button label both follow the current online flag, and the
     * button toggles it through switchState.
     */
    private void onAttendance() {
        RelativeLayout rl_attendance = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_attendance, null);
        TextView textView = rl_attendance.findViewById(R.id.attendance);
        textView.setText(AppConfig.isOnline() ? "是否下班？" : "是否上班？");
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setContentView(rl_attendance);
        builder.setTitle("");

        builder.setPositiveButton(AppConfig.isOnline() ? getResources().getString(R.string.mine_offline) : getResources().getString(R.string.mine_online), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switchState(AppConfig.isOnline());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is built before show so the scan listener can dismiss this exact instance
        // before opening the scanner.
        final DialogView attendanceDialog = builder.build();
        //扫码上班：扫到的码交给 onActivityResult（9993）上班
        View scan = rl_attendance.findViewById(R.id.attendance_scan);
        // Scanning is offered only when offline, as a second way to go on duty: the code comes
        // back through onActivityResult under 9993 and goes to startWork.
        scan.setVisibility(AppConfig.isOnline() ? View.GONE : View.VISIBLE);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceDialog.dismiss();
                ScanCodeActivity.launch(MineActivity.this);
            }
        });
        attendanceDialog.show();
    }

    /**
     * Creates a new list and adapter on every call; it is called from initView when already online
     * and after a successful startWork.
     */
    private void setOrder() {
        rv_order.setLayoutManager(new LinearLayoutManager(this));

        orders = new ArrayList<>();
        adapter = new OrderRecyclerViewAdapter(this);
        //订单点击事件
        adapter.setItemClickListener(new OrderRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                if (type == 0) {
                    // position indexes orders directly, which relies on the adapter showing the
                    // same list that getOrder passes to changeData; type 0 launches OrderActivity
                    // with its first flag false and any other type with true.
                    OrderActivity.launch(MineActivity.this, orders.get(position), false, false, false);
                } else {
                    OrderActivity.launch(MineActivity.this, orders.get(position), true, false, false);
                }
            }
        });

        // The adapter is new and cleared here, so the count check that follows normally triggers
        // pushServiceStart.
        adapter.clear();
        rv_order.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            //获取推送信息
            pushServiceStart();
        }
    }

    /**
     * Header and footer are inflated once; their contents are refilled each time the drawer opens,
     * so the name and avatar follow the latest driver info.
     */
    private void initDrawer() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final FrameLayout fl_header = (FrameLayout) inflater.inflate(R.layout.main_drawer_header, null);
        RelativeLayout rl_footer = (RelativeLayout) inflater.inflate(R.layout.main_drawer_footer, null);
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withDrawerWidthDp(280)
                .withToolbar(toolbar)
                .withStickyHeader(fl_header)
                .withStickyFooter(rl_footer)
                .withStickyFooterShadow(false)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("我的任务").withIcon(R.drawable.ic_nav_order).withIdentifier(1),
                        new PrimaryDrawerItem().withName("我的钱包").withIcon(R.drawable.ic_nav_wallet).withIdentifier(2),
                        new PrimaryDrawerItem().withName("消息中心").withIcon(R.drawable.ic_nav_message).withIdentifier(3),
                        new PrimaryDrawerItem().withName("离线地图").withIcon(R.drawable.ic_nav_offline).withIdentifier(4),
                        new PrimaryDrawerItem().withName("帮助服务").withIcon(R.drawable.ic_nav_help).withIdentifier(5)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if (drawerItem != null) {
                            if (drawerItem.getIdentifier() == 1) {
                                TaskActivity.launch(MineActivity.this);
                            }
                            if (drawerItem.getIdentifier() == 2) {
                                WalletActivity.launch(MineActivity.this);
                            }
                            if (drawerItem.getIdentifier() == 3) {
                                MessageActivity.launch(MineActivity.this);
                            }
                            if (drawerItem.getIdentifier() == 4) {
                                startActivity(new Intent(MineActivity.this, OfflineMapActivity.class));
                            }
                            if (drawerItem.getIdentifier() == 5) {
                                HelpActivity.launch(MineActivity.this);
                            }
                        }
                        // In MaterialDrawer, returning false leaves the click unconsumed, so the
                        // drawer closes after an item starts its screen; identifiers 1 to 5 match
                        // the order of the items above.
                        return false;
                    }
                })
                .build();
        drawer.getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                BezelImageView img_header = fl_header.findViewById(R.id.drawer_header);
                TextView tv_number = fl_header.findViewById(R.id.material_drawer_account_header_name);
                TextView tv_name = fl_header.findViewById(R.id.material_drawer_account_header_email);
                tv_number.setText(AppConfig.getAccount());
                if (AppConfig.getDriverInfo() != null) {
                    if (AppConfig.getDriverInfo().getName() != null) {
                        tv_name.setText(AppConfig.getDriverInfo().getName());
                    }
                    // The avatar is chosen in this order: the local file header_<account>.jpg
                    // under Taxi/driver/photo on external storage, then a non-empty picUrl from
                    // the driver info, then the default drawable. For account A1 the file checked
                    // is <sd>/Taxi/driver/photo/header_A1.jpg.
                    String folder = FileUtil.SDCardPath() + "/Taxi/driver/photo/";
                    String imgPath = folder + "header_" + AppConfig.getAccount() + ".jpg";
                    if (FileUtil.isExistFile(imgPath, false)) {
                        Glide.with(MineActivity.this).load(imgPath)
                                .placeholder(R.drawable.ic_user_default)
                                .error(R.drawable.ic_user_default)
                                .centerCrop()
                                .into(img_header);
                    } else if(AppConfig.getDriverInfo().getPicUrl() != null && !AppConfig.getDriverInfo().getPicUrl().equals("")){
                        Glide.with(MineActivity.this).load(AppConfig.getDriverInfo().getPicUrl())
                                .placeholder(R.drawable.ic_user_default)
                                .error(R.drawable.ic_user_default)
                                .centerCrop()
                                .into(img_header);
                    } else {
                        Glide.with(MineActivity.this).load(R.drawable.ic_user_default)
                                .placeholder(R.drawable.ic_user_default)
                                .error(R.drawable.ic_user_default)
                                .centerCrop()
                                .into(img_header);
                    }
                } else {
                    Glide.with(MineActivity.this).load(R.drawable.ic_user_default)
                            .placeholder(R.drawable.ic_user_default)
                            .error(R.drawable.ic_user_default)
                            .centerCrop()
                            .into(img_header);
                }
                // The listeners are set again on every open; setOnClickListener replaces the
                // previous one, so they do not pile up.
                img_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserActivity.launch(MineActivity.this, true);
                    }
                });

                Button btn_logout = rl_footer.findViewById(R.id.btn_logout);
                btn_logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting first keeps the item picked on the last visit from showing as
                // highlighted.
                drawer.deselect();
                drawer.openDrawer();
            }
        });
    }

    private void initView() {
        // Brightness follows the night-mode setting saved in an earlier session as soon as the
        // screen opens.
        screenSettings(AppConfig.isNightMode());
        //仍在上班（界面重开）时也要有订单列表
        if (AppConfig.isOnline()) {
            setOrder();
        }
    }

    /**
     * The alarm manager comes from the application context; the receiver registered here is
     * removed in onDestroy.
     */
    private void initAlarm() {
        alarmManager = (AlarmManager) App.context.getSystemService(ALARM_SERVICE);
        alarmReceiver = new AlarmReceiver();
        IntentFilter intentFilter = new IntentFilter();
        registerReceiver(alarmReceiver, intentFilter);
    }

    /**
     * Runtime permissions exist only from API 23 (M), so older devices skip the request and rely
     * on permissions granted at install.
     */
    private void initLocation() {
        //抽出动态权限（只在初始化中调用一次）
        GpsManager.getInstance().setListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkGPSPermission();
        }
    }

    /**
     * 获取正在进行的订单
     */
    private void runningOrder() {
        OrderListBean runningOrder = AppConfig.getRunningOrder();
        if (runningOrder == null) {
            CommonFunction.showMessage("获取当前进行的订单失败，请稍后重试");
        } else {
            OrderActivity.launch(this, runningOrder, false, false, true);
        }
    }

    /**
     * 确定进入正在进行的订单
     */
    private void runningOrderEnsure() {
        // The runningDialog check keeps a second confirm dialog from stacking on top of one still
        // showing; the last argument true marks the order as a running one in OrderActivity.
        final OrderListBean runningOrder = AppConfig.getRunningOrder();
        if (runningOrder == null) {
            CommonFunction.showMessage("获取当前进行的订单失败，请稍后重试");
        } else {
            if (runningDialog == null || !runningDialog.isShowing()) {
                RelativeLayout rl_going = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_going, null);
                DialogView.Builder builder = new DialogView.Builder(this);
                builder.setContentView(rl_going);
                builder.setTitle("");

                builder.setPositiveButton("立即进入", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OrderActivity.launch(MineActivity.this, runningOrder, false, false, true);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("暂不进入",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                runningDialog = builder.build();
                runningDialog.show();
            }
        }
    }

    /**
     * The last running-order confirm dialog, kept only for the isShowing check in
     * runningOrderEnsure.
     */
    private DialogView runningDialog;

    /**
     * 提示确认是否进入即将发车的订单
     */
    private void waitingOrderConfirm(final String result) {
        // The text is fixed; result is the string from the alarm service, passed unchanged to
        // OrderActivity when "查看" is pressed.
        RelativeLayout rl_waiting = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_waiting, null);
        TextView tv_content = rl_waiting.findViewById(R.id.content);
        tv_content.setText("您有半小时内出发的订单");
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setContentView(rl_waiting).setTitle("").setPositiveButton("查看", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderActivity.launch(MineActivity.this, result, false, true);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * 切换工作状态
     */
    private void switchState(boolean state) {
        if (state) {
            stopWork();
        } else {
            startWork("tp=2");
        }
    }

    /**
     * 上班接口
     */
    private void startWork(String code) {
        // The IMEI may be an empty string when the device id is not available; the request is sent
        // anyway.
        String driverID = AppConfig.getAccount();
        String imei = getIMEI();
        Call<CommonResponse> call = NetManager.builder().startwork(driverID, code, imei, "");
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                CommonResponse result = (CommonResponse) o;
                if (result.getResult() == 1) {
                    title.setText("附近订单");
                    //改变状态，存储起来
                    AppConfig.setOnline(true);
                    btnAttendance.setText(getResources().getString(R.string.mine_offline));
                    if (AppConfig.isTTS()) {
                        TTSManager.getInstance().start("上班了，好心情从现在开始", false);
                    }
                    //激活GPS，开始接收司机的GPS，向服务发送
                    GpsManager.getInstance().activate();
                    rlOffline.setVisibility(View.GONE);
                    rlOnline.setVisibility(View.VISIBLE);
                    //停止推送以及闹铃
                    pushServiceStop();
                    //显示订单
                    setOrder();
                } else {
                    CommonFunction.showMessage("上班失败！原因：" + result.getMsg());
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    /**
     * 获取终端IMEI号码
     */
    public String getIMEI() {
        TelephonyManager mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (mTelephonyManager.getDeviceId() == null) {
            CommonFunction.showMessage("无法获取IMEI信息！");
        } else {
            imei = mTelephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * 下班接口
     */
    private void stopWork() {
        String driverID = AppConfig.getAccount();
        Call<CommonResponse> call = NetManager.builder().stopwork(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                CommonResponse result = (CommonResponse) o;
                if (result.getResult() == 1) {
                    title.setText("智慧出租");
                    //改变状态，存储起来
                    AppConfig.setOnline(false);
                    btnAttendance.setText(getResources().getString(R.string.mine_online));
                    if (AppConfig.isTTS()) {
                        TTSManager.getInstance().start("下班了，休息一下吧", false);
                    }
                    //GPS
                    GpsManager.getInstance().deactivate();
                    rlOffline.setVisibility(View.VISIBLE);
                    rlOnline.setVisibility(View.GONE);
                    //开启推送
                    pushServiceStart();
                } else {
                    CommonFunction.showMessage("下班失败！原因：" + result.getMsg());
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    /**
     * Shows only the first running order. A null result or an empty list shows the empty
     * placeholder, and isFinishing keeps late messages from touching views of a closing activity.
     */
    private void getTask(Message msg) {
        if (!isFinishing()) {
            OrderRunning result = (OrderRunning) msg.obj;
            if (result != null && result.getOrderList().size() > 0) {
                final OrderListBean item = result.getOrderList().get(0);
                if (item != null) {
                    mStartTime.setText(item.getOrderTime());
                    mRouteStart.setText(item.getSource());
                    mRouteEnd.setText(item.getDestination());
                    mRouteState.setText(TextFormat.getState(item.getOrderStatus()));
                    task_empty.setVisibility(View.GONE);
                    task_item.setVisibility(View.VISIBLE);
                    task_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click fetches the running order again rather than using item, so
                            // the screen opens what the server reports at tap time.
                            checkRunningOrder(false);//进入订单
                        }
                    });
                }
            } else {
                task_empty.setVisibility(View.VISIBLE);
                task_item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the first message, and a tap opens that same item in MessageDetailActivity; an empty
     * or null result shows the placeholder.
     */
    private void getMessage(Message msg) {
        if (!isFinishing()) {
            com.veldabex.appdriver.bean.Message result = (com.veldabex.appdriver.bean.Message) msg.obj;
            if (result != null && result.getMsgList().size() > 0) {
                final com.veldabex.appdriver.bean.Message.MsgListBean item = result.getMsgList().get(0);
                if (item != null) {
                    mTitle.setText(item.getMsg());
                    mContent.setText(item.getMsgContent());
                    mDate.setText(item.getPublishTime());
                    message_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageDetailActivity.launch(MineActivity.this, item);
                        }
                    });
                    message_empty.setVisibility(View.GONE);
                    message_item.setVisibility(View.VISIBLE);
                }
            } else {
                message_empty.setVisibility(View.VISIBLE);
                message_item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取待出发的订单，并为最近的订单设置提醒
     */
    private void getWaitingOrder(Message msg) {
        OrderWaiting result = (OrderWaiting) msg.obj;
        int size = result.getOrderList().size();
        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
        if (size > 0) {
            OrderListBean nearestOrder = MainActivityHelper.getNearestOrder(result.getOrderList());
            AppConfig.setWaitingOrder(nearestOrder);
            if (nearestOrder != null) {
                setAlarm(nearestOrder);
            }
        } else {
            AppConfig.setWaitingOrder(null);
        }
    }

    /**
     * The trigger time is the order's stime in milliseconds minus TIME_THRITY_MINUTE. Request code
     * 9991 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its orderNum extra, and
     * RTC fires the alarm without waking a sleeping device.
     */
    private void setAlarm(OrderListBean nearestOrder) {
        //提前半小时提醒
        long triggerTime = DateUtil.stringToTimeMillis(nearestOrder.getStime()) - CommonConstant.TIME_THRITY_MINUTE;

        Intent intent = new Intent(this, AlarmService.class);
        intent.putExtra("orderNum", nearestOrder.getOrderNum());
        alarmIntent = PendingIntent.getService(this, 9991, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC, triggerTime, alarmIntent);
    }

    /**
     * Uses a plain Retrofit callback rather than BaseRequest, so errors are handled here and
     * nothing shows progress.
     */
    private void getUpdateInfo() {
        String appKey = "YOUR_APP_KEY";
        String versionCode = App.getInstance().getVersion();
        String versionType = "1";
        NetManager.builder(true).
                checkUpdate(appKey, versionCode, versionType).enqueue
                (new Callback<Update>() {
                    @Override
                    public void onResponse(Call<Update> call, Response<Update> response) {
                        Update result = response.body();
                        if (result == null) {
                            // A missing body goes to onFailure, so a response with code 500 shows
                            // "…原因：HTTP 500".
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // "0" continues straight away, "1" shows an optional dialog and continues
                        // without waiting for the answer, and "3" shows a forced dialog and does
                        // not continue; any other value only shows a toast, and afterCheckUpdate
                        // is skipped.
                        if (result.getUpdate().equals("0")) {
                            //不需要更新，进主界面
                            afterCheckUpdate();
                        } else if (result.getUpdate().equals("1")) {
                            //需要更新，是否更新
                            updateEnsure(result, false);
                            //再进主界面
                            afterCheckUpdate();
                        } else if (result.getUpdate().equals("3")) {
                            //强制更新，走完流程后结束程序
                            updateEnsure(result, true);
                        } else {
                            CommonFunction.showMessage("检查更新发生异常，请联系管理员");
                        }
                    }

                    @Override
                    public void onFailure(Call<Update> call, Throwable t) {
                        CommonFunction.showMessage("检查更新失败！原因：" + t.getMessage());
                    }
                });
    }

    /**
     * The dialog cannot be cancelled. For a forced update the positive button opens the download
     * but keeps the dialog showing, and the negative button finishes the activity and ends the
     * process.
     */
    private void updateEnsure(final Update update, final boolean isForceUpdate) {
        RelativeLayout rl_update = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_update, null);

        TextView version = rl_update.findViewById(R.id.version);
        TextView size = rl_update.findViewById(R.id.size);
        TextView ensure = rl_update.findViewById(R.id.ensure);

        version.setText("版本号：" + update.getNewVersion());
        size.setText("安装包大小：" + setSizeText(update.getTargetSize()) + "M");
        ensure.setText(isForceUpdate ? "您需要安装本次更新后才可继续使用，是否立即更新？" : "是否立即更新？");

        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setContentView(rl_update);
        builder.setTitle("");
        builder.setCancelable(false);

        builder.setPositiveButton("立即更新", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                processInstall(update.getApkUrl());
                if (!isForceUpdate) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("暂不更新",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isForceUpdate) {
                            dialog.dismiss();
                        } else {
                            //退出
                            MineActivity.this.finish();
                            System.exit(0);
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * 安装
     */
    private boolean processInstall(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
        return true;
    }

    /**
     * 设置大小字符串，单位M
     */
    private String setSizeText(String number) {
        String result = "";
        try {
            float sizeMb = Float.parseFloat(number) / (1024 * 1024);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            result = decimalFormat.format(sizeMb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取司机信息
     */
    private void getDriverInfo() {
        String driverID = AppConfig.getAccount();
        Call<DriverInfo> call = NetManager.builder().driverinfo(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                DriverInfo result = (DriverInfo) o;
                AppConfig.setDriverInfo(result);
                if (!isFinishing()) {
                    Glide.with(MineActivity.this).load(AppConfig.getDriverInfo().getPicUrl()).placeholder(R.mipmap.drive_defaultface).dontAnimate().into(imgDriver);
                    mDriverName.setText(result.getName());
                    mDriverNo.setText(result.getTaxiNo());
                    mDriverComp.setText(result.getCompany());
                    // An empty order count is shown as 0, so "" gives "总共接单0单".
                    mCount.setText("总共接单" + (result.getOrderNum().equals("") ? "0" : result.getOrderNum()) + "单");
                    //driverstatus 1 通过
                    //driverstatus 2 没有通过
                    //driverstatus 3 待审核
                    //driverstatus 4 黑名单用户
                    if (AppConfig.getDriverInfo().getDriverstatus() == 1) {
                        btnAttendance.setEnabled(true);
                    } else if (AppConfig.getDriverInfo().getDriverstatus() == 2) {
                        CommonFunction.showMessage("资料未通过审核");
                        checkFailed();
                    } else if (AppConfig.getDriverInfo().getDriverstatus() == 3) {
                        CommonFunction.showMessage("资料审核中");
                        checking();
                    } else if (AppConfig.getDriverInfo().getDriverstatus() == 4) {
                        CommonFunction.showMessage("您现在是黑名单用户，无法上班！");
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    /**
     * Disables going on duty; "退出" calls App.exit, and "确定" only closes the dialog.
     */
    private void checking() {
        btnAttendance.setEnabled(false);
        DialogView.Builder builder = new DialogView.Builder(this)
                .setMessage("您的资料正在审核中！").setTitle("审核中")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("退出", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        App.getInstance().exit();
                    }
                });
        builder.build().show();
    }

    /**
     * Disables going on duty; "确定" opens UserActivity with false so the driver can resubmit.
     */
    private void checkFailed() {
        btnAttendance.setEnabled(false);
        DialogView.Builder builder = new DialogView.Builder(this)
                .setMessage("您的资料没有通过审核。是否重新去审核？").setTitle("审核未通过")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserActivity.launch(MineActivity.this, false);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.build().show();
    }

    /**
     * 用来展示列表数据
     */
    private void getOrder(Message msg) {
        OrderList result = (OrderList) msg.obj;

        limitSize(result);
        checkDuplicateOrders();
        checkTimeoutOrders();

        adapter.changeData(orders);

        if (result.getOrderList().size() > 0) {
            if (AppConfig.isTTS()) {
                String start = result.getOrderList().get(0).getSource();
                String type;
                if (result.getOrderList().get(0).getOrderType() == 1) {
                    type = "实时";
                } else {
                    type = "预约";
                }
                String he;
                if (result.getOrderList().get(0).getHecheng() == 0)
                    he = "允许合乘";
                else
                    he = "";
                TTSManager.getInstance().start(start + "有新的" + type + "订单！" + he, false);
            }

            OrderListBean orderListBean = result.getOrderList().get(0);
            if (!orderListBean.isRead() && AppConfig.isAutoTake()) {
                OrderActivity.launch(MineActivity.this, orderListBean, true, false, false);
                orderListBean.setRead(true);
            } else if (!orderListBean.isRead() && AppConfig.isAutoPopup()) {
                OrderActivity.launch(MineActivity.this, orderListBean, false, true, false);
                orderListBean.setRead(true);
            }
        }
    }

    /**
     * 限制List大小
     */
    private void limitSize(OrderList result) {
        if (orders != null && result != null && result.getOrderList() != null) {
            //添加订单入列表（最新订单添加到最前面）
            for (int i = 0; i < result.getOrderList().size(); i++) {
                orders.add(i, result.getOrderList().get(i));
            }
            //限制列表大小（取前10条）
            if (orders.size() > 10) {
                for (int i = orders.size() - 1; i >= 10; i--) {
                    orders.remove(i);
                }
            }
        }
    }

    /**
     * 检测订单列表重复
     */
    private void checkDuplicateOrders() {
        if (orders != null && orders.size() >= 1) {
            for (int i = 0; i < orders.size() - 1; i++) {
                for (int j = i + 1; j < orders.size(); j++) {
                    if (orders.get(i).getOrderNum().equals(orders.get(j).getOrderNum())) {
                        if (orders.get(j).isRead()) orders.get(i).setRead(true);
                        orders.remove(j);
                        j--;
                    }
                }
            }
        }
    }

    /**
     * 检测订单有否超时
     */
    private void checkTimeoutOrders() {
        if (orders != null && orders.size() >= 1) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                String time = orders.get(i).getOrderTime();
                if (time != null && !time.equals("")) {
                    if (Math.abs(DateUtil.differToNow(time)) > 2 * 60 * 1000) {
                        orders.remove(i);
                    }
                }
            }
        }
    }

    /**
     * status is not used; every call shows the same toast.
     */
    private void getFail(int status) {
        CommonFunction.showMessage("获取推送信息失败！");
    }

    /**
     * 注销账号
     */
    private void logout() {
        CommonFunction.showProgressDialog(this, "注销中");
        String driverID = AppConfig.getAccount();
        Call<CommonResponse> call = NetManager.builder().logout(driverID);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                CommonFunction.closeProgressDialog();
                CommonResponse result = (CommonResponse) o;
                if (result.getResult() == 1) {
                    Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                    startActivity(intent);

                    AppConfig.setAccount("");
                    AppConfig.setPassword("");
                    AppConfig.setPhoneNumber("");

                    AppConfig.setOnline(false);
                    AppConfig.setRunningOrder(null);
                    AppConfig.setWaitingOrder(null);

                    //停止服务
                    pushServiceStop();
                    finish();
                } else {
                    CommonFunction.showMessage("注销失败！原因：" + result.getMsg());
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    /**
     * The local alarmIntent is the bind Intent and is separate from the field of the same name,
     * which holds the scheduled PendingIntent.
     */
    public void bindAllService() {
        Intent pushingIntent = new Intent(this, PushingService.class);
        bindService(pushingIntent, pushingConn, Context.BIND_AUTO_CREATE);

        Intent alarmIntent = new Intent(this, AlarmService.class);
        bindService(alarmIntent, alarmConn, Context.BIND_AUTO_CREATE);
    }

    public void unbindAllService() {
        //取消绑定服务
        unbindService(pushingConn);

        unbindService(alarmConn);
    }

    /**
     * Returns false after handling; with Handler.Callback that lets the Handler's own
     * handleMessage run too, and the default one does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int status = msg.what;
        switch (status) {
            case 0x0011:
                getOrder(msg);
                break;
            case 0x0012:
                getTask(msg);
                break;
            case 0x0013:
                getMessage(msg);
                break;
            case 0x0014:
                getWaitingOrder(msg);
                break;
            case 0x0016:
                waitingOrderConfirm((String) msg.obj);
                break;
            case 0x0111:
                getFail(status);
                break;
        }

        return false;
    }

    /**
     * 334 comes back from the order screen: while online, result 111 removes the order from orders
     * and 222 marks it read, and any "message" extra is then spoken and shown. 333 with 321 opens
     * the running order, and 9993 sends the scanned code to startWork.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 334) {
            if (data == null) {
                return;
            }

            if (AppConfig.isOnline()) {
                if (resultCode == 111) {
                    if (data.getStringExtra("orderNum") != null) {
                        String orderNum = data.getStringExtra("orderNum");
                        // All entries with the order number are removed; walking backwards keeps
                        // the removals from skipping entries.
                        for (int i = orders.size() - 1; i >= 0; i--) {
                            if (orders.get(i).getOrderNum().equals(orderNum)) {
                                orders.remove(i);
                            }
                        }
                    }
                } else if (resultCode == 222) {
                    if (data.getStringExtra("orderNum") != null) {
                        String orderNum = data.getStringExtra("orderNum");
                        for (int i = orders.size() - 1; i >= 0; i--) {
                            if (orders.get(i).getOrderNum().equals(orderNum)) {
                                orders.get(i).setRead(true);
                            }
                        }
                    }
                }
            }

            if (data.getStringExtra("message") != null) {
                String message = data.getStringExtra("message");
                TTSManager.getInstance().start(message, false);
                CommonFunction.showMessage(message);
            }
        } else if (requestCode == 333) {
            if (resultCode == 321) {
                runningOrder();
            }
        } else if (requestCode == 9993) {
            if (data == null) {
                return;
            }
            String code = data.getStringExtra("code");
            startWork(code);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back presses at 0 ms and 1500 ms exit, since 1500 ≤ 2000; a second press at 2500 ms shows
     * the toast again and restarts the window. The volume keys adjust the music stream and are
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > minTime) {
                CommonFunction.showMessage("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                App.getInstance().exit();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            audioManager = (AudioManager) App.context.getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            audioManager = (AudioManager) App.context.getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fixes are only logged here; GpsManager handles everything else about the location.
     */
    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        Log.e("GPS", aMapLocation.getLatitude() + "  " + aMapLocation.getLongitude());
    }

    @Override
    public void onLocationFail(String message, int code) {
        Log.e("GPS", "定位失败," + code + ": " + message);
    }

    /**
     * Asks only when some location permission is missing; the result comes back through
     * onRequestPermissionsResult to permissionListener.
     */
    private void checkGPSPermission() {
        // Ask for permission if it wasn't granted yet
        if (!PermissionManager.hasPermissions(this, CommonConstant.LOCATION_PERMISSIONS)) {
            LogUtil.i("Asking for Runtime Permissions...");
            PermissionManager.requestPermissions(this, permissionListener, "请求GPS权限", CommonConstant.LOCATION_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(this, permissionListener, requestCode, permissions, grantResults);
    }

    /**
     * A grant counts as success only if every entry in LOCATION_PERMISSIONS is granted; for
     * example, two granted out of three gives the failure toast.
     */
    private final PermissionManager.PermissionListener permissionListener = new PermissionManager.PermissionListener() {
        @Override
        public void onPermissionsGranted(@NonNull List<String> perms) {
            if (perms.size() == CommonConstant.LOCATION_PERMISSIONS.length) {
                LogUtil.i("We have all required permission, moving on fetching location!");
            } else {
                LogUtil.i("User denied some of required permissions! Even though we have following permissions now, task will still be aborted.");
                CommonFunction.showMessage("授权失败！");
            }
        }

        @Override
        public void onPermissionsDenied(@NonNull List<String> perms) {
            LogUtil.i("User denied required permissions!");
            CommonFunction.showMessage("没有权限！请前往系统设置手动赋予权限");
        }

        @Override
        public void onPermissionRequestRejected() {
            LogUtil.i("User didn't even let us to ask for permission!");
            CommonFunction.showMessage("用户拒绝授予权限！");
        }
    };
}
