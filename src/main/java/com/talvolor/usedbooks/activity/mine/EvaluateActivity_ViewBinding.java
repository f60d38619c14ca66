package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.talvolor.usedbooks.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    // Each lookup below assigns straight into the activity's package-visible fields, so those
    // fields must not be made private.
    this.target = target;

    target.evaluateIvBack = a_2.a(source, R.id.evaluate_iv_back, "field 'evaluateIvBack'", ImageView.class);
    target.evaluateTvRelease = a_2.a(source, R.id.evaluate_tv_release, "field 'evaluateTvRelease'", TextView.class);
    target.evaluateRv = a_2.a(source, R.id.evaluate_rv, "field 'evaluateRv'", RecyclerView.class);
    // The five star fields are bound separately here. EvaluateActivity then puts them in a list in
    // the order one to five, which sets the rating.
    target.evaluateStarOne = a_2.a(source, R.id.evaluate_star_one, "field 'evaluateStarOne'", ImageView.class);
    target.evaluateStarTwo = a_2.a(source, R.id.evaluate_star_two, "field 'evaluateStarTwo'", ImageView.class);
    target.evaluateStarThree = a_2.a(source, R.id.evaluate_star_three, "field 'evaluateStarThree'", ImageView.class);
    target.evaluateStarFour = a_2.a(source, R.id.evaluate_star_four, "field 'evaluateStarFour'", ImageView.class);
    target.evaluateStarFive = a_2.a(source, R.id.evaluate_star_five, "field 'evaluateStarFive'", ImageView.class);
    // The quoted field name appears in the message when this view cannot be bound.
    target.evaluateTvDeliveryDescribe = a_2.a(source, R.id.evaluate_tv_deliveryDescribe, "field 'evaluateTvDeliveryDescribe'", TextView.class);
  }
}
