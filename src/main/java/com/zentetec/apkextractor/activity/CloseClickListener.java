package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click binding that sends the close button to activity.close().
 */
class CloseClickListener extends b_2 {

    final MainActivity_ViewBinding binding;

    final MainActivity activity;

    CloseClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.close();
    }

}
