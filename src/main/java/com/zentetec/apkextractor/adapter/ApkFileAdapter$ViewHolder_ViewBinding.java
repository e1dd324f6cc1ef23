/*
 * Binds one extracted-APK row. It looks up the row's views by id, stores them in the ViewHolder's
 * fields, and attaches a debounced listener that sends row taps to the holder's item(). unbind()
 * clears those fields and the listener again, and can run only once per binding.
 */
package com.zentetec.apkextractor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

public class ApkFileAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApkFileAdapter.ViewHolder target;
    private View item;

    public ApkFileAdapter$ViewHolder_ViewBinding(final ApkFileAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.fileName = Utils.findRequiredViewAsType(view, R.id.file_name, "field 'fileName'", TextView.class);
        viewHolder.fileExtension = Utils.findRequiredViewAsType(view, R.id.file_extension, "field 'fileExtension'", TextView.class);
        viewHolder.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", ApkExtractorSpinner.class);
        // The same view is kept in this binding's own field so unbind() can still remove its
        // listener after the holder's field has been nulled.
        this.item = viewHolder.item = Utils.findRequiredView(view, R.id.item, "field 'item' and method 'item'");
        this.item.setOnClickListener(new ApkFileItemClickListener(this, viewHolder));
    }

    public void unbind() {
        ApkFileAdapter.ViewHolder target = this.target;
        // target is nulled on the first call, so a second unbind() fails here instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileName = null;
        target.fileExtension = null;
        target.spinner = null;
        target.item = null;

        // Removing the listener drops its reference to the binding and the holder, so neither
        // stays attached to the row view.
        item.setOnClickListener(null);
        item = null;
    }

}
