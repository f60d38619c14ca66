/*
 * Binds the back button, tab layout and view pager of NewBookOrdersActivity by id, and nulls them
 * on unbind. Each lookup throws with the field name if the id is missing or the view has another
 * type, and a second unbind throws because target is already null.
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

public class NewBookOrdersActivity_ViewBinding<T extends NewBookOrdersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewBookOrdersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.newIvBack = Utils.findRequiredViewAsType(source, R.id.new_iv_back, "field 'newIvBack'", ImageView.class);
    target.newTl = Utils.findRequiredViewAsType(source, R.id.new_tl, "field 'newTl'", TabLayout.class);
    target.newVp = Utils.findRequiredViewAsType(source, R.id.new_vp, "field 'newVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newIvBack = null;
    target.newTl = null;
    target.newVp = null;

    // Cleared last so that a repeated unbind call is caught by the check above.
    this.target = null;
  }
}
