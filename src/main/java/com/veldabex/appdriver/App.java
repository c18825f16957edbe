/*
 * On creation, this Application publishes itself through the static context field and
 * getInstance(), then initialises config, common helpers, the request handler, GPS and
 * text-to-speech in that order. Activities that call addActivity are kept as weak references;
 * exit() finishes them, and restartLogin() then opens login in a fresh task. readObject and
 * saveObject keep one serialized object per key in a private file, so they depend on onCreate
 * having run.
 */
package com.veldabex.appdriver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.appdriver.support.GpsManager;
import com.veldabex.appdriver.support.TTSManager;
import com.veldabex.common.common.CommonFunction;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /**
     * Null until onCreate runs.
     */
    public static Context context;
    private static App instance;
    /**
     * Activities are held weakly: nothing removes them when they are destroyed.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        AppConfig.init(this);
        CommonFunction.init(this);
        PreRequest.init(); // 主线程：PreRequest 是绑定到当前 Looper 的 Handler
        GpsManager.init();
        TTSManager.init(0); // 0 = Android TextToSpeech
    }

    public void addActivity(Activity activity) {
        // Walks backwards so that remove(i) cannot shift entries not yet visited. It drops entries
        // whose activity was collected or is finishing, then appends the new one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) activities.remove(i);
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 结束所有界面
     */
    public void exit() {
        // Only live activities that are not already finishing get finish(). The list is emptied
        // afterwards, so a second call does nothing.
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) a.finish();
        }
        activities.clear();
    }

    /**
     * 结束所有界面，重新登录
     */
    public void restartLogin() {
        exit();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the Application context. CLEAR_TASK makes
        // LoginActivity the only activity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 已安装的 versionCode
     */
    public String getVersion() {
        try {
            return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 读取缓存对象，不存在或出错时返回 null
     */
    public static Object readObject(String key) {
        // A missing file or any read or deserialization failure returns null, so callers must
        // treat null as not cached.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveObject(Serializable obj, String key) {
        // MODE_PRIVATE replaces any earlier file under the same key. Failures are only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
