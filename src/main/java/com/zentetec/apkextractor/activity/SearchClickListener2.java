package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.a.b_2;

/**
 * Click binding that sends the search button to activity.search().
 */
class SearchClickListener2 extends b_2 {

    final MainActivity_ViewBinding binding;

    final MainActivity activity;

    SearchClickListener2(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.search();
    }

}
