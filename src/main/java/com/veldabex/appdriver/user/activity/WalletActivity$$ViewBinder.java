/*
 * Binds WalletActivity's toolbar and two amount text views into fields, and attaches debounced
 * click listeners to four wallet entries that call onWithdraw, onPassword, onCredit and onBonus.
 * The four entries only receive listeners and are not stored in fields, so unbind clears just the
 * three fields.
 */
package com.veldabex.appdriver.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldabex.appdriver.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.txt_yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.txt_shouru, "field 'shouru'");
    target.shouru = finder.castView(view, R.id.txt_shouru, "field 'shouru'");
    // Every lookup uses findRequiredView, so a missing entry fails binding with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.wallet_withdraw, "method 'onWithdraw'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // open the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWithdraw();
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_password, "method 'onPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_credit, "method 'onCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCredit();
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_point, "method 'onBonus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBonus();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.yue = null;
    target.shouru = null;
  }
}
