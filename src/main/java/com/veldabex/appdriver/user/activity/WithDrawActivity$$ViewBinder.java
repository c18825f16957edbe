/*
 * Connects WithDrawActivity's widget fields to the views of an inflated layout, and detaches them
 * again. bind looks up each view by resource id, requires it to be present, casts it to the
 * field's type and assigns it. The withdraw button also gets a click handler that calls
 * onWithdraw. unbind clears every field that bind set, so the activity stops holding the views.
 */
package com.veldabex.appdriver.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class WithDrawActivity$$ViewBinder<T extends com.veldabex.appdriver.user.activity.WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when the id is absent from source, so
    // every id named here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'price'");
    target.price = finder.castView(view, R.id.txt_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.et_withdraw, "field 'amount'");
    target.amount = finder.castView(view, R.id.et_withdraw, "field 'amount'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'withdraw' and method 'onWithdraw'");
    target.withdraw = finder.castView(view, R.id.btn_withdraw, "field 'withdraw'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // processed, so a fast double tap calls onWithdraw once instead of sending two withdrawal
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWithdraw();
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'account'");
    target.account = finder.castView(view, R.id.et_account, "field 'account'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'name'");
    target.name = finder.castView(view, R.id.et_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.et_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.et_bank_number, "field 'number'");
    target.number = finder.castView(view, R.id.et_bank_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'radioAlipay'");
    target.radioAlipay = finder.castView(view, R.id.radio_alipay, "field 'radioAlipay'");
    view = finder.findRequiredView(source, R.id.radio_wechat, "field 'radioWechat'");
    target.radioWechat = finder.castView(view, R.id.radio_wechat, "field 'radioWechat'");
    view = finder.findRequiredView(source, R.id.radio_bank, "field 'radioBank'");
    target.radioBank = finder.castView(view, R.id.radio_bank, "field 'radioBank'");
  }

  /**
   * Nulls the same eleven fields that bind assigns, one for one, so any field added to bind needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.price = null;
    target.amount = null;
    target.withdraw = null;
    target.account = null;
    target.name = null;
    target.desc = null;
    target.number = null;
    target.radioAlipay = null;
    target.radioWechat = null;
    target.radioBank = null;
  }
}
