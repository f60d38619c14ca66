/*
 * Connects SpellBookSearchResultActivity's nine view fields to views under a given root. The
 * constructor looks up each id under source, checks that the view has the field's type and assigns
 * it, and unbind sets every one of those fields back to null. The target reference is the only
 * state; unbind clears it first, so the bindings can be released only once.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.MyScrollview;

public class SpellBookSearchResultActivity_ViewBinding<T extends SpellBookSearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookSearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type, and the quoted field name is used in that error message, so a layout lacking any of
    // these views fails here at bind time.
    target.resultIvBack = Utils.findRequiredViewAsType(source, R.id.result_iv_back, "field 'resultIvBack'", ImageView.class);
    target.resultLlSearch = Utils.findRequiredViewAsType(source, R.id.result_ll_search, "field 'resultLlSearch'", LinearLayout.class);
    target.resultTvKeyword = Utils.findRequiredViewAsType(source, R.id.result_tv_keyword, "field 'resultTvKeyword'", TextView.class);
    target.resultTvSpell = Utils.findRequiredViewAsType(source, R.id.result_tv_spell, "field 'resultTvSpell'", TextView.class);
    target.resultRvSpell = Utils.findRequiredViewAsType(source, R.id.result_rv_spell, "field 'resultRvSpell'", RecyclerView.class);
    target.resultTvNoSpell = Utils.findRequiredViewAsType(source, R.id.result_tv_noSpell, "field 'resultTvNoSpell'", TextView.class);
    target.resultRvNoSpell = Utils.findRequiredViewAsType(source, R.id.result_rv_noSpell, "field 'resultRvNoSpell'", RecyclerView.class);
    target.resultRlNull = Utils.findRequiredViewAsType(source, R.id.result_rl_null, "field 'resultRlNull'", RelativeLayout.class);
    target.resultSv = Utils.findRequiredViewAsType(source, R.id.result_sv, "field 'resultSv'", MyScrollview.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled just below, any second call to unbind fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds on to its views once the
    // bindings are released.
    target.resultIvBack = null;
    target.resultLlSearch = null;
    target.resultTvKeyword = null;
    target.resultTvSpell = null;
    target.resultRvSpell = null;
    target.resultTvNoSpell = null;
    target.resultRvNoSpell = null;
    target.resultRlNull = null;
    target.resultSv = null;
  }
}
