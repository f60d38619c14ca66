/*
 * Binds the five form views of BookUpdateActivity to its fields when the binding is built, and
 * sets them back to null in unbind. A target can be unbound only once after binding.
 */
package com.talvolor.usedbooks.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;

public class BookUpdateActivity_ViewBinding<T extends BookUpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookUpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view is not of the
    // given class, so a layout change fails at bind time rather than at first use.
    target.updateIvBack = Utils.findRequiredViewAsType(source, R.id.update_iv_back, "field 'updateIvBack'", ImageView.class);
    target.updateEtTitle = Utils.findRequiredViewAsType(source, R.id.update_et_title, "field 'updateEtTitle'", EditText.class);
    target.updateEtSeriers = Utils.findRequiredViewAsType(source, R.id.update_et_seriers, "field 'updateEtSeriers'", EditText.class);
    target.updateEtPrice = Utils.findRequiredViewAsType(source, R.id.update_et_price, "field 'updateEtPrice'", EditText.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end means a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.updateIvBack = null;
    target.updateEtTitle = null;
    target.updateEtSeriers = null;
    target.updateEtPrice = null;
    target.updateBtn = null;

    this.target = null;
  }
}
