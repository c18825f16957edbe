/*
 * Callback given an untyped object when a dismissal is reported.
 */
package com.veldabex.common.alertview;

public interface OnDismissListener {
  public void onDismiss(Object object);
}
