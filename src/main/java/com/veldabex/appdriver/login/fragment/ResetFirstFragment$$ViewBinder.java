package com.veldabex.appdriver.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class ResetFirstFragment$$ViewBinder<T extends ResetFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.find_number, "field 'findNumber'");
    target.findNumber = (EditText) finder.castView(view, R.id.find_number, "field 'findNumber'");
    view = (View) finder.findRequiredView(source, R.id.find_code, "field 'findCode'");
    target.findCode = (EditText) finder.castView(view, R.id.find_code, "field 'findCode'");
    view = (View) finder.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onGet'");
    target.btnGet = (Button) finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGet();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_find_first, "method 'onClick'");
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
