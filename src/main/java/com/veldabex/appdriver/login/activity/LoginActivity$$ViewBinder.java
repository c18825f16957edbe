/*
 * Finds the login screen's account field, password field, login button, register link and reset
 * link, casts each view and stores it in the matching LoginActivity field. No listeners are
 * attached here, because the activity sets its own listeners in afterCreate. unbind nulls all five
 * fields, so any use after unbinding finds null references.
 */
package com.veldabex.appdriver.login.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class LoginActivity$$ViewBinder<T extends com.veldabex.appdriver.login.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.login_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.login_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view = finder.findRequiredView(source, R.id.tv_find, "field 'tv_find'");
    target.tv_find = finder.castView(view, R.id.tv_find, "field 'tv_find'");
  }

  @Override public void unbind(T target) {
    target.et_account = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_register = null;
    target.tv_find = null;
  }
}
