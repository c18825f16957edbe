/*
 * Fills IncomeDetailActivity's toolbar and income list fields from the inflated views, and unbind
 * sets both back to null.
 */
package com.veldabex.appdriver.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Binds the toolbar and the list by id.
 */
public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, and castView
    // reports a wrong view type under the same name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_income_detail, "field 'rv_income_detail'");
    target.rv_income_detail = finder.castView(view, R.id.rv_income_detail, "field 'rv_income_detail'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rv_income_detail = null;
  }
}
