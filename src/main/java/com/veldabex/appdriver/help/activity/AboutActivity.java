/*
 * Shows the About screen and lets the driver share the app through the Umeng share board.
 * afterCreate makes the toolbar the action bar with a back arrow. Tapping share opens a board of
 * five targets and builds a per-platform ShareAction from ShareContent. umShareListener reports
 * each outcome as a toast, and results coming back from platform activities are passed on to
 * UMShareAPI.
 */
package com.veldabex.appdriver.help.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.veldabex.appdriver.R;
import com.veldabex.common.base.BaseActivity;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.share.ShareContent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_grade)
    ImageView mGrade;
    /**
     * Used by both share paths in onShare. It compares the enum name, so only WEIXIN_FAVORITE gets
     * the "saved" wording, and every other platform gets the "shared" message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                CommonFunction.showMessage(platform + " 收藏成功啦");
            } else {
                CommonFunction.showMessage(platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonFunction.showMessage(platform + " 分享失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonFunction.showMessage(platform + " 分享取消了");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // setSupportActionBar must come first so that getSupportActionBar() returns this toolbar's
        // action bar for enabling the back arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow calls onBackPressed, so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    private void init() {
    }

    @OnClick(R.id.share)
    public void onShare() {
        // This ShareAction only drives the board; the platform chosen in the callback gets a fresh
        // ShareAction of its own.
        ShareAction shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS);
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // SMS gets plain text with the download link appended
                if (SHARE_MEDIA.SMS == share_media) {
                    // Returns after the SMS share so the rich share below is not sent as well.
                    new ShareAction(AboutActivity.this)
                            .setPlatform(share_media)
                            .setCallback(umShareListener)
                            .withText(ShareContent.text + "下载地址：" + ShareContent.url)
                            .share();
                    return;
                }
                // Every other platform gets a link card made of the title, the text, the app logo
                // as image and ShareContent.url as the target.
                new ShareAction(AboutActivity.this)
                        .setPlatform(share_media)
                        .withTitle(ShareContent.title)
                        .withText(ShareContent.text)
                        .withMedia(new UMImage(AboutActivity.this, R.mipmap.app_logo))
                        .withTargetUrl(ShareContent.url)
                        .setCallback(umShareListener)
                        .share();
            }
        }).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
