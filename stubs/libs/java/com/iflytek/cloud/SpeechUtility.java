// Stand-in for the iFlytek MSC SpeechUtility (not served by Maven Central): nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
