/*
 * Handles responses of type BaseResp from the Tencent mm SDK. Each one goes to the inherited Umeng
 * callback handling first, then UmengTool.getSignature is called with this activity.
 */
package com.veldabex.appdriver.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.UmengTool;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        UmengTool.getSignature(this);
    }
}
