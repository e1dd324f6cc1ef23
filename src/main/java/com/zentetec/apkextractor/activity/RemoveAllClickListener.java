/*
 * Debounced click handler for ExtractedApkListActivity: each click that the
 * DebouncingOnClickListener base passes to doClick calls the activity's removeAll().
 */
package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveAllClickListener extends DebouncingOnClickListener {

    final ExtractedApkListActivity_ViewBinding binding;

    final ExtractedApkListActivity activity;

    RemoveAllClickListener(ExtractedApkListActivity_ViewBinding binding, ExtractedApkListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.removeAll();
    }

}
