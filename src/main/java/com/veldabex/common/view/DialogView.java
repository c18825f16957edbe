/*
 * A dialog without the system title that shows the view_dialog layout with an optional title,
 * message, extra content view and up to two buttons. The Builder collects these settings, and
 * build inflates the layout, hides each part that was not given, wires the buttons to the caller's
 * listeners and applies cancelable. A new dialog is made on every build, so one Builder can
 * produce several.
 */
package com.veldabex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldabex.common.R;

/**
 * 通用对话框：标题、消息、自定义内容和两个按钮。
 * Buttons never dismiss by themselves: each listener gets this dialog and dismisses it when it wants.
 */
public class DialogView extends Dialog {

    public DialogView(Context context) {
        super(context);
        // This runs before any content is set and drops the system title bar, since the layout has
        // its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * An empty title hides the title area.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogView build() {
            DialogView dialog = new DialogView(context);
            // The layout is inflated without a parent; the dialog window supplies one when
            // setContentView attaches it.
            View layout = LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
            setText(layout.findViewById(R.id.view_dialog_title), title);
            setText(layout.findViewById(R.id.view_dialog_message), message);
            // With no content view, the content frame stays in the layout but is empty.
            if (contentView != null) {
                ((FrameLayout) layout.findViewById(R.id.view_dialog_content)).addView(contentView);
            }
            setButton(dialog, layout.findViewById(R.id.view_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, layout.findViewById(R.id.view_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The whole button bar is hidden only when neither button was set, so a single button
            // still shows the bar.
            if (positiveText == null && negativeText == null) {
                layout.findViewById(R.id.view_dialog_buttons).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Null or empty text hides the view, so setMessage("") hides the message just as
         * setTitle("") hides the title.
         */
        private void setText(TextView view, String text) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }

        private void setButton(final DialogView dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Buttons test for null, not emptiness, so an empty label still shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, the
                    // same pair a platform dialog button would pass.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
