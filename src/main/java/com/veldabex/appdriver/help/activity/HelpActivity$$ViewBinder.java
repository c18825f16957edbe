/*
 * Connects HelpActivity to its layout. Three views are cast into the toolbar, mUpdate and
 * mUpdateIcon fields. Four rows get click handlers that call onGuide, onSuggestion, onAbout and
 * onVersion. Each handler is a DebouncingOnClickListener, which drops a second click arriving in
 * quick succession. unbind clears only the three fields and leaves the listeners attached.
 */
package com.veldabex.appdriver.help.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the layout lacks that id, so the layout
    // must hold all seven ids used here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.help_update, "field 'mUpdate'");
    target.mUpdate = finder.castView(view, R.id.help_update, "field 'mUpdate'");
    view = finder.findRequiredView(source, R.id.help_update_icon, "field 'mUpdateIcon'");
    target.mUpdateIcon = finder.castView(view, R.id.help_update_icon, "field 'mUpdateIcon'");
    // The one local view variable is reused for each row, so every listener goes on the view
    // looked up just before it.
    view = finder.findRequiredView(source, R.id.help_guide, "method 'onGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuide();
      }
    });
    view = finder.findRequiredView(source, R.id.help_suggestion, "method 'onSuggestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuggestion();
      }
    });
    view = finder.findRequiredView(source, R.id.help_about, "method 'onAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.help_version, "method 'onVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersion();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mUpdate = null;
    target.mUpdateIcon = null;
  }
}
