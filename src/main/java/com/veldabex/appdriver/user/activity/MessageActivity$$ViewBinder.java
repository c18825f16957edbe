/*
 * Binds MessageActivity's toolbar and message list to their views by id, and unbind clears both
 * fields.
 */
package com.veldabex.appdriver.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Fails with the quoted field name if the layout has no rv_message view.
    view = finder.findRequiredView(source, R.id.rv_message, "field 'rv_message'");
    target.rv_message = finder.castView(view, R.id.rv_message, "field 'rv_message'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rv_message = null;
  }
}
