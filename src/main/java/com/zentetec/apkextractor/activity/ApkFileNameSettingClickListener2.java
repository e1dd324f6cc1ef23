package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.a.b_2;

class ApkFileNameSettingClickListener2 extends b_2 {
  final ApkFileNameSettingActivity_ViewBinding binding;
  final ApkFileNameSettingActivity activity;

  ApkFileNameSettingClickListener2(ApkFileNameSettingActivity_ViewBinding clickHandler,
      ApkFileNameSettingActivity target) {
    this.binding = clickHandler;
    this.activity = target;
  }

  /**
   * Routes the bound click to the activity's back() handler.
   */
  @Override
 public void a(View view) {
    this.activity.back();
  }
}
