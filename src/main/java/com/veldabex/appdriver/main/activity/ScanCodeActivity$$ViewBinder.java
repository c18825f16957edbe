/*
 * Looks up R.id.toolbar and assigns it to ScanCodeActivity's toolbar field, and clears the field
 * on unbind; findRequiredView fails if the layout lacks that id.
 */
package com.veldabex.appdriver.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class ScanCodeActivity$$ViewBinder<T extends com.veldabex.appdriver.main.activity.ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
