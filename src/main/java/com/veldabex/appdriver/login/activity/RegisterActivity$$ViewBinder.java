/*
 * Finds the toolbar in the registration layout and stores it in RegisterActivity's toolbar field.
 * unbind sets that field back to null.
 */
package com.veldabex.appdriver.login.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class RegisterActivity$$ViewBinder<T extends com.veldabex.appdriver.login.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
