/*
 * Hands each click that ButterKnife's debounce lets through to the activity's searching(), holding
 * the view binding it was made with beside the activity.
 */
package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchingClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  SearchingClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.searching();
  }
}
