/*
 * Binds ResetSecondFragment's password and confirmation fields by id, sends clicks on the submit
 * button to its no-argument onClick, and has unbind clear both fields. A missing id in the layout
 * makes bind fail, naming the field or method.
 */
package com.veldabex.appdriver.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class ResetSecondFragment$$ViewBinder<T extends ResetSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_password, "field 'findPassword'");
    target.findPassword = finder.castView(view, R.id.find_password, "field 'findPassword'");
    view = finder.findRequiredView(source, R.id.find_confirm, "field 'findConfirm'");
    target.findConfirm = finder.castView(view, R.id.find_confirm, "field 'findConfirm'");
    // The button has no field, so only its listener is set.
    view = finder.findRequiredView(source, R.id.btn_find_second, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.findPassword = null;
    target.findConfirm = null;
  }
}
