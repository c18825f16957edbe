/*
 * A six-digit numeric password field built from one EditText added to this LinearLayout. A length
 * filter caps the text at six characters. A text watcher passes every change to the registered
 * listener and also reports completion when the length reaches six.
 */
package com.veldabex.common.passwordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 六位数字密码输入框：一个数字密码 EditText，把每次变化交给监听器，输满六位时 onInputFinish。
 */
public class GridPasswordView extends LinearLayout {
    private static final int PASSWORD_LENGTH = 6;

    private EditText inputView;
    private OnPasswordChangedListener listener;

    /**
     * Only the XML-inflation constructor exists, so the view is created from a layout.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new EditText(context);
        // The number-password combination asks for a digit keyboard and masks the typed digits.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter drops input past six characters, so onInputFinish only ever sees exactly six
        // digits.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are dropped rather than kept, so text typed before
                // setOnPasswordChangedListener is never reported.
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                // Completion is checked after onTextChanged, so the listener receives the full six
                // digits twice in a row. Deleting a digit and retyping it reports completion
                // again.
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
        addView(inputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 输入框获取焦点并弹出键盘
     */
    public void forceInputViewGetFocus() {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, so the keyboard is not guaranteed to
        // appear.
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
