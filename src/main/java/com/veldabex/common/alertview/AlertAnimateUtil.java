/*
 * Picks an alert's enter or exit animation resource from its gravity.
 */
package com.veldabex.common.alertview;

import android.view.Gravity;

import com.veldabex.common.R;

public class AlertAnimateUtil {

  private static final int INVALID = -1;

  /**
   * Gravity is compared exactly, so a combined value such as BOTTOM | CENTER_HORIZONTAL reaches
   * default. Any gravity other than BOTTOM or CENTER returns -1.
   */
  static int getAnimationResource(int gravity, boolean isInAnimation) {
    int resourceId = INVALID;
    switch (gravity) {
      case Gravity.BOTTOM:
        resourceId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        break;
      case Gravity.CENTER:
        resourceId = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
        break;
      default:
        break;
    }
    return resourceId;
  }
}
