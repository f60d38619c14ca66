/*
 * Connects HomePagerActivity's view fields to the views of its inflated layout, and later releases
 * them. The constructor looks up seventeen ids under the source view, checks each against the
 * field's declared class, and writes the results straight onto the target's fields. unbind sets
 * those same fields back to null and forgets the target. The two halves must list the same fields,
 * and unbind can run only once per binding, because a second call finds no target.
 */
package com.talvolor.usedbooks.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

public class HomePagerActivity_ViewBinding<T extends HomePagerActivity> implements Unbinder {
  /**
   * The bound activity, kept only so unbind can reach its fields, and set to null once unbinding
   * is done.
   */
  protected T target;

  @UiThread
  public HomePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception at bind time when the id is absent from the layout or
    // the view is not of the requested class, and the quoted field name is what that message
    // shows. The group, buttons, layouts and text views are typed more narrowly than View, so the
    // activity can use them without casts.
    target.homeRgMenu = Utils.findRequiredViewAsType(source, R.id.home_rg_menu, "field 'homeRgMenu'", CustomRadioGroup.class);
    target.homeRbPage = Utils.findRequiredViewAsType(source, R.id.home_rb_page, "field 'homeRbPage'", RadioButton.class);
    target.homeRbBook = Utils.findRequiredViewAsType(source, R.id.home_rb_book, "field 'homeRbBook'", RadioButton.class);
    target.homeRbSpellBook = Utils.findRequiredViewAsType(source, R.id.home_rb_spell_book, "field 'homeRbSpellBook'", RadioButton.class);
    target.homeRbCart = Utils.findRequiredViewAsType(source, R.id.home_rb_cart, "field 'homeRbCart'", RadioButton.class);
    target.homeRbMine = Utils.findRequiredViewAsType(source, R.id.home_rb_mine, "field 'homeRbMine'", RadioButton.class);
    target.homeLlPage = Utils.findRequiredViewAsType(source, R.id.home_ll_page, "field 'homeLlPage'", LinearLayout.class);
    target.homeLlBook = Utils.findRequiredViewAsType(source, R.id.home_ll_book, "field 'homeLlBook'", LinearLayout.class);
    target.homeLlSpellBook = Utils.findRequiredViewAsType(source, R.id.home_ll_spell_book, "field 'homeLlSpellBook'", LinearLayout.class);
    target.homeLlMine = Utils.findRequiredViewAsType(source, R.id.home_ll_mine, "field 'homeLlMine'", LinearLayout.class);
    target.homeRlCart = Utils.findRequiredViewAsType(source, R.id.home_rl_cart, "field 'homeRlCart'", RelativeLayout.class);
    target.homeTvCount = Utils.findRequiredViewAsType(source, R.id.home_tv_count, "field 'homeTvCount'", TextView.class);
    target.homeTvPage = Utils.findRequiredViewAsType(source, R.id.home_tv_page, "field 'homeTvPage'", TextView.class);
    target.homeTvBook = Utils.findRequiredViewAsType(source, R.id.home_tv_book, "field 'homeTvBook'", TextView.class);
    target.homeTvSpellBook = Utils.findRequiredViewAsType(source, R.id.home_tv_spell_book, "field 'homeTvSpellBook'", TextView.class);
    target.homeTvCart = Utils.findRequiredViewAsType(source, R.id.home_tv_cart, "field 'homeTvCart'", TextView.class);
    target.homeTvMine = Utils.findRequiredViewAsType(source, R.id.home_tv_mine, "field 'homeTvMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since after the first one the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeRgMenu = null;
    target.homeRbPage = null;
    target.homeRbBook = null;
    target.homeRbSpellBook = null;
    target.homeRbCart = null;
    target.homeRbMine = null;
    target.homeLlPage = null;
    target.homeLlBook = null;
    target.homeLlSpellBook = null;
    target.homeLlMine = null;
    target.homeRlCart = null;
    target.homeTvCount = null;
    target.homeTvPage = null;
    target.homeTvBook = null;
    target.homeTvSpellBook = null;
    target.homeTvCart = null;
    target.homeTvMine = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held, and arms the guard above.
    this.target = null;
  }
}
