/*
 * Wires the views of MineActivity's layout into its fields and its click handler, acting as
 * ButterKnife's view binder for that activity. bind looks up each id under source through the
 * Finder, casts the view to the field's declared type and assigns it. Five views (img_driver,
 * btn_set, btn_attendance, rl_task, rl_message) also get a DebouncingOnClickListener that forwards
 * to target.onClick, and two of them have no field. unbind nulls the same 23 fields that bind
 * fills, so it only makes sense after bind.
 */
package com.veldabex.appdriver.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class MineActivity$$ViewBinder<T extends com.veldabex.appdriver.main.activity.MineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view missing from the layout makes findRequiredView fail with the quoted description, so
   * each string names the field (and method) that needs the id. The assignments run in layout-id
   * order, and a failure stops binding part way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a click listener must be attached right after its
    // lookup and before the next lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar_title, "field 'title'");
    // The description names both the field and onClick because this one view serves both; a
    // missing img_driver id reports both uses.
    view = finder.findRequiredView(source, R.id.img_driver, "field 'imgDriver' and method 'onClick'");
    target.imgDriver = finder.castView(view, R.id.img_driver, "field 'imgDriver'");
    // DebouncingOnClickListener from ButterKnife swallows rapid repeat taps, so a double tap does
    // not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is final so the anonymous listener can capture it; all five listeners call the
          // same onClick, which tells the views apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'mDriverName'");
    target.mDriverName = finder.castView(view, R.id.tv_driver_name, "field 'mDriverName'");
    view = finder.findRequiredView(source, R.id.tv_driver_number, "field 'mDriverNo'");
    target.mDriverNo = finder.castView(view, R.id.tv_driver_number, "field 'mDriverNo'");
    view = finder.findRequiredView(source, R.id.tv_driver_company, "field 'mDriverComp'");
    target.mDriverComp = finder.castView(view, R.id.tv_driver_company, "field 'mDriverComp'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.tv_start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.tv_route_start, "field 'mRouteStart'");
    target.mRouteStart = finder.castView(view, R.id.tv_route_start, "field 'mRouteStart'");
    view = finder.findRequiredView(source, R.id.tv_route_end, "field 'mRouteEnd'");
    target.mRouteEnd = finder.castView(view, R.id.tv_route_end, "field 'mRouteEnd'");
    view = finder.findRequiredView(source, R.id.tv_route_state, "field 'mRouteState'");
    target.mRouteState = finder.castView(view, R.id.tv_route_state, "field 'mRouteState'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.message_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.message_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.message_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.message_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onClick'");
    target.btnSet = finder.castView(view, R.id.btn_set, "field 'btnSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_attendance, "field 'btnAttendance' and method 'onClick'");
    target.btnAttendance = finder.castView(view, R.id.btn_attendance, "field 'btnAttendance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_item, "field 'task_item'");
    target.task_item = finder.castView(view, R.id.task_item, "field 'task_item'");
    view = finder.findRequiredView(source, R.id.task_empty, "field 'task_empty'");
    target.task_empty = finder.castView(view, R.id.task_empty, "field 'task_empty'");
    view = finder.findRequiredView(source, R.id.message_item, "field 'message_item'");
    target.message_item = finder.castView(view, R.id.message_item, "field 'message_item'");
    view = finder.findRequiredView(source, R.id.message_empty, "field 'message_empty'");
    target.message_empty = finder.castView(view, R.id.message_empty, "field 'message_empty'");
    view = finder.findRequiredView(source, R.id.rl_offline, "field 'rlOffline'");
    target.rlOffline = finder.castView(view, R.id.rl_offline, "field 'rlOffline'");
    view = finder.findRequiredView(source, R.id.rl_online, "field 'rlOnline'");
    target.rlOnline = finder.castView(view, R.id.rl_online, "field 'rlOnline'");
    view = finder.findRequiredView(source, R.id.rv_order, "field 'rv_order'");
    target.rv_order = finder.castView(view, R.id.rv_order, "field 'rv_order'");
    // rl_task is bound for its click only; no field receives it, so the activity can reach it only
    // through the listener's view argument.
    view = finder.findRequiredView(source, R.id.rl_task, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_message, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay on the views and keep referencing
   * target until the views themselves go away.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.title = null;
    target.imgDriver = null;
    target.mDriverName = null;
    target.mDriverNo = null;
    target.mDriverComp = null;
    target.mCount = null;
    target.mStartTime = null;
    target.mRouteStart = null;
    target.mRouteEnd = null;
    target.mRouteState = null;
    target.mTitle = null;
    target.mDate = null;
    target.mContent = null;
    target.btnSet = null;
    target.btnAttendance = null;
    target.task_item = null;
    target.task_empty = null;
    target.message_item = null;
    target.message_empty = null;
    target.rlOffline = null;
    target.rlOnline = null;
    target.rv_order = null;
  }
}
