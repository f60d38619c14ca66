/*
 * Binds the fragment's catalogRv field to the RecyclerView with id catalog_rv in the given view,
 * and clears it again in unbind. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class CatalogBooksFragment_ViewBinding<T extends CatalogBooksFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CatalogBooksFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.catalogRv = Utils.findRequiredViewAsType(source, R.id.catalog_rv, "field 'catalogRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.catalogRv = null;

    this.target = null;
  }
}
