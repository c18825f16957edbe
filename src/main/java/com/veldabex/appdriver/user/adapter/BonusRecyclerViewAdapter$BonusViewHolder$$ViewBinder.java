/*
 * Wires a bonus row's three TextView fields to the views found by id in the row layout, and clears
 * them again on unbind.
 */
package com.veldabex.appdriver.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class BonusRecyclerViewAdapter$BonusViewHolder$$ViewBinder<T extends BonusRecyclerViewAdapter.BonusViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent, and castView fails if the view is not of the
   * field's type; the quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.item_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNumber = null;
    target.tvTime = null;
  }
}
