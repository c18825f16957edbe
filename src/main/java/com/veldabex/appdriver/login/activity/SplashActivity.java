/*
 * Shows the splash layout, and on the first onStart runs a background thread that waits about two
 * seconds, then opens StartAdvActivity and finishes this screen. The stored account and password
 * only decide which branch of that thread runs. Both branches wait and then open the same next
 * screen.
 */
package com.veldabex.appdriver.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.common.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Wait before moving on, in milliseconds.
     */
    private static final int sleepTime = 2000;
    private boolean started;
    @Bind(R.id.progress)
    TextView progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // One wait per screen: coming back to it during the wait starts no second one.
        if (started) return;
        started = true;
        new Thread(new Runnable() {
            public void run() {
                // True only when both the stored account and the stored password are empty.
                // TextUtils.isEmpty also counts null as empty, and a value in either one takes the
                // else branch.
                if (TextUtils.isEmpty(AppConfig.getAccount()) && TextUtils.isEmpty(AppConfig.getPassword())){
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(SplashActivity.this, StartAdvActivity.class));
                    // Finishing takes the splash off the back stack, so Back from the next screen
                    // does not return here.
                    SplashActivity.this.finish();
                } else {
                    long start = System.currentTimeMillis();
                    // costTime is read straight after start, so it is close to 0 and the sleep is
                    // close to the full 2000 ms. For example, a costTime of 0 gives sleep(2000).
                    long costTime = System.currentTimeMillis() - start;
                    if (sleepTime - costTime > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                            startActivity(new Intent(SplashActivity.this, StartAdvActivity.class));
                            SplashActivity.this.finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
