package com.zentetec.apkextractor.adapter;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards the row click to the holder, which emits its position.
 */
class AppInfoItemClickListener extends b_2 {

    final AppInfoAdapter$ViewHolder_ViewBinding binding;

    final AppInfoAdapter.ViewHolder holder;

    AppInfoItemClickListener(AppInfoAdapter$ViewHolder_ViewBinding binding, AppInfoAdapter.ViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void a(View view) {
        holder.item();
    }

}
