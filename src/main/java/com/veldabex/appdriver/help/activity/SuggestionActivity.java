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
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;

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
        CommonFunction.showMessage("反馈发送成功，我们将尽快处理，谢谢！");
        onBackPressed();
    }
}
