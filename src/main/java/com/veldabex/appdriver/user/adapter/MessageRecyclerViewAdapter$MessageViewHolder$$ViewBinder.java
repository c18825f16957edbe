/*
 * Binds a message row's title, date and content TextView fields to their views by id, and resets
 * all three to null on unbind, after which the holder no longer reaches the row's views.
 */
package com.veldabex.appdriver.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldabex.appdriver.R;

public class MessageRecyclerViewAdapter$MessageViewHolder$$ViewBinder<T extends MessageRecyclerViewAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: a missing id or a view that is not a TextView throws, and the error
   * names the field from the quoted string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.message_date, "field 'tvMessageDate'");
    target.tvMessageDate = finder.castView(view, R.id.message_date, "field 'tvMessageDate'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.message_content, "field 'tvMessageContent'");
  }

  @Override public void unbind(T target) {
    target.tvMessageTitle = null;
    target.tvMessageDate = null;
    target.tvMessageContent = null;
  }
}
