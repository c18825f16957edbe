/*
 * Wraps a ProgressDialog that shows a circle spinner in the primary color with a message. The
 * Builder needs a context before build, and build fixes the background and message. show and hide
 * then act on that one dialog.
 */
package com.veldabex.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.veldabex.common.R;
import com.github.ybq.android.spinkit.style.Circle;

/**
 * 等待对话框（转圈 + 文字），做法同 CommonFunction.showProgressDialog。
 */
public class ProgressView {
    private ProgressDialog dialog;

    /**
     * The constructor is private so instances come only from Builder.build.
     */
    private ProgressView(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses only while showing, so repeated calls do nothing.
     */
    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        /**
         * A drawable resource id set as the dialog window's background.
         */
        private int background;
        private String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * setContext must have been called first, since the context is used directly here. The
         * window is made not touch-modal, so touches outside the dialog reach the window behind
         * it, while back presses cannot cancel it; only hide closes it.
         */
        public ProgressView build() {
            ProgressDialog dialog = new ProgressDialog(context);
            Circle circle = new Circle();
            circle.setColor(context.getResources().getColor(R.color.colorPrimary));
            dialog.setIndeterminateDrawable(circle);
            dialog.getWindow().setBackgroundDrawableResource(background);
            dialog.setMessage(message);
            // 设置对话框不可被取消
            dialog.setCancelable(false);
            // 等待时界面上的按钮仍可点（如抢单中的“取消抢单”）
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            return new ProgressView(dialog);
        }
    }
}
