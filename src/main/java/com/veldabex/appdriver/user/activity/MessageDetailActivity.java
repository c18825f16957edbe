/*
 * Displays one system message passed in from MessageActivity. launch stores the entry as an intent
 * extra, and init reads it back to fill the title, content and publish date.
 */
package com.veldabex.appdriver.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.veldabex.appdriver.App;
import com.veldabex.appdriver.R;
import com.veldabex.appdriver.bean.Message;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.util.DateUtil;

import java.text.ParseException;

public class MessageDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.message_title)
    TextView messageTitle;
    @Bind(R.id.message_date)
    TextView messageDate;
    @Bind(R.id.message_content)
    TextView messageContent;

    public static void launch(BaseActivity activity, Message.MsgListBean detail) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        // The entry is read back with getSerializableExtra under the key "detail", so MsgListBean
        // has to be Serializable.
        intent.putExtra("detail", detail);
        activity.startActivityForResult(intent, 3001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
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
        Message.MsgListBean detail = (Message.MsgListBean) getIntent().getSerializableExtra("detail");
        messageTitle.setText(detail.getMsg());
        messageContent.setText(detail.getMsgContent());
        try {
            // publishTime must be an eight-digit yyyyMMdd string; it is parsed to milliseconds,
            // which DateUtil.getDate turns into the displayed text.
            messageDate.setText(DateUtil.getDate(CommonFunction.getDateFormatter("yyyyMMdd").parse(detail.getPublishTime()).getTime()));
        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the date view keeps the text
            // the layout gave it.
            e.printStackTrace();
        }
    }
}
