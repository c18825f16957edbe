package com.veldabex.appdriver.help.activity;

/**
 * 离线地图：高德地图 SDK 自带的离线地图界面
 */
public class OfflineMapActivity extends com.amap.api.maps.offlinemap.OfflineMapActivity {
}
