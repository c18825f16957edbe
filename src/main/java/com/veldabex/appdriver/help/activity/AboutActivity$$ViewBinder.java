/*
 * Wires AboutActivity to its layout. bind looks up the toolbar and img_grade views, casts them
 * into the activity's fields, and gives the share view a debounced click handler that calls
 * onShare. unbind clears the two fields but leaves that listener in place.
 */
package com.veldabex.appdriver.help.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_grade, "field 'mGrade'");
    target.mGrade = finder.castView(view, R.id.img_grade, "field 'mGrade'");
    view = finder.findRequiredView(source, R.id.share, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mGrade = null;
  }
}
