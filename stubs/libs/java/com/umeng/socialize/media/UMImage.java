// Stand-in for the Umeng share SDK's UMImage (not served by Maven Central): an image resource to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
