/*
 * Binds PhoneChangeActivity's view fields to the views of its layout and wires its two buttons.
 * bind looks up each view by id with findRequiredView, casts it into the matching field on the
 * target, and gives the get-code and submit buttons click listeners that call onGet and onPhone.
 * unbind clears the same seven fields afterwards.
 */
package com.veldabex.appdriver.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class PhoneChangeActivity$$ViewBinder<T extends PhoneChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.phone_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.new_phone, "field 'mNewNumber'");
    target.mNewNumber = finder.castView(view, R.id.new_phone, "field 'mNewNumber'");
    view = finder.findRequiredView(source, R.id.phone_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.phone_code, "field 'mCode'");
    // The same view is stored in mGet and also given the click handler, so the description string
    // names both the field and the method for error reporting.
    view = finder.findRequiredView(source, R.id.btn_get, "field 'mGet' and method 'onGet'");
    target.mGet = finder.castView(view, R.id.btn_get, "field 'mGet'");
    // ButterKnife's debouncing listener drops a second tap that arrives in the same instant, so
    // one double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onGet();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    // The submit button gets the same treatment: it is stored in mSubmit, and a debounced tap
    // calls onPhone.
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'mSubmit' and method 'onPhone'");
    target.mSubmit = finder.castView(view, R.id.btn_phone, "field 'mSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPhone();
      }
    });
  }

  /**
   * Only the field references are cleared here, so the activity no longer holds the views. The
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mNumber = null;
    target.mNewNumber = null;
    target.mCode = null;
    target.mGet = null;
    target.mPassword = null;
    target.mSubmit = null;
  }
}
