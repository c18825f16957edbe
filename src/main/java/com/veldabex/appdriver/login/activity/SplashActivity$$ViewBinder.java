/*
 * ButterKnife view binder for SplashActivity: bind finds the required R.id.progress view in
 * source, casts it and stores it in target.progress, and unbind sets that field back to null.
 */
package com.veldabex.appdriver.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    target.progress = null;
  }
}
