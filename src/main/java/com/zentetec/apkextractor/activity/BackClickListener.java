/*
 * Debounced click handler for ExtractedApkListActivity: ButterKnife's DebouncingOnClickListener
 * decides which taps reach doClick, and each one that does calls the activity's back().
 */
package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {

    final ExtractedApkListActivity_ViewBinding binding;

    final ExtractedApkListActivity activity;

    BackClickListener(ExtractedApkListActivity_ViewBinding binding, ExtractedApkListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }

}
