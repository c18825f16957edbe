/*
 * Shows a start-up ad with a four-second skip countdown, then sends the user either to login or to
 * the main screen. afterCreate requests the ad list and draws its first entry into mImage. The
 * countdown's end, or a tap on the skip button, starts startThread. With no stored account and
 * password, startThread opens LoginActivity. Otherwise it hands the stored account to the shared
 * PreRequest and routes by the code that comes back. startThread is a single Thread object, so
 * each path that starts it first disables the skip button and keeps the countdown from starting
 * again.
 */
package com.veldabex.appdriver.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Advertisement;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import java.util.List;

import retrofit2.Call;

public class StartAdvActivity extends BaseActivity {

    @Bind(R.id.img_splash)
    ImageView mImage;
    @Bind(R.id.btn_jump)
    Button mJump;
    /**
     * Created together with the activity and started at most once. A second start() on the same
     * Thread throws IllegalThreadStateException, which is why onStart checks for Thread.State.NEW.
     */
    Thread startThread = new Thread(new Runnable() {
        public void run() {
            if (TextUtils.isEmpty(AppConfig.getAccount()) && TextUtils.isEmpty(AppConfig.getPassword())){
                startActivity(new Intent(StartAdvActivity.this, LoginActivity.class));
                StartAdvActivity.this.finish();
            } else {
                //登陆自检查
                PreRequest preRequest = PreRequest.getInstance();
                // The callback is stored on the shared PreRequest instance before the request is
                // sent, so it is in place when the answer comes. A later assignment by another
                // screen replaces it. Keys other than the three handled here leave this screen
                // open.
                preRequest.response = new PreRequest.PreRequestResponse() {
                    @Override
                    public void result(int key) {
                        if (key == PreRequestCode.USER_LOGIN){
                            startActivity(new Intent(StartAdvActivity.this, MineActivity.class));
                            StartAdvActivity.this.finish();
                        } else if (key == PreRequestCode.USER_NOT_LOGIN) {
                            startActivity(new Intent(StartAdvActivity.this, LoginActivity.class));
                            StartAdvActivity.this.finish();
                        } else if (key == PreRequestCode.REQUEST_FAILED) {
                            CommonFunction.showMessage(getResources().getString(R.string.error_login));
                            startActivity(new Intent(StartAdvActivity.this, LoginActivity.class));
                            StartAdvActivity.this.finish();
                        }
                    }
                };
                preRequest.setPreRequest(AppConfig.getAccount(), PreRequestCode.USER_LOGIN, true, true, false);
            }
        }
    });
    /**
     * Four seconds, ticking every second. onTick shows the whole seconds left by integer division,
     * so 2999 ms left shows "2s" above the skip label.
     */
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mJump.setText(millisUntilFinished / 1000 + "s\n跳过");
        }

        @Override
        public void onFinish() {
            // Shows 0 and disables the button, so a late tap cannot call onJump and start
            // startThread a second time.
            mJump.setText("0s\n跳过");
            mJump.setEnabled(false);
            startThread.start();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_adv;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registers this screen with the App instance, then loads the ad.
        App.getInstance().addActivity(this);
        init();
    }

    private void init(){
        //广告接口
        Call<Advertisement> call_big = NetManager.builder().advertisement("1");
        //数据回调
        BaseRequest.builder(this,call_big).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                final Advertisement result = (Advertisement) data;
                // Only the first list entry is used. An empty list leaves mImage as the layout
                // defines it.
                if (result.getGuanggaoList().size() > 0){
                    //解析内容
                    final List<Advertisement.GuanggaoListBean> bean = result.getGuanggaoList();
                    //判断广告类型显示网络广告图片还是本地广告
                    if (bean.get(0).getType() == 1){
                        //广告图片显示
                        Glide.with(StartAdvActivity.this).load(bean.get(0).getUrl())
                                .error(R.mipmap.adv_test)
                                .dontAnimate()
                                .into(mImage);
                        //点击广告跳转到点击链接
                        mImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断url不为空
                                if (!bean.get(0).getDetailurl().equals("")){
                                    Uri uri = Uri.parse(bean.get(0).getDetailurl());
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                            }
                        });
                    } else {
                        //显示本地的广告
                        Glide.with(StartAdvActivity.this).load(R.mipmap.adv_test)
                                .placeholder(R.mipmap.adv_test)
                                .error(R.mipmap.adv_test)
                                .dontAnimate()
                                .into(mImage);
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.showMessage(message + " 错误码：" + code);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counts down afresh on return, unless skip or the countdown's end has gone on already.
        if (timer != null && startThread.getState() == Thread.State.NEW) {
            timer.cancel();
            timer.start();
        }
    }

    @OnClick(R.id.btn_jump)
    public void onJump() {
        // The countdown is cancelled and dropped before the thread starts. The cancel stops
        // onFinish from starting it a second time, and the null timer fails onStart's check, so
        // the countdown is never restarted.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mJump.setEnabled(false);
        startThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so nothing writes to mJump after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
