/*
 * Fills the view fields of a SpellBookDetailActivity from an inflated view tree and clears them
 * again. The constructor looks up each field by its resource id, and unbind sets them all back to
 * null. The fields are therefore usable only between these two calls, and ButterKnife.bind in the
 * activity is what creates this object.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over T, so a subclass of SpellBookDetailActivity is bound with the same lookups.
 */
public class SpellBookDetailActivity_ViewBinding<T extends SpellBookDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  protected T target;

  @UiThread
  public SpellBookDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field text, when an id is absent from source or
    // its view has another type, so every one of these views must exist in the layout with the
    // listed class.
    target.detailIvBack = Utils.findRequiredViewAsType(source, R.id.detail_iv_back, "field 'detailIvBack'", ImageView.class);
    target.detailSdvIcon = Utils.findRequiredViewAsType(source, R.id.detail_sdv_icon, "field 'detailSdvIcon'", SimpleDraweeView.class);
    target.detailTvTitle = Utils.findRequiredViewAsType(source, R.id.detail_tv_title, "field 'detailTvTitle'", TextView.class);
    target.detailTvAuthor = Utils.findRequiredViewAsType(source, R.id.detail_tv_author, "field 'detailTvAuthor'", TextView.class);
    target.detailTvPublisher = Utils.findRequiredViewAsType(source, R.id.detail_tv_publisher, "field 'detailTvPublisher'", TextView.class);
    target.detailTvSalePrice = Utils.findRequiredViewAsType(source, R.id.detail_tv_salePrice, "field 'detailTvSalePrice'", TextView.class);
    target.detailTvPrice = Utils.findRequiredViewAsType(source, R.id.detail_tv_price, "field 'detailTvPrice'", TextView.class);
    target.detailLlIntro = Utils.findRequiredViewAsType(source, R.id.detail_ll_intro, "field 'detailLlIntro'", LinearLayout.class);
    target.detailTvSummary = Utils.findRequiredViewAsType(source, R.id.detail_tv_summary, "field 'detailTvSummary'", TextView.class);
    target.detailIvRetract = Utils.findRequiredViewAsType(source, R.id.detail_iv_retract, "field 'detailIvRetract'", ImageView.class);
    target.detailIvStretch = Utils.findRequiredViewAsType(source, R.id.detail_iv_stretch, "field 'detailIvStretch'", ImageView.class);
    target.detailTvBody = Utils.findRequiredViewAsType(source, R.id.detail_tv_body, "field 'detailTvBody'", TextView.class);
    target.detailRvBody = Utils.findRequiredViewAsType(source, R.id.detail_rv_body, "field 'detailRvBody'", RecyclerView.class);
    target.detailTvHintOne = Utils.findRequiredViewAsType(source, R.id.detail_tv_hintOne, "field 'detailTvHintOne'", TextView.class);
    target.detailTvHintTwo = Utils.findRequiredViewAsType(source, R.id.detail_tv_hintTwo, "field 'detailTvHintTwo'", TextView.class);
    target.detailTvHintThree = Utils.findRequiredViewAsType(source, R.id.detail_tv_hintThree, "field 'detailTvHintThree'", TextView.class);
    target.detailTvHintFour = Utils.findRequiredViewAsType(source, R.id.detail_tv_hintFour, "field 'detailTvHintFour'", TextView.class);
    target.detailBtnBuy = Utils.findRequiredViewAsType(source, R.id.detail_btn_buy, "field 'detailBtnBuy'", Button.class);
    target.detailBtnSpell = Utils.findRequiredViewAsType(source, R.id.detail_btn_spell, "field 'detailBtnSpell'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was cleared, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailIvBack = null;
    target.detailSdvIcon = null;
    target.detailTvTitle = null;
    target.detailTvAuthor = null;
    target.detailTvPublisher = null;
    target.detailTvSalePrice = null;
    target.detailTvPrice = null;
    target.detailLlIntro = null;
    target.detailTvSummary = null;
    target.detailIvRetract = null;
    target.detailIvStretch = null;
    target.detailTvBody = null;
    target.detailRvBody = null;
    target.detailTvHintOne = null;
    target.detailTvHintTwo = null;
    target.detailTvHintThree = null;
    target.detailTvHintFour = null;
    target.detailBtnBuy = null;
    target.detailBtnSpell = null;

    // Clearing the reference last drops the activity and arms the check above for any later call.
    this.target = null;
  }
}
