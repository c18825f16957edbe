/*
 * Checks Android runtime permissions for an activity, requests them and sorts the results.
 * requestPermissions either asks the system directly or first shows a DialogView with the caller's
 * rationale. The system's answer arrives in the activity, which must pass it to
 * onRequestPermissionsResult along with a listener. That method ignores any other request code and
 * splits the result into granted and denied lists for the listener.
 */
package com.veldabex.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.veldabex.common.common.CommonConstant;
import com.veldabex.common.view.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明理由）和结果分发。
 */
public class PermissionManager {
    /**
     * The one request code used for every request made here; other codes are not ours.
     */
    private static final int REQUEST_CODE = 0x0123;

    public interface PermissionListener {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);

        void onPermissionRequestRejected();
    }

    /**
     * Before API 23 permissions are granted at install.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < CommonConstant.RUNTIME_PERMISSION) {
            return true;
        }
        // Every permission must be granted; with no permissions passed, the method returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the rationale first when the system says so; declining it calls onPermissionRequestRejected.
     */
    public static void requestPermissions(final Activity activity, final PermissionListener listener,
                                          String rationale, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // The rationale is shown if any one of the permissions calls for it, not only when all
            // do.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
            return;
        }
        DialogView.Builder builder = new DialogView.Builder(activity);
        builder.setTitle("权限申请");
        builder.setMessage(rationale);
        // The dialog is not cancelable, so the user must pick a button and one of the two paths
        // always follows.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissing and then requesting sends the result back through the activity
                // exactly as in the direct path above.
                ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining the rationale makes no system request, so onRequestPermissionsResult
                // is never reached for it.
                listener.onPermissionRequestRejected();
            }
        });
        builder.build().show();
    }

    public static void onRequestPermissionsResult(Activity activity, PermissionListener listener, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are read by the same index, since the system gives them
        // equal lengths.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Both callbacks can run for one result, granted first. For example, camera granted and
        // location denied calls onPermissionsGranted with camera, then onPermissionsDenied with
        // location. An empty result, as when the request was interrupted, calls neither.
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(granted);
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(denied);
        }
    }
}
