/*
 * Connects ForumTopicReplyActivity's four view fields to their views by id and disconnects them
 * again. The constructor looks up each view in source by resource id with a type check and stores
 * it in the matching field; unbind sets those fields back to null.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ForumTopicReplyActivity_ViewBinding<T extends ForumTopicReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForumTopicReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.replyIvBack = Utils.findRequiredViewAsType(source, R.id.reply_iv_back, "field 'replyIvBack'", ImageView.class);
    target.replyEtContent = Utils.findRequiredViewAsType(source, R.id.reply_et_content, "field 'replyEtContent'", EditText.class);
    target.replyRv = Utils.findRequiredViewAsType(source, R.id.reply_rv, "field 'replyRv'", RecyclerView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so every later unbind call meets the null check above.
    this.target = null;

    target.replyIvBack = null;
    target.replyEtContent = null;
    target.replyRv = null;
    target.replyBtn = null;
  }
}
