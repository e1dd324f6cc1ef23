/*
 * Maps a choice in one installed-app row's options spinner to an action on that row. It compares
 * the chosen label with three resource strings. ZIP share and APK share dispatch an extract event
 * with the row's position on the RxBus singleton, and app info opens the system settings page for
 * the row's package. Any other label does nothing.
 */
package com.zentetec.apkextractor.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.event.EventMessage;
import com.zentetec.apkextractor.event.EventType;
import com.zentetec.apkextractor.event.RxBus;

import timber.log.Timber;

class AppInfoOptionListener implements AdapterView.OnItemSelectedListener  {

    private boolean ignoreFirstSelection;

    final AppInfoAdapter adapter;

    final AppInfoAdapter.ViewHolder holder;

    AppInfoOptionListener(AppInfoAdapter adapter, AppInfoAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner's initial selection arrives as a callback when the row is laid out, and it
        // must not start an extract.
        if (ignoreFirstSelection == false) {
            ignoreFirstSelection = true;
            return;
        }

        // The Integer tag set in onBindViewHolder gives this row's position, which is then passed
        // in events and used to index items.
        int itemPosition = (int) holder.item.getTag();

        Timber.d("option's onItemSelected item position : " + itemPosition + ", item : " + parent.getItemAtPosition(position));

        String option = (String) parent.getItemAtPosition(position);
        // Options are matched by their localized labels, so the option array and these three
        // strings must use identical text.
        if (option.equals(adapter.context.getString(R.string.zip_share)))
        {
            RxBus.getInstance().dispatch(new EventMessage(EventType.APK_EXTRACT_ZIP, itemPosition));
        }
        else if (option.equals(adapter.context.getString(R.string.apk_share)))
        {
            RxBus.getInstance().dispatch(new EventMessage(EventType.APK_EXTRACT, itemPosition));
        }
        else if (option.equals(adapter.context.getString(R.string.app_info)))
        {
            // The position indexes the adapter's items directly, so it must still match the list
            // as it stood at the last bind.
            String packageName = adapter.items.get(itemPosition).packageInfo.packageName;
            adapter.openAppSettings(packageName);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

}
