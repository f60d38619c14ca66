/*
 * Connects LogisticsInformationActivity's seven view fields to views in its inflated layout and
 * releases them again. The constructor finds each view by id and casts it to the field's type; a
 * missing view makes the lookup fail with a message naming the field. unbind clears all seven
 * fields and then the stored target, so later calls return at once.
 */
package com.talvolor.usedbooks.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LogisticsInformationActivity_ViewBinding<T extends LogisticsInformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shipmentsIvBack = Utils.findRequiredViewAsType(source, R.id.shipments_iv_back, "field 'shipmentsIvBack'", ImageView.class);
    target.shipmentsTvCompany = Utils.findRequiredViewAsType(source, R.id.shipments_tv_company, "field 'shipmentsTvCompany'", TextView.class);
    target.shipmentsLlCompany = Utils.findRequiredViewAsType(source, R.id.shipments_ll_company, "field 'shipmentsLlCompany'", LinearLayout.class);
    target.shipmentsEtTrackingId = Utils.findRequiredViewAsType(source, R.id.shipments_et_trackingId, "field 'shipmentsEtTrackingId'", EditText.class);
    // The photo field is a Fresco SimpleDraweeView, so the layout view with this id must be of
    // that type or the cast lookup fails.
    target.shipmentsSdvImage = Utils.findRequiredViewAsType(source, R.id.shipments_sdv_image, "field 'shipmentsSdvImage'", SimpleDraweeView.class);
    target.shipmentsIvDelete = Utils.findRequiredViewAsType(source, R.id.shipments_iv_delete, "field 'shipmentsIvDelete'", ImageView.class);
    target.shipmentsBtn = Utils.findRequiredViewAsType(source, R.id.shipments_btn, "field 'shipmentsBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // With target already cleared by an earlier call, a repeat unbind returns here and writes
    // nothing.
    if (target == null) {
      return;
    }
    target.shipmentsIvBack = null;
    target.shipmentsTvCompany = null;
    target.shipmentsLlCompany = null;
    target.shipmentsEtTrackingId = null;
    target.shipmentsSdvImage = null;
    target.shipmentsIvDelete = null;
    target.shipmentsBtn = null;
    this.target = null;
  }
}
