// Stand-in for the Umeng share SDK's WXCallbackActivity (not served by Maven Central): WeChat's callback screen.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {
    /**
     * WeChat's answer ends the callback screen; no WeChat app is here to send one.
     */
    public void onResp(BaseResp resp) {
        finish();
    }
}
