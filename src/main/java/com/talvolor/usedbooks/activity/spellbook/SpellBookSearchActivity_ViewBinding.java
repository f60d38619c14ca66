/*
 * Binds the search screen's edit text, cancel text, delete container and tag flow layout into the
 * fields of SpellBookSearchActivity by resource id. Each lookup throws if its id is absent or its
 * view is of another class. unbind() reverses this once: it nulls all four fields and the target,
 * and any later call throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SpellBookSearchActivity_ViewBinding<T extends SpellBookSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpellBookSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchTvCancel = Utils.findRequiredViewAsType(source, R.id.search_tv_cancel, "field 'searchTvCancel'", TextView.class);
    target.searchLlDelete = Utils.findRequiredViewAsType(source, R.id.search_ll_delete, "field 'searchLlDelete'", LinearLayout.class);
    // The layout must declare searchTag as the flow-layout library's TagFlowLayout, since the
    // activity registers itself as that view's tag-click listener.
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.search_tag, "field 'searchTag'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.searchTvCancel = null;
    target.searchLlDelete = null;
    target.searchTag = null;

    // Clearing the target last is what makes the null check above fail on a second unbind().
    this.target = null;
  }
}
