/*
 * Connects the activity's five view fields to their views by id, and clears them again on unbind
 * so the activity no longer holds them.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class RequestBookAnswerActivity_ViewBinding<T extends RequestBookAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is absent from source or the
   * view has another type, and the quoted field name is used in that error message.
   */
  @UiThread
  public RequestBookAnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.answerIvBack = Utils.findRequiredViewAsType(source, R.id.answer_iv_back, "field 'answerIvBack'", ImageView.class);
    target.answerTvPublish = Utils.findRequiredViewAsType(source, R.id.answer_tv_publish, "field 'answerTvPublish'", TextView.class);
    target.answerEtContent = Utils.findRequiredViewAsType(source, R.id.answer_et_content, "field 'answerEtContent'", EditText.class);
    target.answerRvPhoto = Utils.findRequiredViewAsType(source, R.id.answer_rv_photo, "field 'answerRvPhoto'", RecyclerView.class);
    target.answerRvRecommendBook = Utils.findRequiredViewAsType(source, R.id.answer_rv_recommendBook, "field 'answerRvRecommendBook'", RecyclerView.class);
  }

  /**
   * Nulls every bound field and then the target, so a second call hits the check below instead of
   * touching a released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.answerIvBack = null;
    target.answerTvPublish = null;
    target.answerEtContent = null;
    target.answerRvPhoto = null;
    target.answerRvRecommendBook = null;

    this.target = null;
  }
}
