/*
 * Callback given the untyped alert view and the clicked position.
 */
package com.veldabex.common.alertview;

public interface OnItemClickListener {
  public void onItemClick(Object alertView, int position);
}
