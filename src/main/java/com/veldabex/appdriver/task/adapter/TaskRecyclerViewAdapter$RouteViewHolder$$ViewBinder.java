/*
 * Finds the four required text views of an order row by id and stores them in the row holder's
 * fields; unbind clears those same four fields. findRequiredView throws if the row layout lacks
 * any of these ids.
 */
package com.veldabex.appdriver.task.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class TaskRecyclerViewAdapter$RouteViewHolder$$ViewBinder<T extends com.veldabex.appdriver.task.adapter.TaskRecyclerViewAdapter.RouteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    // castView requires the view under each id to be a TextView, the declared type of the field.
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_route_start, "field 'tvRouteStart'");
    target.tvRouteStart = finder.castView(view, R.id.tv_route_start, "field 'tvRouteStart'");
    view = finder.findRequiredView(source, R.id.tv_route_end, "field 'tvRouteEnd'");
    target.tvRouteEnd = finder.castView(view, R.id.tv_route_end, "field 'tvRouteEnd'");
    view = finder.findRequiredView(source, R.id.tv_route_state, "field 'tvRouteState'");
    target.tvRouteState = finder.castView(view, R.id.tv_route_state, "field 'tvRouteState'");
  }

  /**
   * Clears exactly the fields that bind set, leaving the holder's other fields such as mItem
   * untouched.
   */
  @Override public void unbind(T target) {
    target.tvStartTime = null;
    target.tvRouteStart = null;
    target.tvRouteEnd = null;
    target.tvRouteState = null;
  }
}
