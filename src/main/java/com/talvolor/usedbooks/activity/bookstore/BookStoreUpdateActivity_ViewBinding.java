/*
 * Connects BookStoreUpdateActivity's four @BindView fields to views in a source hierarchy by id
 * and clears them again. Each lookup uses Utils.findRequiredViewAsType, which throws if the view
 * is missing or has the wrong type. unbind nulls all four fields and then the target, so a second
 * call throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookStoreUpdateActivity_ViewBinding<T extends BookStoreUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookStoreUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.updateIvBack = Utils.findRequiredViewAsType(source, R.id.update_iv_back, "field 'updateIvBack'", ImageView.class);
    target.updateEtContent = Utils.findRequiredViewAsType(source, R.id.update_et_content, "field 'updateEtContent'", EditText.class);
    // updateSdv is typed as SimpleDraweeView because loadData sets a Fresco controller on it.
    target.updateSdv = Utils.findRequiredViewAsType(source, R.id.update_sdv, "field 'updateSdv'", SimpleDraweeView.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.updateIvBack = null;
    target.updateEtContent = null;
    target.updateSdv = null;
    target.updateTv = null;

    this.target = null;
  }
}
