/*
 * Wires an income row's time, order and amount TextView fields to the views found by id in the
 * layout, and nulls them on unbind so the holder drops its view references.
 */
package com.veldabex.appdriver.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class IncomeDetailRecyclerViewAdapter$IncomeViewHolder$$ViewBinder<T extends IncomeDetailRecyclerViewAdapter.IncomeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws here, with the quoted field name in the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvOrder = null;
    target.tvAmount = null;
  }
}
