/*
 * Holds the driver app's process-wide settings and session state behind one lazily created
 * instance, with static accessors that forward to it. init(Context) must run once before any
 * accessor. It opens a private SharedPreferences file and caches one editor in static fields, and
 * every persisting setter writes through that editor. Persisted settings are re-read from storage
 * on each get and written with a blocking commit on each set. Orders, driver info, online state
 * and the link code live only in memory and start empty in each process.
 */
package com.veldabex.appdriver.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.veldabex.appdriver.bean.CLocation;
import com.veldabex.appdriver.bean.DriverInfo;
import com.veldabex.appdriver.bean.OrderListBean;

public class AppConfig {
    public static final String PREFERENCE_NAME_NORMAL = "config";
    public static final String PREFERENCE_NAME_DEBUG = "config_debug";
    /**
     * Instance field set to false by its initializer, which runs before the constructor body, so
     * the constructor's check always sees false; changing it later does not reopen the
     * preferences.
     */
    public boolean isDebug = false;
    /**
     * Static so the static accessors can reach storage without getInstance(). Both stay null until
     * init runs, so a persisting setter or getLatLng called first fails with NullPointerException
     * rather than getInstance's RuntimeException.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * volatile so the double-checked test in init sees a fully constructed instance when another
     * thread created it.
     */
    private static volatile AppConfig mConfig;
    private String linkCode;
    private CLocation location;
    private String account;
    private String password;
    private String secretKey;
    private String phoneNumber;
    private DriverInfo driverInfo;
    private Boolean isOnline = false;
    private OrderListBean runningOrder = null;
    private OrderListBean waitingOrder = null;
    private boolean isAskForGPS;
    private int orderType;
    private boolean tts;
    private boolean autoTake;
    private boolean nightMode;
    private boolean autoPopup;

    /**
     * Picks the preferences file by isDebug, then creates the single editor that every persisting
     * setter shares. The apply() here carries no pending changes.
     */
    private AppConfig(Context context) {
        if (isDebug)
            mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_DEBUG, Context.MODE_PRIVATE);
        else
            mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_NORMAL, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        editor.apply();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two racing threads from both constructing it. Calls after the first are
     * ignored, so a later Context never replaces the preferences file.
     */
    public static void init(Context context) {
        if (mConfig == null) {
            synchronized (AppConfig.class) {
                if (mConfig == null) {
                    mConfig = new AppConfig(context);
                }
            }
        }
    }

    /**
     * Throws rather than creating the instance lazily, because construction needs a Context that
     * only init receives.
     */
    public static synchronized AppConfig getInstance() {
        if (mConfig == null) {
            throw new RuntimeException("Config 实例没有被初始化！");
        }
        return mConfig;
    }

    public static String getLinkCode() {
        return getInstance().linkCode;
    }

    public static void setLinkCode(String linkCode) {
        getInstance().linkCode = linkCode;
    }

    /**
     * Returns the last CLocation set in this process, or null; use getLatLng for a position that
     * survives a restart.
     */
    public static CLocation getLocation() {
        return getInstance().location;
    }

    /**
     * location must not be null. Latitude and longitude are stored as floats with a blocking
     * commit before memory is updated. A float keeps about seven significant digits, so a latitude
     * of 39.9 is stored to the nearest 2^-18, about 0.0000038, of a degree.
     */
    public static void setLocation(CLocation location) {
        editor.putFloat("lat", (float) location.getLatitude());
        editor.putFloat("lng", (float) location.getLongitude());
        editor.commit();
        getInstance().location = location;
    }

    /**
     * Reads the stored floats back widened to double, so the result can differ from getLocation()
     * by that rounding. With nothing stored it returns (0, 0).
     */
    public static LatLng getLatLng() {
        double lat = mSharedPreferences.getFloat("lat", 0);
        double lng = mSharedPreferences.getFloat("lng", 0);
        return new LatLng(lat, lng);
    }

    public static DriverInfo getDriverInfo() {
        return getInstance().driverInfo;
    }

    public static void setDriverInfo(DriverInfo driverInfo) {
        getInstance().driverInfo = driverInfo;
    }

    /**
     * Boxed Boolean that starts as false; after setOnline(null), callers that unbox the result
     * throw NullPointerException.
     */
    public static Boolean isOnline() {
        return getInstance().isOnline;
    }

    public static void setOnline(Boolean online) {
        getInstance().isOnline = online;
    }

    public static OrderListBean getRunningOrder() {
        return getInstance().runningOrder;
    }

    public static void setRunningOrder(OrderListBean runningOrder) {
        getInstance().runningOrder = runningOrder;
    }

    public static OrderListBean getWaitingOrder() {
        return getInstance().waitingOrder;
    }

    public static void setWaitingOrder(OrderListBean waitingOrder) {
        getInstance().waitingOrder = waitingOrder;
    }

    /**
     * Loads into the field the key stored under "account" plus the phone number, then returns it.
     * For phone "123" it reads key "account123" and returns an empty string when nothing is stored
     * there.
     */
    public static String getSecretKey(String phoneNumber) {
        getInstance().getSecretKeyVariable(phoneNumber);
        return getInstance().secretKey;
    }

    /**
     * Writes under the same per-phone key, so keys for different numbers coexist and setting one
     * never clears another.
     */
    public static void setSecretKey(String secretKey, String phoneNumber) {
        editor.putString("account" + phoneNumber, secretKey);
        editor.commit();
        getInstance().secretKey = secretKey;
    }

    /**
     * Each preference getter refreshes its field from storage, so the field only caches the last
     * read or write. Defaults are true for this flag and tts, 0 for orderType, and false for
     * autoTake, nightMode and autoPopup.
     */
    public static boolean getIsAskForGPS() {
        getInstance().isAskForGPS = mSharedPreferences.getBoolean("isAskForGPS", true);
        return getInstance().isAskForGPS;
    }

    public static void setIsAskForGPS(boolean isshow) {
        editor.putBoolean("isAskForGPS", isshow);
        editor.commit();
        getInstance().isAskForGPS = isshow;
    }

    public static int getOrderType() {
        getInstance().orderType = mSharedPreferences.getInt("orderType", 0);
        return getInstance().orderType;
    }

    public static void setOrderType(int orderType) {
        editor.putInt("orderType", orderType);
        editor.commit();
        getInstance().orderType = orderType;
    }

    public static boolean isTTS() {
        getInstance().tts = mSharedPreferences.getBoolean("tts", true);
        return getInstance().tts;
    }

    public static void setTTS(boolean tts) {
        editor.putBoolean("tts", tts);
        editor.commit();
        getInstance().tts = tts;
    }

    public static boolean isAutoTake() {
        getInstance().autoTake = mSharedPreferences.getBoolean("autoTake", false);
        return getInstance().autoTake;
    }

    public static void setAutoTake(boolean taking) {
        editor.putBoolean("autoTake", taking);
        editor.commit();
        getInstance().autoTake = taking;
    }

    public static boolean isNightMode() {
        getInstance().nightMode = mSharedPreferences.getBoolean("nightMode", false);
        return getInstance().nightMode;
    }

    public static void setNightMode(boolean nightMode) {
        editor.putBoolean("nightMode", nightMode);
        editor.commit();
        getInstance().nightMode = nightMode;
    }

    public static boolean isAutoPopup() {
        getInstance().autoPopup = mSharedPreferences.getBoolean("autoPopup", false);
        return getInstance().autoPopup;
    }

    public static void setAutoPopup(boolean autoPopup) {
        editor.putBoolean("autoPopup", autoPopup);
        editor.commit();
        getInstance().autoPopup = autoPopup;
    }

    /**
     * Reads storage only while the in-memory value is null or empty; once it is set, it is
     * returned without touching storage.
     */
    public static String getPhoneNumber() {
        if (TextUtils.isEmpty(getInstance().phoneNumber)) getInstance().getCommonVariable();
        return getInstance().phoneNumber;
    }

    public static void setPhoneNumber(String number) {
        editor.putString("phoneNumber", number);
        editor.commit();
        getInstance().phoneNumber = number;
    }

    public static String getAccount() {
        if (TextUtils.isEmpty(getInstance().account)) getInstance().getCommonVariable();
        return getInstance().account;
    }

    public static void setAccount(String account) {
        editor.putString("account", account);
        editor.commit();
        getInstance().account = account;
    }

    public static String getPassword() {
        if (TextUtils.isEmpty(getInstance().password)) getInstance().getCommonVariable();
        return getInstance().password;
    }

    public static void setPassword(String password) {
        // Kept for this run only: nothing reads it back, so no password hash is left on the device.
        editor.remove("password");
        editor.commit();
        getInstance().password = password;
    }

    private void setCommonVariable(boolean isDebug) {
        editor.putString("account", account);
        editor.remove("password");
        editor.commit();
    }

    /**
     * Reloads account, password and phoneNumber together, so a reload triggered by any one of the
     * three getters also replaces the other two with their stored values, or with empty strings
     * where nothing is stored.
     */
    private void getCommonVariable() {
        getInstance().account = mSharedPreferences.getString("account", "");
        getInstance().password = mSharedPreferences.getString("password", "");
        getInstance().phoneNumber = mSharedPreferences.getString("phoneNumber", "");
    }

    private void getSecretKeyVariable(String phoneNumber) {
        getInstance().secretKey = mSharedPreferences.getString("account" + phoneNumber, "");
    }
}
