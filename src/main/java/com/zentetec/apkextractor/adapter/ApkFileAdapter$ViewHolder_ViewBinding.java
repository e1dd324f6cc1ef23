package com.zentetec.apkextractor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

/**
 * Binds the row views and routes clicks on item to ViewHolder.item().
 */
public class ApkFileAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApkFileAdapter.ViewHolder target;
    private View item;

    public ApkFileAdapter$ViewHolder_ViewBinding(final ApkFileAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.fileName = (TextView) c_2.b(view, R.id.file_name, "field 'fileName'", TextView.class);
        viewHolder.fileExtension = (TextView) c_2.b(view, R.id.file_extension, "field 'fileExtension'", TextView.class);
        viewHolder.spinner = (ApkExtractorSpinner) c_2.b(view, R.id.spinner, "field 'spinner'", ApkExtractorSpinner.class);
        // item is required; the description string is used in the error when the view is missing.
        this.item = viewHolder.item = c_2.a(view, R.id.item, "field 'item' and method 'item'");
        this.item.setOnClickListener(new ApkFileItemClickListener(this, viewHolder));
    }

}
