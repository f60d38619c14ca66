/*
 * Wires the catalog grid RecyclerView into a SpellCatalogBooksFragment from its inflated layout
 * and nulls it on unbind, which can be called only once. A missing or mismatched catalog_rv view
 * fails in the constructor.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class SpellCatalogBooksFragment_ViewBinding<T extends SpellCatalogBooksFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpellCatalogBooksFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.catalogRv = Utils.findRequiredViewAsType(source, R.id.catalog_rv, "field 'catalogRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.catalogRv = null;

    this.target = null;
  }
}
