/*
 * Runs full-screen driving navigation between two points. launch() passes a list of NaviLatLng in
 * the Intent, and onCreate takes element 0 as start and element 1 as end, then wires up the
 * navigation view. When the engine reports it is ready in onInitNaviSuccess, the points go into
 * the start and end lists held by BaseNaviActivity, and a driving route is requested while a
 * progress dialog shows. onCalculateRouteSuccess closes the dialog and starts GPS navigation, so
 * the list must hold at least two points.
 */
package com.veldabex.appdriver.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.model.NaviLatLng;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.support.BaseNaviActivity;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import java.util.ArrayList;

public class NaviActivity extends BaseNaviActivity {
    private NaviLatLng start;
    private NaviLatLng end;

    private ArrayList<NaviLatLng> point;

    /**
     * Only the first two points are read; the list travels as a parcelable extra under the key
     * "point".
     */
    public static void launch(BaseActivity base, ArrayList<NaviLatLng> point){
        Intent intent = new Intent(base, NaviActivity.class);
        intent.putExtra("point", point);
        base.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        point = intent.getParcelableArrayListExtra("point");
        // An absent extra or a list shorter than two makes these lookups throw.
        start = point.get(0);
        end = point.get(1);

        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = findViewById(R.id.navi_view);
        // The navigation view gets the activity's lifecycle, starting with this call, and reports
        // its events to this activity.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        /**
         * 方法: int strategy = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspgeed, multipleroute); 参数:
         *
         * @congestion 躲避拥堵
         * @avoidhightspeed 不走高速
         * @cost 避免收费
         * @hightspeed 高速优先
         * @multipleroute 多路径
         *
         * 说明: 以上参数都是boolean类型，其中multipleroute参数表示是否多条路线，如果为true则为多条路线，为false则为单路线
         */
        int strategy = 0;
        // If conversion throws, strategy stays 0 and the route is still requested with it.
        try {
            //再次强调，最后一个参数为true时代表多路径，否则代表单路径
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sList and eList are fields of the base class; the points are appended to whatever they
        // already hold.
        sList.add(start);
        eList.add(end);
        // The result arrives later through a callback; onCalculateRouteSuccess closes the dialog
        // opened next.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
        CommonFunction.showProgressDialog(this, "路径计算中");
    }

    @Override
    public void onCalculateRouteSuccess(){
        super.onCalculateRouteSuccess();
        // Closes the dialog from onInitNaviSuccess before guidance begins.
        CommonFunction.closeProgressDialog();

        // 1: GPS navigation
        mAMapNavi.startNavi(1);
    }
}
