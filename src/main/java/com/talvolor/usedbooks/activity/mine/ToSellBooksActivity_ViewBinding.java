/*
 * Assigns the three view fields of ToSellBooksActivity by looking up their ids in the source view.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type. unbind only
 * drops the reference to the activity and leaves the fields assigned.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class ToSellBooksActivity_ViewBinding<T extends ToSellBooksActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ToSellBooksActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toSellIvBack = Utils.findRequiredViewAsType(source, R.id.to_sell_iv_back, "field 'toSellIvBack'", ImageView.class);
    target.toSellTl = Utils.findRequiredViewAsType(source, R.id.to_sell_tl, "field 'toSellTl'", TabLayout.class);
    target.toSellVp = Utils.findRequiredViewAsType(source, R.id.to_sell_vp, "field 'toSellVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Clears only the reference to the activity; the views stay in the activity's fields.
    this.target = null;
  }
}
