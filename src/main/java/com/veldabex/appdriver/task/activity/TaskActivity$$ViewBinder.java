/*
 * Binds TaskActivity's toolbar and route list fields to their views by id, failing with the quoted
 * field name when a required view is missing or of the wrong type; unbind clears both fields so
 * the views are not held after unbinding.
 */
package com.veldabex.appdriver.task.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_route, "field 'rv_route'");
    target.rv_route = finder.castView(view, R.id.rv_route, "field 'rv_route'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rv_route = null;
  }
}
