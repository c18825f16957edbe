/*
 * Connects SuggestionActivity to its layout. bind looks up the toolbar, the text field, the
 * counter label and the submit button, casts each into the matching field, and gives the submit
 * button a debounced click handler that calls onSubmit. unbind nulls all four fields.
 */
package com.veldabex.appdriver.help.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.suggestion_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.suggestion_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.suggestion_limit, "field 'mLimit'");
    target.mLimit = finder.castView(view, R.id.suggestion_limit, "field 'mLimit'");
    // The submit view is both stored and clicked, so one lookup serves the field and the listener.
    // Debouncing drops a second tap arriving in quick succession, which stops a quick double tap
    // from sending two requests.
    view = finder.findRequiredView(source, R.id.suggestion_submit, "field 'mSubmit' and method 'onSubmit'");
    target.mSubmit = finder.castView(view, R.id.suggestion_submit, "field 'mSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mContent = null;
    target.mLimit = null;
    target.mSubmit = null;
  }
}
