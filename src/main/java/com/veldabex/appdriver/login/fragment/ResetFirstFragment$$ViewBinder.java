/*
 * Binds ResetFirstFragment's phone, code and get-code views to its fields, wires the get-code
 * button to onGet and the submit button to the no-argument onClick, and has unbind clear the three
 * fields. Every lookup is required, so a missing id fails during bind.
 */
package com.veldabex.appdriver.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class ResetFirstFragment$$ViewBinder<T extends ResetFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_number, "field 'findNumber'");
    target.findNumber = finder.castView(view, R.id.find_number, "field 'findNumber'");
    view = finder.findRequiredView(source, R.id.find_code, "field 'findCode'");
    target.findCode = finder.castView(view, R.id.find_code, "field 'findCode'");
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onGet'");
    target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGet();
      }
    });
    // The submit button has no field; the clicked view is dropped because onClick takes no
    // argument.
    view = finder.findRequiredView(source, R.id.btn_find_first, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.findNumber = null;
    target.findCode = null;
    target.btnGet = null;
  }
}
