/*
 * Links EvaluateActivity's nine bound fields to views found by id in a source view: the back and
 * release controls, the list, five star images and the delivery label. unbind sets them all back
 * to null.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.evaluateIvBack = Utils.findRequiredViewAsType(source, R.id.evaluate_iv_back, "field 'evaluateIvBack'", ImageView.class);
    target.evaluateTvRelease = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_release, "field 'evaluateTvRelease'", TextView.class);
    target.evaluateRv = Utils.findRequiredViewAsType(source, R.id.evaluate_rv, "field 'evaluateRv'", RecyclerView.class);
    target.evaluateStarOne = Utils.findRequiredViewAsType(source, R.id.evaluate_star_one, "field 'evaluateStarOne'", ImageView.class);
    target.evaluateStarTwo = Utils.findRequiredViewAsType(source, R.id.evaluate_star_two, "field 'evaluateStarTwo'", ImageView.class);
    target.evaluateStarThree = Utils.findRequiredViewAsType(source, R.id.evaluate_star_three, "field 'evaluateStarThree'", ImageView.class);
    target.evaluateStarFour = Utils.findRequiredViewAsType(source, R.id.evaluate_star_four, "field 'evaluateStarFour'", ImageView.class);
    target.evaluateStarFive = Utils.findRequiredViewAsType(source, R.id.evaluate_star_five, "field 'evaluateStarFive'", ImageView.class);
    target.evaluateTvDeliveryDescribe = Utils.findRequiredViewAsType(source, R.id.evaluate_tv_deliveryDescribe, "field 'evaluateTvDeliveryDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluateIvBack = null;
    target.evaluateTvRelease = null;
    target.evaluateRv = null;
    target.evaluateStarOne = null;
    target.evaluateStarTwo = null;
    target.evaluateStarThree = null;
    target.evaluateStarFour = null;
    target.evaluateStarFive = null;
    target.evaluateTvDeliveryDescribe = null;

    // With target null, any further unbind call fails at the check above instead of touching the
    // activity.
    this.target = null;
  }
}
