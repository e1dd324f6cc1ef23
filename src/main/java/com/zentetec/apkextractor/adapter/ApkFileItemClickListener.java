package com.zentetec.apkextractor.adapter;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards the row click to the holder, which opens the spinner.
 */
class ApkFileItemClickListener extends b_2 {

    final ApkFileAdapter$ViewHolder_ViewBinding binding;

    final ApkFileAdapter.ViewHolder holder;

    ApkFileItemClickListener(ApkFileAdapter$ViewHolder_ViewBinding binding, ApkFileAdapter.ViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void a(View view) {
        holder.item();
    }

}
