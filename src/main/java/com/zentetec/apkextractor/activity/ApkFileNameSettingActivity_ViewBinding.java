/*
 * Attaches a click listener to the back view of an ApkFileNameSettingActivity layout and removes
 * it on unbind. Unbind works only once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;

public class ApkFileNameSettingActivity_ViewBinding implements Unbinder {
  private ApkFileNameSettingActivity target;

  private View backView;

  public ApkFileNameSettingActivity_ViewBinding(ApkFileNameSettingActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no R.id.back view, so construction fails instead
    // of leaving backView null.
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView.setOnClickListener(new ApkFileNameSettingBackClickListener(this, target));
  }

  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
