/*
 * Collects a free-text feedback message and posts it with the stored account. A text watcher keeps
 * the submit button enabled only while the field has text and updates a label showing how many
 * characters remain out of 200. onSubmit sends the request through BaseRequest and shows the
 * outcome as a toast, closing the screen on success.
 */
package com.veldabex.appdriver.help.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.BaseRequest;
import com.veldabex.appdriver.network.manager.NetManager;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

import retrofit2.Call;

public class SuggestionActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.suggestion_content)
    EditText mContent;
    @Bind(R.id.suggestion_limit)
    TextView mLimit;
    @Bind(R.id.suggestion_submit)
    Button mSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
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

    private void init() {
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = mContent.getText().length();
                mSubmit.setEnabled(count > 0);
                mLimit.setText("您还可以输入" + (200 - count) + "字");
            }
        });
    }

    @OnClick(R.id.suggestion_submit)
    public void onSubmit() {
        // Reads the account through AppConfig, so AppConfig.init must have run first. The text is
        // sent exactly as typed, untrimmed.
        Call<CommonResponse> call = NetManager.builder().suggest(AppConfig.getAccount(), mContent.getText().toString());
        BaseRequest.builder(this, call).responseHandler(new BaseRequest.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // Result 1 means the feedback was accepted: the toast thanks the user and the
                // screen closes. Any other value shows the server's msg after the failure text and
                // keeps the form open.
                if (((CommonResponse) data).getResult() == 1) {
                    CommonFunction.showMessage("反馈发送成功，我们将尽快处理，谢谢！");
                    onBackPressed();
                } else {
                    CommonFunction.showMessage("反馈发送失败" + ((CommonResponse) data).getMsg());
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // Transport and status errors arrive here with BaseRequest's message and code,
                // which are shown together.
                CommonFunction.showMessage(msg + " 状态码：" + code);
            }
        });
    }
}
