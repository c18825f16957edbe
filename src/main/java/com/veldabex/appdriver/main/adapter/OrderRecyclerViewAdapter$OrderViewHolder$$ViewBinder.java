/*
 * Looks up the seven views of one order row by id and assigns them to the matching fields of
 * OrderRecyclerViewAdapter.OrderViewHolder. Every lookup uses findRequiredView, so a row layout
 * missing any of these ids fails during binding, with the quoted field name in the message. The
 * holder's constructor calls ButterKnife.bind, which sets these fields before onBindViewHolder
 * reads them.
 */
package com.veldabex.appdriver.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class OrderRecyclerViewAdapter$OrderViewHolder$$ViewBinder<T extends com.veldabex.appdriver.main.adapter.OrderRecyclerViewAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.icon_start, "field 'ivStart'");
    target.ivStart = finder.castView(view, R.id.icon_start, "field 'ivStart'");
    view = finder.findRequiredView(source, R.id.tv_route_start, "field 'tvRouteStart'");
    target.tvRouteStart = finder.castView(view, R.id.tv_route_start, "field 'tvRouteStart'");
    view = finder.findRequiredView(source, R.id.icon_end, "field 'ivEnd'");
    target.ivEnd = finder.castView(view, R.id.icon_end, "field 'ivEnd'");
    view = finder.findRequiredView(source, R.id.tv_route_end, "field 'tvRouteEnd'");
    target.tvRouteEnd = finder.castView(view, R.id.tv_route_end, "field 'tvRouteEnd'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.tv_hecheng, "field 'tvHecheng'");
    target.tvHecheng = finder.castView(view, R.id.tv_hecheng, "field 'tvHecheng'");
  }

  /**
   * Clears every reference set in bind so the holder no longer keeps the views.
   */
  @Override public void unbind(T target) {
    target.tvStartTime = null;
    target.ivStart = null;
    target.tvRouteStart = null;
    target.ivEnd = null;
    target.tvRouteEnd = null;
    target.ivState = null;
    target.tvHecheng = null;
  }
}
