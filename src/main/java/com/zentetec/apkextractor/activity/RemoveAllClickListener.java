package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click binding that sends the remove-all button to activity.removeAll().
 */
class RemoveAllClickListener extends b_2 {

    final ExtractedApkListActivity_ViewBinding binding;

    final ExtractedApkListActivity activity;

    RemoveAllClickListener(ExtractedApkListActivity_ViewBinding binding, ExtractedApkListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.removeAll();
    }

}
