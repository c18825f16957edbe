// Stand-in for the Umeng share SDK's UMShareAPI (not served by Maven Central): receives activity results.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app is here to hand a share result back, so there is nothing to forward.
    }
}
