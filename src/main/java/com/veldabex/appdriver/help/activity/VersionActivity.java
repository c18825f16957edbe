/*
 * Shows the installed app version, asks the server whether a newer build exists, and turns the
 * single button into either a close action or an update action. Startup runs version() first,
 * which writes an "up to date" text, and then checkUpdate(), whose asynchronous callback may
 * overwrite that text and relabel the button. The button label is the only state onSubmit reads to
 * choose its action, and the update field holds the response whose download URL it opens.
 */
package com.veldabex.appdriver.help.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Update;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionActivity extends BaseActivity {

    @Bind(R.id.toolbar)     Toolbar toolbar;
    @Bind(R.id.version_text)    TextView mVersion;
    @Bind(R.id.version_submit)  Button mSubmit;
    /**
     * Response body of the last update check. It stays null until a response arrives and is stored
     * even when the body is null.
     */
    Update update;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registers this screen with the application-wide activity list kept by App.
        App.getInstance().addActivity(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        init();
    }

    private void init() {
        version();
        checkUpdate();
    }

    private void version() {
        // Optimistic text shown at once. It stays only if the check below reports no update; a
        // failure replaces it with a neutral "current version" text.
        mVersion.setText("当前应用是最新版本。版本号："+ App.getInstance().getVersion());
    }

    private void checkUpdate() {

        Call<Update> call = NetManager.builder(true).checkUpdate("YOUR_APP_KEY", App.getInstance().getVersion(), "1");
        call.enqueue(new Callback<Update>() {
            @Override
            public void onResponse(Call<Update> call, Response<Update> response) {
                Update result = response.body();
                // Stored before the null check, so a failed response leaves update set to null.
                update = response.body();
                if (result == null) {
                    // A missing body is sent down the failure path with the HTTP status as its
                    // message, for example "HTTP 500", so the user sees one error toast for both
                    // kinds of failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Update codes "1" and "3" both show the new version and switch the button to the
                // update label. "0" and any other value keep the confirm label.
                if (result.getUpdate().equals("0")) {
                    mSubmit.setText("确定");
                } else if (result.getUpdate().equals("1")) {
                    mVersion.setText("应用有新版本。版本号："+ result.getNewVersion());
                    mSubmit.setText("立即更新");
                } else if (result.getUpdate().equals("3")) {
                    mVersion.setText("应用有新版本。版本号："+ result.getNewVersion());
                    mSubmit.setText("立即更新");
                } else {
                    mSubmit.setText("确定");
                }
            }

            @Override
            public void onFailure(Call<Update> call, Throwable t) {
                mVersion.setText("当前应用版本号："+ App.getInstance().getVersion());
                CommonFunction.showMessage("检查更新失败！原因："+ t.getMessage());
            }
        });
    }

    @OnClick(R.id.version_submit)
    public void onSubmit() {
        // The label text decides the action. Only the update label, set after a successful
        // response, leads to update being dereferenced; any other label closes the screen.
        if (mSubmit.getText().toString().equals("立即更新")) {
            processInstall(this, update.getApkUrl());
        } else {
            onBackPressed();
        }
    }

    private boolean processInstall(Context context, String url) {
        // Hands the download URL to whichever app handles ACTION_VIEW for it, so the download
        // happens outside this app. The method always returns true.
        Uri uri = Uri.parse(url); //url 为 app 下载地址
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
        return true;
    }
}
