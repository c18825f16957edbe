/*
 * Attaches click handlers for the registration's third step: each of the three document image
 * views calls onPick with the clicked view, and the submit button calls onClick.
 */
package com.veldabex.appdriver.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class RegisterThirdFragment$$ViewBinder<T extends RegisterThirdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the string names the binding in that
    // error.
    view = finder.findRequiredView(source, R.id.img_jsz, "method 'onPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_zgz, "method 'onPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_xsz, "method 'onPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPick(p0);
      }
    });
    // The clicked view is not passed on because onClick takes no argument.
    view = finder.findRequiredView(source, R.id.btn_register_third, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nothing to release, since only listeners are bound and no fields are set.
   */
  @Override
  public void unbind(T target) {
  }
}
