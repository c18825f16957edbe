/*
 * ButterKnife view binder for RegisterFirstFragment. bind finds each required view in source and
 * stores the four input fields and btnGet on the target. It also attaches debouncing click
 * listeners: btnGet calls onGet and btn_register_first calls onClick. unbind clears the five
 * stored fields but leaves the listeners on the views.
 */
package com.veldabex.appdriver.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class RegisterFirstFragment$$ViewBinder<T extends RegisterFirstFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_number, "field 'registerNumber'");
    target.registerNumber = finder.castView(view, R.id.register_number, "field 'registerNumber'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'registerPassword'");
    target.registerPassword = finder.castView(view, R.id.register_password, "field 'registerPassword'");
    view = finder.findRequiredView(source, R.id.register_confirm, "field 'registerConfirm'");
    target.registerConfirm = finder.castView(view, R.id.register_confirm, "field 'registerConfirm'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
    // This one lookup serves both the btnGet field and the onGet click listener attached just
    // below.
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onGet'");
    target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onGet();
          }
        });
    // btn_register_first is bound only for its click, so it has no field on the target and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_register_first, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onClick();
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.registerNumber = null;
    target.registerPassword = null;
    target.registerConfirm = null;
    target.registerCode = null;
    target.btnGet = null;
  }
}
