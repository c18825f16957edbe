/*
 * Binds WithDrawDetailActivity's toolbar and record list to their views by id, requiring each to
 * be present, and nulls both fields again in unbind so the activity no longer holds the layout.
 */
package com.veldabex.appdriver.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class WithDrawDetailActivity$$ViewBinder<T extends com.veldabex.appdriver.user.activity.WithDrawDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_withdraw_detail, "field 'rv_withdraw_detail'");
    target.rv_withdraw_detail = finder.castView(view, R.id.rv_withdraw_detail, "field 'rv_withdraw_detail'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rv_withdraw_detail = null;
  }
}
