/*
 * Fills SearchActivity's four view fields from its layout when bound, failing at once if an id is
 * missing or holds the wrong view class, and clears them on unbind. A second unbind throws,
 * because the first one nulls the stored target.
 */
package com.talvolor.usedbooks.activity.bookcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchTvCancel = Utils.findRequiredViewAsType(source, R.id.search_tv_cancel, "field 'searchTvCancel'", TextView.class);
    target.searchLlDelete = Utils.findRequiredViewAsType(source, R.id.search_ll_delete, "field 'searchLlDelete'", LinearLayout.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.search_tag, "field 'searchTag'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.searchTvCancel = null;
    target.searchLlDelete = null;
    target.searchTag = null;

    // Also lets the activity be garbage collected independently of this binding.
    this.target = null;
  }
}
