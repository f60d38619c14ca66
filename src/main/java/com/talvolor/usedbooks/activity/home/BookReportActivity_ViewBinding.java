/*
 * Connects BookReportActivity's four annotated view fields to views in a root view and clears them
 * on unbind. Each lookup checks the view's id and class. A second unbind throws.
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
import com.talvolor.usedbooks.ui.CustomRadioGroup;

public class BookReportActivity_ViewBinding<T extends BookReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another class.
    target.reportIvBack = Utils.findRequiredViewAsType(source, R.id.report_iv_back, "field 'reportIvBack'", ImageView.class);
    target.reportRg = Utils.findRequiredViewAsType(source, R.id.report_rg, "field 'reportRg'", CustomRadioGroup.class);
    target.reportEtContent = Utils.findRequiredViewAsType(source, R.id.report_et_content, "field 'reportEtContent'", EditText.class);
    target.reportBtnSubmit = Utils.findRequiredViewAsType(source, R.id.report_btn_submit, "field 'reportBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportIvBack = null;
    target.reportRg = null;
    target.reportEtContent = null;
    target.reportBtnSubmit = null;

    this.target = null;
  }
}
