/*
 * Runs the Help screen. On creation it sets up the toolbar and asks the server once whether a
 * newer version exists, then shows or hides a badge icon according to the answer. Three of the
 * rows open the suggestion, about and version screens. Network errors and responses without a body
 * end in the same failure toast.
 */
package com.veldabex.appdriver.help.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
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

public class HelpActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.help_update)
    TextView mUpdate;
    @Bind(R.id.help_update_icon)
    ImageView mUpdateIcon;

    /**
     * Static entry point for other screens; it passes no extras, so the screen takes no arguments.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        checkUpdate();
    }

    private void checkUpdate() {
        // Sends the current version with the fixed key and "1". The call is asynchronous and its
        // callbacks touch views directly, which relies on Retrofit's Android default of delivering
        // callbacks on the main thread.
        NetManager.builder(true).checkUpdate("YOUR_UPDATE_APP_KEY", App.getInstance().getVersion(), "1")
                .enqueue(new Callback<Update>() {
                    @Override
                    public void onResponse(Call<Update> call, Response<Update> response) {
                        // Retrofit calls onResponse for any HTTP status and gives a null body for
                        // non-2xx replies. Routing that case to onFailure keeps one error path;
                        // for example, a 500 reply shows the toast with "HTTP 500".
                        Update result = response.body();
                        if (result == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // the badge is shown for update codes "1" and "3" only
                        if (result.getUpdate().equals("0")) {
                            mUpdateIcon.setVisibility(View.GONE);
                        } else if (result.getUpdate().equals("1")) {
                            mUpdateIcon.setVisibility(View.VISIBLE);
                        } else if (result.getUpdate().equals("3")) {
                            mUpdateIcon.setVisibility(View.VISIBLE);
                        } else {
                            mUpdateIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Update> call, Throwable t) {
                        // t.getMessage() can be null, which string concatenation prints as "null".
                        CommonFunction.showMessage("检查更新失败！原因：" + t.getMessage());
                    }
                });
    }

    @OnClick(R.id.help_guide)
    public void onGuide() {
    }

    @OnClick(R.id.help_suggestion)
    public void onSuggestion() {
        Intent intent = new Intent(this, SuggestionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.help_about)
    public void onAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.help_version)
    public void onVersion() {
        Intent intent = new Intent(this, VersionActivity.class);
        startActivity(intent);
    }
}
