/*
 * Binds CitySelectionActivity's two lists and back icon to the views with matching ids in the
 * given root, checking types. unbind nulls them again and refuses a second call.
 */
package com.talvolor.usedbooks.activity.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class CitySelectionActivity_ViewBinding<T extends CitySelectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CitySelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, naming the field in the message.
    target.cityRvNavigation = Utils.findRequiredViewAsType(source, R.id.city_rv_navigation, "field 'cityRvNavigation'", RecyclerView.class);
    target.cityRvComplete = Utils.findRequiredViewAsType(source, R.id.city_rv_complete, "field 'cityRvComplete'", RecyclerView.class);
    target.cityIvBack = Utils.findRequiredViewAsType(source, R.id.city_iv_back, "field 'cityIvBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityRvNavigation = null;
    target.cityRvComplete = null;
    target.cityIvBack = null;

    this.target = null;
  }
}
