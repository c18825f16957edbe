/*
 * Binds the user screen's eleven views to UserActivity fields and attaches click handlers. The
 * three document images go to onPick, and the mobile and plate rows go to onMobile and onPlate.
 */
package com.veldabex.appdriver.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; castView casts it to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'userMobile'");
    target.userMobile = finder.castView(view, R.id.user_mobile, "field 'userMobile'");
    view = finder.findRequiredView(source, R.id.user_plate, "field 'userPlate'");
    target.userPlate = finder.castView(view, R.id.user_plate, "field 'userPlate'");
    view = finder.findRequiredView(source, R.id.user_company, "field 'userCompany'");
    target.userCompany = finder.castView(view, R.id.user_company, "field 'userCompany'");
    view = finder.findRequiredView(source, R.id.user_jsz, "field 'userJsz'");
    target.userJsz = finder.castView(view, R.id.user_jsz, "field 'userJsz'");
    view = finder.findRequiredView(source, R.id.user_zgz, "field 'userZgz'");
    target.userZgz = finder.castView(view, R.id.user_zgz, "field 'userZgz'");
    // The document images are both stored as fields and given onPick listeners.
    view = finder.findRequiredView(source, R.id.img_jsz, "field 'imgJsz' and method 'onPick'");
    target.imgJsz = finder.castView(view, R.id.img_jsz, "field 'imgJsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_zgz, "field 'imgZgz' and method 'onPick'");
    target.imgZgz = finder.castView(view, R.id.img_zgz, "field 'imgZgz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_xsz, "field 'imgXsz' and method 'onPick'");
    target.imgXsz = finder.castView(view, R.id.img_xsz, "field 'imgXsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPick(p0);
      }
    });
    // Bound as a field only; it has no click handler.
    view = finder.findRequiredView(source, R.id.user_resubmit, "field 'userResubmit'");
    target.userResubmit = finder.castView(view, R.id.user_resubmit, "field 'userResubmit'");
    // The rows are used only for clicks and are not kept as fields.
    view = finder.findRequiredView(source, R.id.user_mobile_row, "method 'onMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMobile();
      }
    });
    view = finder.findRequiredView(source, R.id.user_plate_row, "method 'onPlate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlate();
      }
    });
  }

  /**
   * Clears the eleven fields. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.userName = null;
    target.userMobile = null;
    target.userPlate = null;
    target.userCompany = null;
    target.userJsz = null;
    target.userZgz = null;
    target.imgJsz = null;
    target.imgZgz = null;
    target.imgXsz = null;
    target.userResubmit = null;
  }
}
