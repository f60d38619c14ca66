/*
 * Connects BookStorePhotoActivity's five @BindView fields to views in a source hierarchy and
 * clears them again. The constructor looks each view up by id, and Utils.findRequiredView throws
 * if a view is missing. For the image and text fields it also checks the type. unbind nulls every
 * field and then the target, so a second call finds target null and throws IllegalStateException.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BookStorePhotoActivity_ViewBinding<T extends BookStorePhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookStorePhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoIvBack = Utils.findRequiredViewAsType(source, R.id.photo_iv_back, "field 'photoIvBack'", ImageView.class);
    target.photoIvMore = Utils.findRequiredViewAsType(source, R.id.photo_iv_more, "field 'photoIvMore'", ImageView.class);
    // photoView is kept as a plain View because it serves only as the popup's anchor.
    target.photoView = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoTiv = Utils.findRequiredViewAsType(source, R.id.photo_tiv, "field 'photoTiv'", ImageView.class);
    target.photoTvContent = Utils.findRequiredViewAsType(source, R.id.photo_tv_content, "field 'photoTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoIvBack = null;
    target.photoIvMore = null;
    target.photoView = null;
    target.photoTiv = null;
    target.photoTvContent = null;

    this.target = null;
  }
}
