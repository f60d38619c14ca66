/*
 * Connects the four view fields of a ForumReportActivity to views looked up by id under a source
 * view, and clears them again on unbind(). Each lookup throws if the id is missing or the view is
 * not of the expected class, and the quoted string names the field in that error.
 */
package com.talvolor.usedbooks.activity.forum;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.ui.CustomRadioGroup;

public class ForumReportActivity_ViewBinding<T extends ForumReportActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind(). Its null value then marks the binding as released.
   */
  protected T target;

  @UiThread
  public ForumReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.reportIvBack = Utils.findRequiredViewAsType(source, R.id.report_iv_back, "field 'reportIvBack'", ImageView.class);
    target.reportRg = Utils.findRequiredViewAsType(source, R.id.report_rg, "field 'reportRg'", CustomRadioGroup.class);
    target.reportEtContent = Utils.findRequiredViewAsType(source, R.id.report_et_content, "field 'reportEtContent'", EditText.class);
    target.reportBtnSubmit = Utils.findRequiredViewAsType(source, R.id.report_btn_submit, "field 'reportBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() succeeds only once, and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportIvBack = null;
    target.reportRg = null;
    target.reportEtContent = null;
    target.reportBtnSubmit = null;

    this.target = null;
  }
}
