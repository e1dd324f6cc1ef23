package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards a click on the file name setting entry to the activity.
 */
class ApkFileNameSettingClickListener extends b_2 {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  ApkFileNameSettingClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    // The clicked view is ignored; only the activity method runs.
    activity.apkFileNameSetting();
  }
}
