/*
 * Debounced click listener that calls search() on the MainActivity it was built with, whichever
 * view was clicked; the debouncing comes from its base class.
 */
package com.zentetec.apkextractor.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {

    final MainActivity_ViewBinding binding;

    final MainActivity activity;

    SearchClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.search();
    }

}
