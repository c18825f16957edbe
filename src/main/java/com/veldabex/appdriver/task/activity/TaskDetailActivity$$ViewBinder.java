/*
 * Looks up each required view of the task detail screen by resource id, casts it and stores it in
 * the matching field of the target activity. It also attaches a debouncing click listener to the
 * confirm view that calls the activity's onClick. bind assigns thirteen fields and unbind sets the
 * same thirteen back to null, so they stay in step with the fields annotated in the activity.
 */
package com.veldabex.appdriver.task.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class TaskDetailActivity$$ViewBinder<T extends com.veldabex.appdriver.task.activity.TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted field name is only
    // used in that error message, so a layout missing any of these ids fails here rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts to the field's declared type, so the view for each id must be of that type,
    // here a Toolbar.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.tv_start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.tv_route_start, "field 'mRouteStart'");
    target.mRouteStart = finder.castView(view, R.id.tv_route_start, "field 'mRouteStart'");
    view = finder.findRequiredView(source, R.id.tv_route_end, "field 'mRouteEnd'");
    target.mRouteEnd = finder.castView(view, R.id.tv_route_end, "field 'mRouteEnd'");
    view = finder.findRequiredView(source, R.id.pay1, "field 'mPay1'");
    target.mPay1 = finder.castView(view, R.id.pay1, "field 'mPay1'");
    view = finder.findRequiredView(source, R.id.pay1_t, "field 'mPay1T'");
    target.mPay1T = finder.castView(view, R.id.pay1_t, "field 'mPay1T'");
    view = finder.findRequiredView(source, R.id.pay2, "field 'mPay2'");
    target.mPay2 = finder.castView(view, R.id.pay2, "field 'mPay2'");
    view = finder.findRequiredView(source, R.id.pay2_t, "field 'mPay2T'");
    target.mPay2T = finder.castView(view, R.id.pay2_t, "field 'mPay2T'");
    view = finder.findRequiredView(source, R.id.judge, "field 'mJudge'");
    target.mJudge = finder.castView(view, R.id.judge, "field 'mJudge'");
    view = finder.findRequiredView(source, R.id.txt_judge, "field 'mTJudge'");
    target.mTJudge = finder.castView(view, R.id.txt_judge, "field 'mTJudge'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_hecheng, "field 'mHecheng'");
    target.mHecheng = finder.castView(view, R.id.tv_hecheng, "field 'mHecheng'");
    // The confirm view is looked up only to attach the listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.judge_ensure, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps close the screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is ignored because the activity's onClick takes no arguments.
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the listener set on the confirm view during bind stays attached
   * to that view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mOrderNumber = null;
    target.mStartTime = null;
    target.mRouteStart = null;
    target.mRouteEnd = null;
    target.mPay1 = null;
    target.mPay1T = null;
    target.mPay2 = null;
    target.mPay2T = null;
    target.mJudge = null;
    target.mTJudge = null;
    target.mOrderStatus = null;
    target.mHecheng = null;
  }
}
