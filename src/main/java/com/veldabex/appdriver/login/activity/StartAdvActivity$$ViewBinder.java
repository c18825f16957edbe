/*
 * ButterKnife view binder for StartAdvActivity: bind stores the ad image and the skip button on
 * the target and gives the button a debouncing click listener that calls onJump. unbind clears
 * both fields.
 */
package com.veldabex.appdriver.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class StartAdvActivity$$ViewBinder<T extends StartAdvActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_splash, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.img_splash, "field 'mImage'");
    // This one lookup serves both the mJump field and the onJump click listener attached just
    // below.
    view = finder.findRequiredView(source, R.id.btn_jump, "field 'mJump' and method 'onJump'");
    target.mJump = finder.castView(view, R.id.btn_jump, "field 'mJump'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onJump();
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
    target.mJump = null;
  }
}
