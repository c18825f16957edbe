/*
 * Binds SetPwdActivity's toolbar, phone and code fields and two buttons from the layout into the
 * activity's fields, and wires the buttons to onNextClick and onGet through debouncing click
 * listeners. bind must run before the activity touches these fields, and unbind clears the same
 * five fields.
 */
package com.veldabex.appdriver.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every view bound here must exist.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pay_number, "field 'payNumber'");
    target.payNumber = finder.castView(view, R.id.pay_number, "field 'payNumber'");
    view = finder.findRequiredView(source, R.id.pay_code, "field 'payCode'");
    target.payCode = finder.castView(view, R.id.pay_code, "field 'payCode'");
    // This view is both stored and given a listener, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onGet'");
    target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGet();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.payNumber = null;
    target.payCode = null;
    target.btnNext = null;
    target.btnGet = null;
  }
}
