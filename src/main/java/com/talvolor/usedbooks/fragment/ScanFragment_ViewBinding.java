/*
 * Attaches ScanFragment's preview surface, viewfinder, cancel button and light button fields to
 * views looked up by id, and clears them again. Each lookup throws when a required id is absent or
 * its view has another type. unbind nulls the four fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.talvolor.usedbooks.fragment;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvolor.usedbooks.R;
import com.zxing.view.ViewfinderView;

public class ScanFragment_ViewBinding<T extends ScanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScanFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.cancelScanButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel_scan, "field 'cancelScanButton'", Button.class);
    target.openLight = Utils.findRequiredViewAsType(source, R.id.openLight, "field 'openLight'", Button.class);
  }


  public void unbind() {
    T target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surfaceView = null;
    target.viewfinderView = null;
    target.cancelScanButton = null;
    target.openLight = null;

    this.target = null;
  }
}
