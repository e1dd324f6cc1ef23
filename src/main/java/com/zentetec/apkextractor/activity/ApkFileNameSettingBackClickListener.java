/*
 * Butter Knife click listener that passes each click on to the activity's back(), through a base
 * class that suppresses rapid repeat clicks.
 */
package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApkFileNameSettingBackClickListener extends DebouncingOnClickListener {
  final ApkFileNameSettingActivity_ViewBinding binding;
  final ApkFileNameSettingActivity activity;

  ApkFileNameSettingBackClickListener(ApkFileNameSettingActivity_ViewBinding clickHandler,
      ApkFileNameSettingActivity target) {
    this.binding = clickHandler;
    this.activity = target;
  }

  @Override
 public void doClick(View view) {
    this.activity.back();
  }
}
