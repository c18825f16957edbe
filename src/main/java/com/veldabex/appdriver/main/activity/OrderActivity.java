/*
 * Runs a driver's single order screen, from grabbing an order until the trip ends. It takes the
 * order from the launch intent or fetches it by number, shows its details over an AMap map, and
 * moves through page states stored in the shared UseState. The main button's label chooses what a
 * tap does: send a grab request, cancel the grab, or start navigation. A bound PollingService
 * polls grab and order status, and its callbacks post codes to mHandler, where handleMessage turns
 * each code into a state step or a finish whose result intent carries the order number. GPS fixes
 * pass through mMapHandler to redraw the driver and passenger markers.
 */
package com.veldabex.appdriver.main.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CLocation;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.UseState;
import com.veldabex.appdriver.main.adapter.PassengerWindowAdapter;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.appdriver.network.service.PollingService;
import com.veldabex.appdriver.support.GpsManager;
import com.veldabex.appdriver.support.TTSManager;
import com.veldabex.appdriver.utils.DriveRouteColorfulOverLay;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.base.BaseMapActivity;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.common.TextFormat;
import com.veldabex.common.helper.PermissionManager;
import com.veldabex.common.helper.PlayHelper;
import com.veldabex.common.util.DateUtil;
import com.veldabex.common.util.LogUtil;
import com.veldabex.common.util.MapUtil;
import com.veldabex.common.view.DialogView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own listener for map loading, route search results, GPS fixes and mHandler messages.
 * getMapView passes mMapView to BaseMapActivity.
 */
public class OrderActivity extends BaseMapActivity implements AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, GpsManager.LocationResponseListener, Handler.Callback {



    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView title;

    @Bind(R.id.map)
    MapView mMapView;

    @Bind(R.id.map_local)
    TextView mLocal;

    @Bind(R.id.map_tmc)
    TextView mTMC;

    /**
     * The text of this button doubles as a state selector: orderRequest reads it to decide whether
     * a tap grabs, cancels the grab or navigates.
     */
    @Bind(R.id.map_onekey_call)
    Button mCall;

    /*订单详情*/
    @Bind(R.id.tv_type)
    TextView mType;
    @Bind(R.id.tv_hecheng)
    TextView mHecheng;
    @Bind(R.id.tv_start_time)
    TextView mStartTime;
    @Bind(R.id.tv_route_start)
    TextView mRouteStart;
    @Bind(R.id.tv_route_end)
    TextView mRouteEnd;
    @Bind(R.id.icon_end)
    ImageView mIconEnd;
    @Bind(R.id.iv_record)
    ImageView mRecord;
    /**
     * Shown only in the pickup stage (orderTaken, setClient). Every other stage hides it.
     */
    @Bind(R.id.map_buttons)
    LinearLayout mapButtons;

    /**
     * Stays null until setUpMapIfNeeded runs, and several methods check for null before using it.
     */
    private AMap mMap;
    private RouteSearch mRouteSearch;
    /**
     * The driver marker that setCenterMarker pins to the screen centre. It is replaced when found
     * invisible.
     */
    private Marker currentMarker;

    private DialogView cancelDialog;
    private AudioManager audioManager;
    /**
     * The latest GPS fix, filled by locationFinished. onNav refuses to navigate while it is still
     * null.
     */
    private CLocation current;
    /**
     * Holds the pickup point from the order's lat/lng (setParams) until onTaxi swaps it for the
     * trip's end coordinates. It is null when the coordinates are missing, empty or zero.
     */
    private CLocation destination;
    /**
     * Set in onServiceConnected and nulled on disconnect. While it is null, startTakingServer and
     * startStateServer only rebind.
     */
    private PollingService pollingService;
    private OrderListBean order;
    /**
     * Only together with isAuto false does this start the 30-second auto-close countdown in
     * initOrder.
     */
    private boolean isAutoPop = false;
    /**
     * Makes onServiceConnected fire orderRequest after 3 s. orderRequest clears it, so a later
     * reconnect does not grab again.
     */
    private boolean isAuto;
    /**
     * True from orderTaking or autoTaking until a grab outcome. While it is true, exitEnsure asks
     * before leaving in early states.
     */
    private boolean isTaking = false;
    /**
     * Ensures the pickup announcement in onTaxi is spoken at most once per activity.
     */
    private boolean hasPlayed = false;
    /**
     * When the screen was opened from the order list, this suppresses the grab-success dialog and
     * the pickup announcement.
     */
    private boolean isFromList = false;
    /**
     * Empty until an order is loaded. It is sent with every request and put into every result
     * intent.
     */
    private String currentOrderNum = "";
    /**
     * An order type of 2 makes orderTaken finish at once instead of showing the pickup stage.
     */
    private int currentOrderType = 1;
    /**
     * Empty until setClient stores the passenger mobile. Until then onConnect ignores taps.
     */
    private String callNumber = "";


    /**
     * Starts the screen for a result with request code 334. The caller receives result 111 or 222,
     * both with an "orderNum" extra. Only this overload passes "pop".
     */
    public static void launch(BaseActivity context, OrderListBean order, boolean isAuto, boolean isAutoPop, boolean isFromList) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("auto", isAuto);
        intent.putExtra("pop", isAutoPop);
        intent.putExtra("list", isFromList);
        context.startActivityForResult(intent, 334);
    }

    /**
     * No "pop" extra is sent, so isAutoPop reads false. initParams then fetches the order through
     * getOrder.
     */
    public static void launch(BaseActivity context, String orderNum, boolean isAuto, boolean isFromList) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("auto", isAuto);
        intent.putExtra("list", isFromList);
        context.startActivityForResult(intent, 334);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected MapView getMapView() {
        return mMapView;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registers the activity with the App instance.
        App.getInstance().addActivity(this);
        toolbar.setTitle("");
        title.setText("抢单中");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEnsure();
            }
        });
        // Created before initParams because setParams may post status messages through
        // switchState. Those messages run only after afterCreate returns, so after the INIT reset
        // below.
        mHandler = new Handler(this);
        screenSettings(AppConfig.isNightMode());
        initParams();
        setUpMapIfNeeded();
        updateMapControl();
        // Resets UseState, labels the button for grabbing and starts GPS updates every 3 s.
        switchPageState(UseState.USE_STATE_INIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding is asynchronous. Polling listeners exist only once onServiceConnected has run.
        bindPollingService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the running and taking flags before unbinding. On the next onStart,
        // onServiceConnected restarts status polling only in the taken, on-way, on-car or
        // waiting-pay states.
        if (pollingService != null) {
            pollingService.setOrderRunning(false);
            pollingService.setOrderTaking(false);
        }
        unbindPollingService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to call again, since setUpMapIfNeeded does its work only while mMap is null.
        setUpMapIfNeeded();
        // Shows the offline dialog on every resume while there is no network.
        checkNetWork();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates. onResume does not restart them; onLocal does.
        GpsManager.getInstance().deactivate();
    }

    @Override
    public void onDestroy() {
        // Removes pending runnables such as the delayed orderRequest and startTakingServer, so
        // they cannot run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        GpsManager.getInstance().destroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Night mode dims the window to 0.1 brightness and day mode uses 1.0. In both cases the screen
     * is kept on.
     */
    private void screenSettings(boolean isNightMode) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isNightMode) {
            lp.screenBrightness = 0.1f;
        } else {
            lp.screenBrightness = 1.0f;
        }
        //应用保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(lp);
    }

    /**
     * The null guard makes sure the listeners, the RouteSearch and the initial driver marker are
     * created only once.
     */
    private void setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = mMapView.getMap();
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setTiltGesturesEnabled(false); // 禁止倾斜
            mMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止旋转
            mMap.setOnMapLoadedListener(this);
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            currentMarker = mMap.addMarker(new MarkerOptions()
                    .snippet("driver")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car_icon))
                    .draggable(false));
        }
    }

    private void initParams() {
        // An order passed in the intent takes precedence. Otherwise the order is fetched by
        // "orderNum".
        order = (OrderListBean) getIntent().getSerializableExtra("order");
        isAuto = getIntent().getBooleanExtra("auto", false);
        isAutoPop = getIntent().getBooleanExtra("pop", false);
        isFromList = getIntent().getBooleanExtra("list", false);
        if (order != null) {
            setParams();
        } else {
            getOrder();
        }
    }

    /**
     * On failure only a toast is shown and order stays null, so setParams never runs.
     */
    private void getOrder() {
        String driverID = AppConfig.getAccount();
        String orderNum = getIntent().getStringExtra("orderNum");
        CommonFunction.showProgressDialog(this, "订单信息获取中，请稍候");
        Call<OrderListBean> call = NetManager.builder().curorderdetail(driverID, orderNum);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                order = (OrderListBean) data;
                setParams();
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    private void setParams() {
        mType.setText(getOrderType(order));
        // A hecheng value of 0 shows the shared-ride tag. Any other value leaves the tag empty.
        mHecheng.setText(order.getHecheng() == 0 ? "合乘" : "");
        mStartTime.setText(order.getOrderTime());
        mRouteStart.setText(order.getSource());
        mRouteEnd.setText(order.getDestination());
        // The end icon is hidden when the destination text is null or empty.
        mIconEnd.setVisibility(order.getDestination() == null || order.getDestination().equals("") ? View.GONE : View.VISIBLE);
        mRecord.setVisibility(order.getIsVoice() == 0 ? View.GONE : View.VISIBLE);
        // A coordinate that is null, empty or zero in either axis means there is no pickup point.
        // For example, lat "0" gives destination null, which later blocks onNav. Non-numeric text
        // would throw from Double.valueOf.
        if (order.getLat() != null && order.getLng() != null && !order.getLat().equals("") && !order.getLng().equals("") && Double.valueOf(order.getLat()) != 0 && Double.valueOf(order.getLng()) != 0) {
            CLocation loc = new CLocation();
            loc.setLatitude(Double.valueOf(order.getLat()));
            loc.setLongitude(Double.valueOf(order.getLng()));
            destination = loc;
        } else {
            destination = null;
        }
        currentOrderNum = order.getOrderNum();
        currentOrderType = order.getOrderType();

        // The auto path goes straight to autoTaking. Otherwise the server's order status is routed
        // through switchState.
        if (isAuto) {
            switchPageState(UseState.USE_STATE_REQUEST_AUTO);
        } else {
            switchState(order.getOrderStatus(), order);
        }

    }

    private String getOrderType(OrderListBean order) {
        // Car type 2 takes priority. For example, car type 2 with order type 2 shows "回程".
        // Otherwise order type 2 shows "预约" and every other type "实时".
        return order.getCarType() == 2 ? "回程" : order.getOrderType() == 2 ? "预约" : "实时";
    }

    /**
     * Also reached through the ViewBinder's debounced listeners. The switch must list every id
     * bound there.
     */
    @OnClick({R.id.map_onekey_call, R.id.map_connect, R.id.map_cancel, R.id.map_get, R.id.map_nav, R.id.map_local, R.id.map_tmc, R.id.iv_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_onekey_call:
                orderRequest();
                break;
            case R.id.map_connect:
                onConnect();
                break;
            case R.id.map_cancel:
                cancelEnsure();
                break;
            case R.id.map_get:
                startOrder();
                break;
            case R.id.map_nav:
                onNav();
                break;
            case R.id.map_local:
                onLocal();
                break;
            case R.id.map_tmc:
                onTMC();
                break;
            case R.id.iv_record:
                onPlayRecord();
                break;
            default:
                break;
        }
    }

    /**
     * 检查网络
     */
    private void checkNetWork() {
        // The dialog appears only when CommonFunction reports the network as unconnected. The
        // Settings button opens the wireless settings.
        int networkState = CommonFunction.getNetworkState(this);
        if (networkState == CommonConstant.NETWORK_UNCONNECT) {
            RelativeLayout rl_network = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_network, null);
            DialogView.Builder builder = new DialogView.Builder(this);
            builder.setContentView(rl_network);
            builder.setTitle("");
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }
    }

    /**
     * 定位到当前位置
     */
    public void onLocal() {
        // Refreshes the traffic icon, re-centres the driver marker and restarts GPS with
        // GpsManager's default interval.
        if (mMap != null) {
            updateMapControl();
            setCenterMarker();
            GpsManager.getInstance().activate();
        }
    }

    /**
     * 路况显示
     */
    private void onTMC() {
        // Toggles the traffic layer and then refreshes the button icon to match.
        if (mMap != null) {
            if (mMap.isTrafficEnabled()) {
                mMap.setTrafficEnabled(false);
            } else {
                mMap.setTrafficEnabled(true);
            }
            updateMapControl();
        }
    }

    /**
     * 拨号功能
     */
    private void onConnect() {
        // Taps do nothing until setClient has stored a number. On Android M and later the runtime
        // permission is checked first.
        if (!TextUtils.isEmpty(callNumber)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkCallPermission();
            } else {
                call(callNumber);
            }
        }
    }

    /**
     * ACTION_CALL dials at once after confirmation, without the dialer's own confirmation, so the
     * call permission must already be held.
     */
    private void call(final String phoneNumber) {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("是否拨打乘客电话？");
        builder.setTitle("系统提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * Reached only from the options menu, which onPrepareOptionsMenu shows only in the INIT state.
     */
    private void callCenter() {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("是否拨打中心电话？");
        builder.setTitle("系统提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "000-00000000"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 至目的地
     */
    private void onNav() {
        // Needs both a GPS fix and a destination. It hands NaviActivity exactly two points, start
        // first and end second.
        if (current != null && destination != null) {
            NaviLatLng startNav = new NaviLatLng(current.getLatitude(), current.getLongitude());
            NaviLatLng endNav = new NaviLatLng(destination.getLatitude(), destination.getLongitude());
            ArrayList<NaviLatLng> point = new ArrayList<>();
            point.add(startNav);
            point.add(endNav);
            NaviActivity.launch(this, point);
        } else {
            CommonFunction.showMessage("缺少起始地或目的地信息，无法计算路径");
        }
    }

    /**
     * 地图显示设置
     */
    private void updateMapControl() {
        // The icon map_btn_tmc_n is used while traffic is on, and map_btn_tmc_p while it is off.
        if (mMap != null) {
            if (mMap.isTrafficEnabled()) {
                mTMC.setBackgroundResource(R.mipmap.map_btn_tmc_n);
            } else {
                mTMC.setBackgroundResource(R.mipmap.map_btn_tmc_p);
            }
        }
    }

    /**
     * Confirms withdrawing the grab request. Only the positive button reaches cancelContest.
     */
    private void cancelCall() {
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setMessage("取消叫单？");
        builder.setTitle("取消叫单");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelContest();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        cancelDialog = builder.build();
        cancelDialog.show();
    }

    /**
     * The buttons are reversed: the positive "不取消了" keeps the order, and the negative "仍然取消" calls
     * cancelOrder.
     */
    private void cancelEnsure() {
        RelativeLayout rl_cancel = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_cancel, null);
        DialogView.Builder builder = new DialogView.Builder(this);
        builder.setContentView(rl_cancel);
        builder.setTitle("取消订单");
        builder.setPositiveButton("不取消了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("仍然取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder();
                dialog.dismiss();
            }
        });
        cancelDialog = builder.build();
        cancelDialog.show();
    }

    /**
     * Counts 30 s in 1 s ticks. A toast appears once the whole seconds left drop below 4; for
     * example 3999 ms gives 3, then 2 and 1.
     */
    private CountDownTimer timer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished / 1000 < 4) {
                CommonFunction.showMessage(millisUntilFinished / 1000 + "秒后关闭当前页面");
            }
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent();
            intent.putExtra("orderNum", currentOrderNum);
            setResult(222, intent);
            finish();
        }
    };

    private void ensure() {
        // Skipped for orders opened from the list. Otherwise it stops the countdown, speaks the
        // success message and shows it in a dialog.
        if (!isFromList) {
            timer.cancel();
            String message = "成功抢到订单，准备开始执行";
            TTSManager.getInstance().start(message, false);
            DialogView.Builder builder = new DialogView.Builder(this);
            builder.setMessage(message);
            builder.setTitle("抢单成功");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }
    }

    /**
     * While grabbing in the INIT, request, taking or taken states, the driver must confirm
     * leaving, which then returns 222. Without isTaking, the INIT state returns 222 and every
     * other state 111, always with the order number.
     */
    private void exitEnsure() {
        final Intent intent = new Intent();
        intent.putExtra("orderNum", currentOrderNum);
        if (isTaking && (UseState.get().getCurrent() == UseState.USE_STATE_INIT || UseState.get().getCurrent() == UseState.USE_STATE_ORDER_REQUEST || UseState.get().getCurrent() == UseState.USE_STATE_ORDER_TAKING || UseState.get().getCurrent() == UseState.USE_STATE_ORDER_TAKEN)) {
            DialogView.Builder builder = new DialogView.Builder(this);
            builder.setMessage("您将失去这次抢单机会，是否确认退出？");
            builder.setTitle("退出抢单");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(222, intent);
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            cancelDialog = builder.build();
            cancelDialog.show();
        } else {
            if (UseState.get().getCurrent() == UseState.USE_STATE_INIT) {
                setResult(222, intent);
                finish();
            } else {
                setResult(111, intent);
                finish();
            }
        }
    }

    /**
     * A result of 1 moves to ORDER_TAKING, which starts grab polling. Any other result or a
     * network failure switches to TAKE_FAIL, for which switchPageState has no branch, so the
     * screen stays as it was.
     */
    private void onCall() {
        String driverID = AppConfig.getAccount();
        String orderNum = currentOrderNum;
        CommonFunction.showProgressDialog(this, "提交抢单请求中，请稍候");
        Call<CommonResponse> call = NetManager.builder().contest(driverID, orderNum);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                CommonResponse result = (CommonResponse) data;
                if (result.getResult() == 1) {
                    switchPageState(UseState.USE_STATE_ORDER_TAKING);
                } else {
                    CommonFunction.showMessage("提交抢单请求失败！原因：" + result.getMsg());
                    switchPageState(UseState.USE_STATE_TAKE_FAIL);
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
                switchPageState(UseState.USE_STATE_TAKE_FAIL);
            }
        });
    }

    /**
     * Sends the current time as the start time. Only a result of 1 moves to ON_CAR; otherwise the
     * reason is shown and the state is kept.
     */
    private void startOrder() {
        String driverID = AppConfig.getAccount();
        String orderNum = currentOrderNum;
        String startTime = DateUtil.getCurTime();
        CommonFunction.showProgressDialog(this, "准备开始订单，请稍候");
        Call<CommonResponse> call = NetManager.builder().startorder(driverID, orderNum, startTime);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                CommonResponse result = (CommonResponse) data;
                if (result.getResult() == 1) {
                    switchPageState(UseState.USE_STATE_ON_CAR);
                } else {
                    CommonFunction.showMessage("订单开始失败！原因：" + result.getMsg());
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
     * On success it closes the screen with 111, a message and the order number. On failure the
     * grab stage stays.
     */
    private void cancelContest() {
        String driverID = AppConfig.getAccount();
        String orderNum = currentOrderNum;
        CommonFunction.showProgressDialog(this, "抢单取消中，请稍候");
        Call<CommonResponse> call = NetManager.builder().cancelcontest(driverID, orderNum);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                CommonResponse result = (CommonResponse) data;
                if (result.getResult() == 1) {
                    String message = "成功取消抢单！";
                    Intent intent = new Intent();
                    intent.putExtra("message", message);
                    intent.putExtra("orderNum", currentOrderNum);
                    setResult(111, intent);
                    finish();
                } else {
                    CommonFunction.showMessage("抢单取消失败！原因：" + result.getMsg());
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
     * Sends a fixed reason. On success it returns 111 with the points-deduction message. On
     * failure the screen stays open.
     */
    private void cancelOrder() {
        String driverID = AppConfig.getAccount();
        String orderNum = currentOrderNum;
        String reason = "司机取消";
        CommonFunction.showProgressDialog(this, "订单取消中，请稍候");
        Call<CommonResponse> call = NetManager.builder().cancelorder(driverID, orderNum, reason);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                CommonFunction.closeProgressDialog();
                CommonResponse result = (CommonResponse) data;
                if (result.getResult() == 1) {
                    String message = "您已取消订单，积分扣除！";
                    Intent intent = new Intent();
                    intent.putExtra("message", message);
                    intent.putExtra("orderNum", currentOrderNum);
                    setResult(111, intent);
                    finish();
                } else {
                    CommonFunction.showMessage("订单取消失败！原因：" + result.getMsg());
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    // 申请连接Service
    private ServiceConnection pollingConn = new ServiceConnection() {
        // Runs on every bind, so the listeners below are installed again after each onStart.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pollingService = ((PollingService.PollingBinder) service).getService();
            if (pollingService != null) {
                // The 3 s delay lets the page settle before orderRequest reads the button label,
                // which is still the grab label on the auto path.
                if (isAuto) {//叫单
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderRequest();
                        }
                    }, 3000);
                }

                // Resumes status polling when the order is already past the grab, for example
                // after returning from onStop.
                if (UseState.get().getCurrent() == UseState.USE_STATE_ORDER_TAKEN || UseState.get().getCurrent() == UseState.USE_STATE_ON_WAY || UseState.get().getCurrent() == UseState.USE_STATE_ON_CAR || UseState.get().getCurrent() == UseState.USE_STATE_WAITING_PAY) {
                    pollingService.setOrderNum(currentOrderNum);
                    pollingService.setOrderRunning(true);
                    pollingService.startOrderState();
                }

                // Each callback clears the taking flag, then posts a code (17 taken, 257
                // cancelled, 259 failed) so that the page changes run in handleMessage through
                // mHandler.
                pollingService.setOnOrderTakingListener(new PollingService.OnOrderTakingListener() {
                    @Override
                    public void onOrderTakingSuccess() {
                        pollingService.setOrderTaking(false);
                        mHandler.sendEmptyMessage(17);
                    }

                    @Override
                    public void onOrderTakingCancel() {
                        pollingService.setOrderTaking(false);
                        mHandler.sendEmptyMessage(257);
                    }

                    @Override
                    public void onOrderTakingFailed() {
                        pollingService.setOrderTaking(false);
                        mHandler.sendEmptyMessage(259);
                    }
                });

                pollingService.setOnOrderViewListener(new PollingService.OnOrderViewListener() {
                    @Override
                    public void onOrderViewSuccess(OrderListBean result) {
                        // switchState posts its own message, so this callback does not need to
                        // touch views directly.
                        int state = result.getOrderStatus();
                        switchState(state, result);
                    }

                    @Override
                    public void onOrderViewCancel() {
                        // Status polling is stopped before posting 258 for a cancel or 260 for a
                        // failure. Both end in a finish with 111.
                        pollingService.setOrderRunning(false);
                        mHandler.sendEmptyMessage(258);
                    }

                    @Override
                    public void onOrderViewFailed() {
                        pollingService.setOrderRunning(false);
                        mHandler.sendEmptyMessage(260);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the field null, the next startTakingServer or startStateServer call rebinds the
            // service.
            pollingService = null;
        }
    };

    // 绑定Service
    public void bindPollingService() {
        Intent pollingIntent = new Intent(this, PollingService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running. The connection object
        // is shared with unbindPollingService.
        bindService(pollingIntent, pollingConn, Service.BIND_AUTO_CREATE);
    }

    // 解绑Service
    public void unbindPollingService() {
        // Must be paired with a prior bind of the same pollingConn. onStop always follows an
        // onStart that bound it.
        unbindService(pollingConn);
    }

    private static Handler mHandler;

    @Override
    public boolean handleMessage(Message msg) {
        CommonFunction.closeProgressDialog();// 取消进度
        hideWaitDialog();
        int status = msg.what;
        switch (status) {
            case 17:
                orderTaken();
                break;
            case 18:
                setClient(msg);
                break;
            case 19:
                onTaxi();
                break;
            case 20:
                orderFinish();
                break;
            case 257:
                takenCancel();
                break;
            case 259:
                takenFailed();
                break;
            case 258:
                orderCancel();
                break;
            case 261:
                userCancel();
                break;
            case 260:
                orderFail();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 按订单状态切换
     */
    private void switchState(int state, OrderListBean result) {
        // Maps the server order status to handler codes: 1 → 18, 2 → 19, 3 → 20, 5 → 261. Any
        // other status is ignored. Statuses 3 and 5 stop status polling, once the service is
        // bound, before posting.
        switch (state) {
            case 1:
                mHandler.sendMessage(mHandler.obtainMessage(18, result));
                break;
            case 2:
                mHandler.sendMessage(mHandler.obtainMessage(19, result));
                break;
            case 3://已完成
                if (pollingService != null) {
                    pollingService.setOrderRunning(false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(20, result));
                break;
            case 5://叫单人取消
                if (pollingService != null) {
                    pollingService.setOrderRunning(false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(261, result));
                break;
            default:
                break;
        }
    }

    /**
     * 页面状态切换
     */
    private void switchPageState(int state) {
        // States without a branch, such as TAKE_FAIL or ON_WAY, leave the screen unchanged.
        switch (state) {
            case UseState.USE_STATE_INIT://空状态
                initOrder();
                break;
            case UseState.USE_STATE_ORDER_REQUEST://点击呼单
                orderRequest();
                break;
            case UseState.USE_STATE_ORDER_TAKING://抢单中
                orderTaking();
                break;
            case UseState.USE_STATE_ORDER_TAKEN://抢单成功
                orderTaken();
                break;
            case UseState.USE_STATE_ON_CAR://乘客在车上
                onTaxi();
                break;
            case UseState.USE_STATE_WAITING_PAY://订单完成
                orderFinish();
                break;
            case UseState.USE_STATE_REQUEST_AUTO://自动抢单
                autoTaking();
                break;
            default:
                break;
        }
    }


    private void orderRequest() {
        // The label set by the current stage decides the action. In the navigation stage a missing
        // destination disables the button instead of navigating.
        CommonFunction.closeProgressDialog();
        if (mCall.getText().toString().equals("一键抢单")) {
            onCall();
        } else if (mCall.getText().toString().equals("一键导航")) {
            if (destination == null) {
                mCall.setEnabled(false);
            } else {
                onNav();
            }
        } else if (mCall.getText().toString().equals("取消抢单")) {
            cancelCall();
        }
        // Cleared after any call so that a service reconnect will not trigger the auto grab a
        // second time.
        isAuto = false;
    }

    /*播放语音*/
    private void onPlayRecord() {
        // Only isVoice equal to 1 plays. The player is started on a new thread rather than on the
        // main thread.
        if (order.getIsVoice()!=1) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlayHelper.getInstance().setFileName(OrderActivity.this.order.getVoiceUrl());
                PlayHelper.getInstance().startPlayer();
            }
        }).start();
    }

    private void initOrder() {
        // Resets the shared UseState before anything reads it, which also drops any state left
        // over from a previous order.
        UseState.init();
        title.setText("抢单");
        mCall.setVisibility(View.VISIBLE);
        mCall.setText("一键抢单");
        mCall.setEnabled(true);
        mapButtons.setVisibility(View.GONE);
        GpsManager.getInstance().setListener(this);
        GpsManager.getInstance().activate(3000);//3秒更新一次定位
        if (order != null) {
            // A null destination, or the placeholder "终点", is spoken as an unknown place. A
            // hecheng value of 0 appends the shared-ride notice.
            String message = "出发地：" + order.getSource() + "，目的地：" + (order.getDestination() == null || order.getDestination().equals("终点") ? "未知地点" : order.getDestination());
            String hechengText = order.getHecheng() == 0 ? "允许合乘" : "";
            TTSManager.getInstance().start(message + "。" + hechengText, false);
        }
        //非自动抢单且自动弹出时开始倒计时
        if (!isAuto && isAutoPop && UseState.get().getCurrent() == UseState.USE_STATE_INIT) {
            // orderTaking, ensure() and onDestroy cancel this countdown.
            this.timer.start();
        }
    }

    private void autoTaking() {
        // Marks the grab as in progress and shows a progress dialog. The request itself is sent
        // later by the delayed orderRequest in onServiceConnected.
        isTaking = true;
        UseState.get().setCurrent(UseState.USE_STATE_ORDER_TAKING);
        CommonFunction.showProgressDialog(this, "抢单中...");
    }

    private void orderTaking() {
        // Stops the auto-close countdown so the screen does not close while a grab is pending.
        timer.cancel();
        isTaking = true;
        UseState.get().setCurrent(UseState.USE_STATE_ORDER_TAKING);
        title.setText("抢单中");
        mCall.setVisibility(View.VISIBLE);
        mCall.setText("取消抢单");
        mRecord.setVisibility(order.getIsVoice() == 0 ? View.GONE : View.VISIBLE);
        mapButtons.setVisibility(View.GONE);
        showWaitDialog("抢单中");
        // Grab polling starts 2 s after the wait dialog appears. onDestroy removes the runnable if
        // the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTakingServer();
            }
        }, 2000);

    }

    private void startTakingServer() {
        if (pollingService == null) {
            bindPollingService();
        } else {
            // Skipped while status polling is running, so grab polling and status polling are not
            // started together.
            if (!pollingService.getOrderRunning()) {
                pollingService.setOrderNum(currentOrderNum);
                pollingService.setOrderTaking(true);
                pollingService.startOrderTaking();
            }
        }
    }

    private void startStateServer() {
        if (pollingService == null) {
            bindPollingService();
        } else {
            // The guard makes repeated calls from orderTaken and onTaxi start polling only once.
            if (!pollingService.getOrderRunning()) {
                pollingService.setOrderNum(currentOrderNum);
                pollingService.setOrderRunning(true);
                pollingService.startOrderState();
            }
        }
    }

    private void orderTaken() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_ORDER_TAKEN);
        title.setText("接客中");
        // Order type 2 closes at once with 111 and a reservation message. Only immediate orders go
        // on to the pickup stage.
        if (currentOrderType == 2) {
            String message = "预约成功";
            Intent intent = new Intent();
            intent.putExtra("message", message);
            intent.putExtra("orderNum", currentOrderNum);
            setResult(111, intent);
            finish();
        } else {
            ensure();
            mCall.setVisibility(View.GONE);
            mCall.setText("一键抢单");
            mRecord.setVisibility(order.getIsVoice() == 0 ? View.GONE : View.VISIBLE);
            mapButtons.setVisibility(View.VISIBLE);
            // Clearing the map removes the old route overlays and markers before setCenterMarker
            // places the driver again.
            mMap.clear();
            setCenterMarker();
            startStateServer();
        }
    }

    /**
     * Handles server status 1 (message 18). It stores the passenger's mobile so that the connect
     * button can call.
     */
    private void setClient(Message msg) {
        UseState.get().setCurrent(UseState.USE_STATE_ON_WAY);
        title.setText("接客中");
        OrderListBean result = (OrderListBean) msg.obj;
        callNumber = result.getClientMobile();
        mCall.setVisibility(View.GONE);
        mCall.setText("一键抢单");
        mRecord.setVisibility(order.getIsVoice() == 0 ? View.GONE : View.VISIBLE);
        mapButtons.setVisibility(View.VISIBLE);
    }


    private void onTaxi() {
        UseState.get().setCurrent(UseState.USE_STATE_ON_CAR);
        title.setText("乘车中");
        if (!hasPlayed && !isFromList) {
            String message = "已接到乘客，准备出发";
            CommonFunction.showMessage(message);
            TTSManager.getInstance().start(message, false);
            hasPlayed = true;
        }
        // Switches destination from the pickup point to the trip's end coordinates. The navigation
        // button is enabled only when those coordinates are valid (non-null, non-empty, non-zero).
        if (order.getLatDes() != null && order.getLngDes() != null && !order.getLatDes().equals("") && !order.getLngDes().equals("") && Double.valueOf(order.getLatDes()) != 0 && Double.valueOf(order.getLngDes()) != 0) {
            CLocation loc = new CLocation();
            loc.setLatitude(Double.valueOf(order.getLatDes()));
            loc.setLongitude(Double.valueOf(order.getLngDes()));
            destination = loc;
            mCall.setEnabled(true);
        } else {
            destination = null;
            mCall.setEnabled(false);
        }
        mCall.setVisibility(View.VISIBLE);
        mCall.setText("一键导航");
        mRecord.setVisibility(order.getIsVoice() == 0 ? View.GONE : View.VISIBLE);
        mapButtons.setVisibility(View.GONE);
        mMap.clear();
        // Panning is disabled while the passenger is on board. taxiToPassenger enables it again on
        // the next fix.
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        setCenterMarker();
        startStateServer();
    }

    /**
     * Each terminal handler from here on closes with 111, a message and the order number. They
     * differ only in the UseState they record and the text.
     */
    private void orderFinish() {
        UseState.get().setCurrent(UseState.USE_STATE_WAITING_PAY);
        String message = "此次行程结束";
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("orderNum", currentOrderNum);
        setResult(111, intent);
        finish();
    }

    private void takenCancel() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_TAKE_CANCEL);
        String message = "抢单已取消";
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("orderNum", currentOrderNum);
        setResult(111, intent);
        finish();
    }

    private void takenFailed() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_TAKE_FAIL);
        String message = "未能抢到订单";
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("orderNum", currentOrderNum);
        setResult(111, intent);
        finish();
    }

    private void orderCancel() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_ORDER_CANCEL);
        String message = "订单已取消";
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("orderNum", currentOrderNum);
        setResult(111, intent);
        finish();
    }

    private void orderFail() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_ORDER_FAIL);
        String message = "未能获取订单状态";
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("orderNum", currentOrderNum);
        setResult(111, intent);
        finish();
    }


    private void userCancel() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_ORDER_CANCEL);
        String message = "乘客已取消订单";
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.putExtra("orderNum", currentOrderNum);
        setResult(111, intent);
        finish();
    }

    private void setDefault() {
        isTaking = false;
        UseState.get().setCurrent(UseState.USE_STATE_INIT);
        title.setText("抢单");
        CommonFunction.closeProgressDialog();
        hideWaitDialog();
        UseState.init();
        mCall.setVisibility(View.VISIBLE);
        mCall.setText("一键抢单");
        mRecord.setVisibility(order.getIsVoice() == 0 ? View.GONE : View.VISIBLE);
        mapButtons.setVisibility(View.GONE);
        mMap.clear();
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        setCenterMarker();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        CommonFunction.closeProgressDialog();
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                // Only the first path is drawn. A path list that is non-null but empty shows
                // nothing at all.
                if (driveRouteResult.getPaths().size() > 0) {
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            mMap, drivePath, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false); // 设置节点marker是否显示
                    // The overlay is removed before it is added, so calling this twice does not
                    // stack the drawing.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    CommonFunction.showMessage("对不起，没有搜索到相关数据！");
                }
            } else {
                CommonFunction.showMessage("对不起，没有搜索到相关数据！");
            }
        } else {
            CommonFunction.showMessage("搜索路径出错！");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    private void locationFinished(Message msg) {
        // Ignores fixes that arrive while the screen is finishing, because the map calls below
        // need a live view.
        if (isFinishing()) {
            return;
        }
        AMapLocation loc = (AMapLocation) msg.obj;
        String result = MapUtil.getLocationStr(loc);
        LogUtil.i(result);
        CLocation location = new CLocation();
        location.setLatitude(loc.getLatitude());
        location.setLongitude(loc.getLongitude());
        location.setRotate(loc.getBearing());
        current = location;
        // Stores the fix globally; onMapLoaded later reads back a stored position for its first
        // camera move.
        AppConfig.setLocation(current);
        taxiToPassenger(current, destination);
    }

    private void taxiToPassenger(CLocation start, CLocation end) {
        // Redraws the whole map on every fix rather than moving markers, so any overlays drawn
        // earlier are lost.
        mMap.clear();
        mMap.setOnCameraChangeListener(null);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        LatLng currentPosition = new LatLng(start.getLatitude(), start.getLongitude());
        MarkerOptions currentMarkerOptions = new MarkerOptions().position(currentPosition).snippet("driver");
        // Before boarding, with a known pickup point, it draws the car anchored at its base, the
        // passenger marker with an info window and a dotted red line between them. Otherwise it
        // draws a centred taxi icon rotated by the GPS bearing. Both cases end with zoom level 15.
        if (end != null && UseState.get().getCurrent() != UseState.USE_STATE_ON_CAR) {
            currentMarkerOptions.anchor(0.5f, 1.0f);
            currentMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car_icon));
            mMap.addMarker(currentMarkerOptions);

            LatLng passengerPosition = new LatLng(end.getLatitude(), end.getLongitude());
            MarkerOptions passengerMarkerOptions = new MarkerOptions().position(passengerPosition).snippet("passenger").icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_passengerface_icon));
            // The title falls back to "0" and the snippet to the ordinary-member text when the
            // client fields are null. PassengerWindowAdapter renders them.
            passengerMarkerOptions.title(order.getClientOrderNum() == null ? "0" : order.getClientOrderNum());
            passengerMarkerOptions.snippet(order.getClientCredit() == null ? "普通会员" : TextFormat.getCreditText(order.getClientCredit()));
            mMap.setInfoWindowAdapter(new PassengerWindowAdapter(this));
            mMap.addMarker(passengerMarkerOptions).showInfoWindow();
            mMap.addPolyline(new PolylineOptions().
                    add(currentPosition, passengerPosition).
                    width(5).
                    color(getResources().getColor(R.color.red)).setDottedLine(true));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 15));
        }else{
            currentMarkerOptions.anchor(0.5f, 0.5f);
            currentMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.taxi_onmap));
            currentMarkerOptions.rotateAngle(current.getRotate());
            mMap.addMarker(currentMarkerOptions);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 15));
        }
    }


    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        // Null fixes are dropped. Valid fixes go to mMapHandler as what 1, so locationFinished
        // runs on that handler's thread.
        if (aMapLocation != null) {
            Message msg = mMapHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 1;
            mMapHandler.sendMessage(msg);
        }
    }

    @Override
    public void onLocationFail(String message, int code) {

    }

    @Override
    public void onMapLoaded() {
        // Pins the driver marker to the centre, then moves the camera to the last stored position
        // at zoom level 15.
        setCenterMarker();
        LatLng currentLatLng = AppConfig.getLatLng();
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
    }

    private void setCenterMarker() {
        // An invisible marker is replaced by a new taxi marker. Either way the marker is placed at
        // the centre pixel of mapView; for example a 1080×1920 view gives (540, 960).
        if (!currentMarker.isVisible()) {
            currentMarker = mMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .snippet("driver")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.taxi_onmap)));
        }
        currentMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    /**
     * Created when the activity is constructed, so it is bound to the thread that builds the
     * activity. Only what 1 does work; what 0 and what 2 just log.
     */
    Handler mMapHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtil.i("正在定位...");
                    break;
                case 1:
                    locationFinished(msg);
                    break;
                case 2:
                    LogUtil.i("定位停止");
                    break;
                default:
                    break;
            }
        }
    };

    private void checkCallPermission() {
        // Calls straight away when all call permissions are already held. Otherwise it asks and
        // lets permissionListener continue.
        if (PermissionManager.hasPermissions(this, CommonConstant.CALL_PERMISSIONS)) {
            call(callNumber);
        } else {
            LogUtil.i("Asking for Runtime Permissions...");
            PermissionManager.requestPermissions(this, permissionListener, "请求使用打电话权限", CommonConstant.CALL_PERMISSIONS);
        }
    }

    private final PermissionManager.PermissionListener permissionListener = new PermissionManager.PermissionListener() {
        @Override
        public void onPermissionsGranted(List<String> perms) {
            // The call goes ahead only when every permission in CALL_PERMISSIONS was granted. For
            // example, 1 granted out of 2 shows the failure toast.
            if (perms.size() == CommonConstant.CALL_PERMISSIONS.length) {
                call(callNumber);
            } else {
                LogUtil.i("User denied some of required permissions! Even though we have following permissions now, task will still be aborted.");
                CommonFunction.showMessage("授权失败！");
            }
        }

        @Override
        public void onPermissionsDenied(List<String> perms) {
            LogUtil.i("User denied required permissions!");
            CommonFunction.showMessage("没有权限！请前往系统设置手动赋予权限");
        }

        @Override
        public void onPermissionRequestRejected() {
            LogUtil.i("User didn't even let us to ask for permission!");
            CommonFunction.showMessage("用户拒绝授予权限！");
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes permissionListener fire after the system dialog
        // closes.
        PermissionManager.onRequestPermissionsResult(this, permissionListener, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back routes through exitEnsure so an active grab needs confirmation. The volume keys
        // adjust the music stream with the system volume UI. All three keys are consumed, and any
        // other key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitEnsure();
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN) {
            audioManager = (AudioManager) App.context.getSystemService(Context.AUDIO_SERVICE); //获取系统服务
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI); //调低声音
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) && event.getAction() == KeyEvent.ACTION_DOWN) {
            audioManager = (AudioManager) App.context.getSystemService(Context.AUDIO_SERVICE); //获取系统服务
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI); //调高声音
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_call comes from R.menu.menu_call, which is inflated only in the INIT state.
        if (id == R.id.action_call) {
            callCenter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt only in INIT. Returning false in every other state keeps the menu
        // from showing.
        if (UseState.get().getCurrent() == UseState.USE_STATE_INIT) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_call, menu);
            return true;
        }
        return false;
    }

}
