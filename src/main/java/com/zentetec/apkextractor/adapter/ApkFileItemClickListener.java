/*
 * Debounced click handler for extracted-APK rows: each click that DebouncingOnClickListener passes
 * on calls the bound ViewHolder's item(), which opens that row's options spinner.
 */
package com.zentetec.apkextractor.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApkFileItemClickListener extends DebouncingOnClickListener {

    final ApkFileAdapter$ViewHolder_ViewBinding binding;

    final ApkFileAdapter.ViewHolder holder;

    ApkFileItemClickListener(ApkFileAdapter$ViewHolder_ViewBinding binding, ApkFileAdapter.ViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.item();
    }

}
