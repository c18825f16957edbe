/*
 * Binds the version screen's toolbar, version label and submit button into the fields of a
 * VersionActivity and routes taps on the submit button to its onSubmit method. unbind clears the
 * same three fields, so they must not be used after it runs.
 */
package com.veldabex.appdriver.help.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class VersionActivity$$ViewBinder<T extends com.veldabex.appdriver.help.activity.VersionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.version_text, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version_text, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.version_submit, "field 'mSubmit' and method 'onSubmit'");
    target.mSubmit = finder.castView(view, R.id.version_submit, "field 'mSubmit'");
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one has been
    // handled, so a quick double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mVersion = null;
    target.mSubmit = null;
  }
}
