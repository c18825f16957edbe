/*
 * Base for screens that supply a layout id and a setup hook. onCreate inflates the layout, makes
 * the status bar translucent, binds views with ButterKnife and then calls afterCreate. Resume and
 * pause are reported to MobclickAgent. The wait dialog is built lazily and hidden on destroy,
 * along with the shared progress dialog if this activity opened it.
 */
package com.veldabex.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.veldabex.common.R;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.view.ProgressView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();
    protected abstract void afterCreate(Bundle savedInstanceState);
    protected ProgressView progress;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true, so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


	@Override  
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up views in it.
        // afterCreate runs last so subclasses see bound views.
        setContentView(getLayoutId());
        setStateBar();
        ButterKnife.bind(this);
        afterCreate(savedInstanceState);
    }

	/**
     * 沉浸式状态栏
     */
    private void setStateBar(){
        // The translucent status flag exists from KitKat (API 19); older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progress!=null){
            progress.hide();
        }
        ButterKnife.unbind(this);
        // Closes the shared dialog only if this activity opened it, so another screen's dialog
        // stays open.
        CommonFunction.closeProgressDialog(this);
    }
    public void showWaitDialog(String msg){
        if(!this.isFinishing()){
            // Built only once and then reused, so the message passed on the first call stays for
            // later calls.
            if(progress==null){
                progress= new ProgressView.Builder()
                        .setContext(this)
                        .setBackground(R.drawable.wait_dialog_bg)
                        .setMessage(msg)
                        .build();
            }
            progress.show();
        }
    }
    public void hideWaitDialog(){
        if(progress!=null){
            progress.hide();
        }
    }

}
