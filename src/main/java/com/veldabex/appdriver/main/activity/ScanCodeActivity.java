/*
 * Scans a QR code and hands the decoded text back to the screen that opened it. launch() starts
 * the scan for a result with request code 9993. On a successful decode it returns result code 100
 * with the text under "code" and closes; a failed decode shows a message and closes without a
 * result. onResume creates the capture fragment at most once per activity instance and places it
 * in R.id.content_scan_code. On API 23 and above, afterCreate checks camera permission and
 * requests it through PermissionManager, and the answers come back to permissionListener through
 * onRequestPermissionsResult.
 */
package com.veldabex.appdriver.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.helper.PermissionManager;
import com.veldabex.common.util.LogUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class ScanCodeActivity extends BaseActivity  implements  CodeUtils.AnalyzeCallback{
    public static void launch(BaseActivity base){
        Intent intent = new Intent(base, ScanCodeActivity.class);
        // Callers match 9993 in onActivityResult; success arrives with result code 100, not
        // RESULT_OK.
        base.startActivityForResult(intent,9993);
    }

    @Bind(R.id.toolbar) Toolbar toolbar;

    private CaptureFragment mCaptureFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registers this screen in the activity list kept by App.
        App.getInstance().addActivity(this);
        // toolbar
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just given the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    private void init(){
        // Runtime permissions start at API 23; earlier versions grant them at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            checkCameraPermission();
        } else {
            initCode();
        }
    }

    private void initCode(){
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The null check stops each resume after the first from replacing the running camera
        // fragment.
        if (mCaptureFragment == null) {
            mCaptureFragment = new CaptureFragment();
            CodeUtils.setFragmentArgs(mCaptureFragment, R.layout.layout_camera);//对应的Layout.
            // Decode outcomes come back to onAnalyzeSuccess or onAnalyzeFailed on this activity.
            mCaptureFragment.setAnalyzeCallback(ScanCodeActivity.this);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_scan_code,mCaptureFragment).commit();
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("code", result);
        // 100 is a custom result code; the caller reads the scanned text from the "code" extra.
        setResult(100, resultIntent);
        finish();
    }

    @Override
    public void onAnalyzeFailed() {
        CommonFunction.showMessage("扫描失败！无法识别的二维码");
        // setResult is never called here, so the caller gets RESULT_CANCELED with no data.
        finish();
    }

    private void checkCameraPermission(){
        // If the permission is already granted the scan goes ahead; otherwise a request with a
        // rationale text is shown.
        if(PermissionManager.hasPermissions(this,CommonConstant.CAMERA_PERMISSIONS)){
            initCode();
        }
        else{
            PermissionManager.requestPermissions(this, permissionListener, "请求使用拍照权限", CommonConstant.CAMERA_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on so PermissionManager can route it to permissionListener.
        PermissionManager.onRequestPermissionsResult(ScanCodeActivity.this, permissionListener,
                requestCode, permissions, grantResults);
    }

    /**
     * A final field, set when the activity is constructed, so it exists before afterCreate can
     * send any request.
     */
    private final PermissionManager.PermissionListener permissionListener = new PermissionManager.PermissionListener(){
        @Override
        public void onPermissionsGranted(List<String> perms) {
            // Counts as success only when every camera permission was granted; a partial grant
            // shows the failure message.
            if (perms.size() == CommonConstant.CAMERA_PERMISSIONS.length) {
                initCode();
            } else {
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

}
