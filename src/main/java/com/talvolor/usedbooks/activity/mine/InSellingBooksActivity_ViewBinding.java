/*
 * Connects InSellingBooksActivity's five view fields (back button, tab strip, pager, divider line
 * and empty-state layout) to views in its inflated layout. Each lookup finds the view by id and
 * casts it to the field type, failing with an error naming the field if the view is absent. unbind
 * clears every field and the stored target; after that, further calls return at once since target
 * is null.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class InSellingBooksActivity_ViewBinding<T extends InSellingBooksActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InSellingBooksActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.inSellIvBack = Utils.findRequiredViewAsType(source, R.id.in_sell_iv_back, "field 'inSellIvBack'", ImageView.class);
    target.inSellTl = Utils.findRequiredViewAsType(source, R.id.in_sell_tl, "field 'inSellTl'", TabLayout.class);
    target.inSellVp = Utils.findRequiredViewAsType(source, R.id.in_sell_vp, "field 'inSellVp'", ViewPager.class);
    target.inSellTvLine = Utils.findRequiredViewAsType(source, R.id.in_sell_tv_line, "field 'inSellTvLine'", TextView.class);
    target.inSellRlNull = Utils.findRequiredViewAsType(source, R.id.in_sell_rl_null, "field 'inSellRlNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.inSellIvBack = null;
    target.inSellTl = null;
    target.inSellVp = null;
    target.inSellTvLine = null;
    target.inSellRlNull = null;
    this.target = null;
  }
}
