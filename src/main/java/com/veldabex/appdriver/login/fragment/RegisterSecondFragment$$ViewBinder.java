/*
 * Binds RegisterSecondFragment's fields to the views found in source by id, and sends clicks on
 * the company field and on the next button to its onClick(View); unbind clears the fields again.
 * Every lookup is required, so a layout without one of these ids fails during bind, and the
 * description string names the field or method in that error.
 */
package com.veldabex.appdriver.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class RegisterSecondFragment$$ViewBinder<T extends RegisterSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_name, "field 'registerName'");
    target.registerName = finder.castView(view, R.id.register_name, "field 'registerName'");
    view = finder.findRequiredView(source, R.id.register_plate, "field 'registerPlate'");
    target.registerPlate = finder.castView(view, R.id.register_plate, "field 'registerPlate'");
    view = finder.findRequiredView(source, R.id.register_company, "field 'registerCompany' and method 'onClick'");
    target.registerCompany = finder.castView(view, R.id.register_company, "field 'registerCompany'");
    // The company view fills a field and also takes clicks, so the listener is set on the same
    // view that was just cast; the clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_jsz, "field 'registerJsz'");
    target.registerJsz = finder.castView(view, R.id.register_jsz, "field 'registerJsz'");
    view = finder.findRequiredView(source, R.id.register_zgz, "field 'registerZgz'");
    target.registerZgz = finder.castView(view, R.id.register_zgz, "field 'registerZgz'");
    // The next button is not kept in a field, only given a listener, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_register_second, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.registerName = null;
    target.registerPlate = null;
    target.registerCompany = null;
    target.registerJsz = null;
    target.registerZgz = null;
  }
}
