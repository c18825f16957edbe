/*
 * Connects BonusActivity's toolbar, total label and record list to the inflated layout. bind looks
 * up each view by id in source, casts it and stores it in the target's field. unbind sets the same
 * three fields back to null so the activity stops holding the views.
 */
package com.veldabex.appdriver.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class BonusActivity$$ViewBinder<T extends BonusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bonus_sum, "field 'mSum'");
    target.mSum = finder.castView(view, R.id.bonus_sum, "field 'mSum'");
    view = finder.findRequiredView(source, R.id.rv_bonus, "field 'rv_bonus'");
    target.rv_bonus = finder.castView(view, R.id.rv_bonus, "field 'rv_bonus'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mSum = null;
    target.rv_bonus = null;
  }
}
