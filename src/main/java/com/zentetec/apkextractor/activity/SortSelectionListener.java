/*
 * Re-sorts the activity's apkFiles list in place when the user picks a sort option, then tells the
 * adapter to redraw. Position 0 sorts by the date comparator and then reverses the list, so newest
 * comes first if that comparator is ascending. Any other position sorts by name.
 */
package com.zentetec.apkextractor.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

class SortSelectionListener implements AdapterView.OnItemSelectedListener {

    private boolean ignoreFirstSelection;

    final ExtractedApkListActivity activity;

    SortSelectionListener(ExtractedApkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        // A Spinner reports its initial selection once it is laid out, so the first callback is
        // dropped to avoid re-sorting on screen load.
        if (ignoreFirstSelection == false) {
            ignoreFirstSelection = true;
            return;
        }

        // With no files there is nothing to sort or redraw.
        if(activity.apkFiles.isEmpty())
            return;

        if (position == 0) {
            Collections.sort(activity.apkFiles, ExtractedApkListActivity.dateComparator);
            Collections.reverse(activity.apkFiles);
        } else {
            Collections.sort(activity.apkFiles, ExtractedApkListActivity.nameComparator);
        }

        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
