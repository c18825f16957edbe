/*
 * Connects CreditLevelActivity's toolbar, rating bar and three text views to the inflated layout
 * by id, and disconnects them again. bind must run before the activity touches any of these
 * fields.
 */
package com.veldabex.appdriver.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class CreditLevelActivity$$ViewBinder<T extends CreditLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when its id is missing, so all five views must
    // exist in the layout, level_description included.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.level_rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.level_rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.level_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.level_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.level_order, "field 'mOrder'");
    target.mOrder = finder.castView(view, R.id.level_order, "field 'mOrder'");
    view = finder.findRequiredView(source, R.id.level_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.level_description, "field 'mDescription'");
  }

  @Override public void unbind(T target) {
    // Setting every bound field to null drops the activity's references to the views once unbind
    // runs.
    target.toolbar = null;
    target.mRating = null;
    target.mType = null;
    target.mOrder = null;
    target.mDescription = null;
  }
}
