/*
 * Turns a choice in one extracted-APK row's options spinner into a bus event carrying that row's
 * position. The chosen label is compared with the share and remove strings from resources. A match
 * dispatches the matching EventType on the RxBus singleton, and any other label dispatches
 * nothing.
 */
package com.zentetec.apkextractor.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.event.EventMessage;
import com.zentetec.apkextractor.event.EventType;
import com.zentetec.apkextractor.event.RxBus;

import timber.log.Timber;

class ApkFileOptionListener implements AdapterView.OnItemSelectedListener {

    private boolean ignoreFirstSelection;

    final ApkFileAdapter adapter;

    final ApkFileAdapter.ViewHolder holder;

    ApkFileOptionListener(ApkFileAdapter adapter, ApkFileAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The Spinner fires once for its initial selection when the row is laid out, and that
        // callback must not send a share or remove event.
        if (ignoreFirstSelection == false) {
            ignoreFirstSelection = true;
            return;
        }

        // The tag is the Integer set in onBindViewHolder, unboxed here; it is the row's position
        // at its last bind.
        int itemPosition = (int) holder.item.getTag();

        Timber.d("option's onItemSelected item position : " + itemPosition + ", item : " + parent.getItemAtPosition(position));

        String option = (String) parent.getItemAtPosition(position);
        // Options are matched by their localized labels, so the spinner's array resource and these
        // strings must use the same text.
        if (option.equals(adapter.context.getString(R.string.spinner_share)))
        {
            RxBus.getInstance().dispatch(new EventMessage(EventType.APK_SHARE_IN_EXTRACTED_APK_FILE_LIST, itemPosition));
        }
        else if (option.equals(adapter.context.getString(R.string.spinner_remove)))
        {
            RxBus.getInstance().dispatch(new EventMessage(EventType.APK_REMOVE_IN_EXTRACTED_APK_FILE_LIST, itemPosition));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

}
