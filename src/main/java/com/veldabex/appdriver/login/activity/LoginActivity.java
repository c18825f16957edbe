/*
 * Validates a phone number and password, then logs in through a two-stage network flow.
 * attemptLogin checks the form and sends a pre-request through the shared PreRequest singleton.
 * The preResponse callback then calls login() with the MD5 of the password, and on success the
 * account is saved to history and to AppConfig before MineActivity opens. The account field
 * suggests numbers from HistoryNumberCenter, and the two text links start the registration and
 * password-reset screens for a result.
 */
package com.veldabex.appdriver.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.HistoryNumber;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.login.adapter.HistoryNumberCenter;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.appdriver.network.constant.PreRequestCode;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.helper.PreRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.MD5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * A login screen that offers login via phone number/password.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @Bind(R.id.login_account)
    AutoCompleteTextView et_account;
    @Bind(R.id.login_password)
    EditText et_password;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.tv_find)
    TextView tv_find;

    /**
     * Callback from the pre-request. It always closes the progress dialog and re-enables the
     * button first, so neither stays stuck whatever key comes back.
     */
    private PreRequest.PreRequestResponse preResponse = new PreRequest.PreRequestResponse() {
        @Override
        public void result(int key) {
            CommonFunction.closeProgressDialog();
            btn_login.setEnabled(true);
            switch (key) {
                case PreRequestCode.USER_LOGIN:    // success(预请求成功)
                    String phoneNumber = et_account.getText().toString();
                    String password = et_password.getText().toString();
                    // Fields are read again here rather than passed along, so edits made while the
                    // pre-request was running are what gets sent. Only the MD5 hash of the
                    // password leaves this method.
                    login(phoneNumber, MD5Util.md5(password));
                    break;
                case PreRequestCode.REQUEST_FAILED:
                    et_password.setError(getString(R.string.error_login));
                    et_password.requestFocus();
                    btn_login.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        App.getInstance().addActivity(this);

        populateAutoComplete();

        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Handles both the custom IME action id and IME_NULL, which a hardware Enter key
                // produces, so both submit the form.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                find();
            }
        });
    }

    private void populateAutoComplete() {
        getHistory();
    }

    private void getHistory() {
        HistoryNumberCenter.get().load();
        // Works on a clone of the history list, so building the suggestion list does not change
        // the list HistoryNumberCenter holds.
        ArrayList<HistoryNumber> historyNumbers = (ArrayList)HistoryNumberCenter.get().getHistory().clone();
        List<String> numbers = new ArrayList<>();
        for (HistoryNumber number : historyNumbers){
            numbers.add(number.number);
        }
        addNumbersToAutoComplete(numbers);
    }

    private void addNumbersToAutoComplete(List<String> numberCollection) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.simple_list_item_for_autocomplete,numberCollection);
        et_account.setAdapter(adapter);

        //点击autoCompleteTextView时自动弹出提示框
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                // Shows the suggestion list as soon as the field gains focus, without waiting for
                // the user to type a character.
                if (hasFocus) {
                    view.showDropDown();
                }
            }
        });
    }

    private void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request codes 1 (register) and 2 (reset) tell results apart. The shown code declares no
        // onActivityResult for them.
        startActivityForResult(intent, 1);
    }

    private void find() {
        Intent intent = new Intent(this, ResetActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid phone number, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Reset errors.
        et_account.setError(null);
        et_password.setError(null);

        // Store values at the time of the login attempt.
        String phoneNumber = et_account.getText().toString();
        String password = et_password.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            et_password.setError(getString(R.string.error_field_required));
            focusView = et_password;
            cancel = true;
        } else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            et_password.setError(getString(R.string.error_invalid_password));
            focusView = et_password;
            cancel = true;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phoneNumber)) {
            et_account.setError(getString(R.string.error_field_required));
            focusView = et_account;
            cancel = true;
        } else if (!isPhoneNumberValid(phoneNumber)) {
            et_account.setError(getString(R.string.error_invalid_name));
            focusView = et_account;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // 预请求
            btn_login.setEnabled(false);
            CommonFunction.showProgressDialog(this, "登录中，请稍候");
            PreRequest preRequest = PreRequest.getInstance();
            // PreRequest is a singleton with a public response field. Assigning it here replaces
            // any earlier listener, so only this screen's callback receives the result.
            preRequest.response = preResponse;
            preRequest.setPreRequest(phoneNumber, PreRequestCode.USER_LOGIN, true, true, false);
        }
    }


    /**
     * The password argument is already the MD5 hash from preResponse, and that hash is what gets
     * stored in AppConfig.
     */
    private void login(final String phoneNumber, final String password) {
        // 登录
        btn_login.setEnabled(false);
        CommonFunction.showProgressDialog(this, "登录中，请稍候");

        Call<CommonResponse> call = NetManager.builder().login(phoneNumber, password);
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object t) {
                CommonFunction.closeProgressDialog();
                CommonResponse result = (CommonResponse) t;
                // Results 1 and 2 both count as a successful login. Only 1 adds the number to the
                // login history; 2 stores the credentials and opens MineActivity without touching
                // the history.
                if (result.getResult() == 1) {      // 成功
                    // 将登录用户写入账号列表中
                    HistoryNumberCenter.get().add(new HistoryNumber(phoneNumber));
                    HistoryNumberCenter.get().save();

                    AppConfig.setAccount(phoneNumber);
                    AppConfig.setPassword(password);
                    Intent intent = new Intent(LoginActivity.this, MineActivity.class);
                    startActivity(intent);
                    finish();
                } else if (result.getResult() == 2) {   // 成功
                    AppConfig.setAccount(phoneNumber);
                    AppConfig.setPassword(password);
                    Intent intent = new Intent(LoginActivity.this, MineActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    CommonFunction.showMessage("登录失败！原因："+result.getMsg());
                    et_password.setError(getString(R.string.error_login));
                    et_password.requestFocus();
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void onFail(String message, int code) {
                CommonFunction.closeProgressDialog();
                CommonFunction.showMessage(message + " 错误码："+code);
                et_password.setError(getString(R.string.error_login));
                et_password.requestFocus();
                btn_login.setEnabled(true);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the login screen finishes it and ends the whole process through System.exit,
        // instead of returning to any earlier activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isPasswordValid(String password) {
        // Accepts 6 to 18 characters inclusive. "12345" fails and "123456" passes.
        return password.length() >= 6 && password.length() <= 18;
    }

    private boolean isPhoneNumberValid(String phoneNumber) {
        // Requires exactly 11 digits with a leading 1. "12345678901" matches, while "2345678901"
        // (10 digits) and "22345678901" (leading 2) do not.
        Pattern p = Pattern.compile("^(1)\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

}
