/*
 * Finds the back image, tab layout and view pager of SpellBookOrdersActivity inside a root view
 * and stores them in its fields. Each lookup throws if its id is missing or its view has the wrong
 * class. unbind() nulls the three fields and the target, and any later call throws
 * IllegalStateException.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SpellBookOrdersActivity_ViewBinding<T extends SpellBookOrdersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookOrdersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.spellIvBack = Utils.findRequiredViewAsType(source, R.id.spell_iv_back, "field 'spellIvBack'", ImageView.class);
    target.spellTl = Utils.findRequiredViewAsType(source, R.id.spell_tl, "field 'spellTl'", TabLayout.class);
    target.spellVp = Utils.findRequiredViewAsType(source, R.id.spell_vp, "field 'spellVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spellIvBack = null;
    target.spellTl = null;
    target.spellVp = null;

    // Clearing the target last is what lets a repeated unbind() be detected.
    this.target = null;
  }
}
