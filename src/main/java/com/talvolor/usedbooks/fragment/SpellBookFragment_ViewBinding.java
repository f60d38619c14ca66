/*
 * Binds the search row, tab strip and pager views from an inflated layout onto a
 * SpellBookFragment, and clears them again on unbind. The constructor looks up each id as a
 * required view of the given type, and unbind may run only once.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SpellBookFragment_ViewBinding<T extends SpellBookFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.spellLlSearch = Utils.findRequiredViewAsType(source, R.id.spell_ll_search, "field 'spellLlSearch'", LinearLayout.class);
    target.spellTl = Utils.findRequiredViewAsType(source, R.id.spell_tl, "field 'spellTl'", TabLayout.class);
    target.spellVp = Utils.findRequiredViewAsType(source, R.id.spell_vp, "field 'spellVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spellLlSearch = null;
    target.spellTl = null;
    target.spellVp = null;

    this.target = null;
  }
}
