/*
 * Attaches the order list RecyclerView and the empty-state layout of a SpellBookOrdersFragment to
 * views in its inflated layout, and detaches them on unbind.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SpellBookOrdersFragment_ViewBinding<T extends SpellBookOrdersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookOrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks the id or holds another view type fails
    // here.
    target.spellRv = Utils.findRequiredViewAsType(source, R.id.spell_rv, "field 'spellRv'", RecyclerView.class);
    target.spellRlNull = Utils.findRequiredViewAsType(source, R.id.spell_rl_null, "field 'spellRlNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, because it sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spellRv = null;
    target.spellRlNull = null;

    this.target = null;
  }
}
