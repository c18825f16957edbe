package com.veldabex.appdriver.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class RegisterSecondFragment$$ViewBinder<T extends RegisterSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.register_name, "field 'registerName'");
    target.registerName = (EditText) finder.castView(view, R.id.register_name, "field 'registerName'");
    view = (View) finder.findRequiredView(source, R.id.register_plate, "field 'registerPlate'");
    target.registerPlate = (EditText) finder.castView(view, R.id.register_plate, "field 'registerPlate'");
    view = (View) finder.findRequiredView(source, R.id.register_company, "field 'registerCompany' and method 'onClick'");
    target.registerCompany = (TextView) finder.castView(view, R.id.register_company, "field 'registerCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.register_jsz, "field 'registerJsz'");
    target.registerJsz = (EditText) finder.castView(view, R.id.register_jsz, "field 'registerJsz'");
    view = (View) finder.findRequiredView(source, R.id.register_zgz, "field 'registerZgz'");
    target.registerZgz = (EditText) finder.castView(view, R.id.register_zgz, "field 'registerZgz'");
    view = (View) finder.findRequiredView(source, R.id.btn_register_second, "method 'onClick'");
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
