/*
 * Binds each view field of RequestBookDetailActivity by finding its id in a source view and
 * casting it to the field's type, and clears those fields again on unbind. Every lookup is
 * required, so the constructor needs the full layout in place, and unbind may run only once.
 */
package com.talvolor.usedbooks.activity.requestbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RequestBookDetailActivity_ViewBinding<T extends RequestBookDetailActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of the wrong type fails here, and the quoted field name appears in the
   * error message.
   */
  @UiThread
  public RequestBookDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detailIvBack = Utils.findRequiredViewAsType(source, R.id.detail_iv_back, "field 'detailIvBack'", ImageView.class);
    target.detailTvAnswer = Utils.findRequiredViewAsType(source, R.id.detail_tv_answer, "field 'detailTvAnswer'", TextView.class);
    target.detailTflKeywords = Utils.findRequiredViewAsType(source, R.id.detail_tfl_keywords, "field 'detailTflKeywords'", TagFlowLayout.class);
    target.detailSdvAvatar = Utils.findRequiredViewAsType(source, R.id.detail_sdv_avatar, "field 'detailSdvAvatar'", SimpleDraweeView.class);
    target.detailTvName = Utils.findRequiredViewAsType(source, R.id.detail_tv_name, "field 'detailTvName'", TextView.class);
    target.detailTvTime = Utils.findRequiredViewAsType(source, R.id.detail_tv_time, "field 'detailTvTime'", TextView.class);
    target.detailTvContent = Utils.findRequiredViewAsType(source, R.id.detail_tv_content, "field 'detailTvContent'", TextView.class);
    target.detailRvPhotos = Utils.findRequiredViewAsType(source, R.id.detail_rv_photos, "field 'detailRvPhotos'", RecyclerView.class);
    target.detailTvAnswerNum = Utils.findRequiredViewAsType(source, R.id.detail_tv_answerNum, "field 'detailTvAnswerNum'", TextView.class);
    target.detailTvRecommendBookNum = Utils.findRequiredViewAsType(source, R.id.detail_tv_recommendBookNum, "field 'detailTvRecommendBookNum'", TextView.class);
    target.detailIvShare = Utils.findRequiredViewAsType(source, R.id.detail_iv_share, "field 'detailIvShare'", ImageView.class);
    target.detailRvRecommendations = Utils.findRequiredViewAsType(source, R.id.detail_rv_recommendations, "field 'detailRvRecommendations'", RecyclerView.class);
  }

  /**
   * Clears the target reference first, so a second call sees null and throws. It then nulls every
   * bound field so the activity keeps no view references.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailIvBack = null;
    target.detailTvAnswer = null;
    target.detailTflKeywords = null;
    target.detailSdvAvatar = null;
    target.detailTvName = null;
    target.detailTvTime = null;
    target.detailTvContent = null;
    target.detailRvPhotos = null;
    target.detailTvAnswerNum = null;
    target.detailTvRecommendBookNum = null;
    target.detailIvShare = null;
    target.detailRvRecommendations = null;
  }
}
