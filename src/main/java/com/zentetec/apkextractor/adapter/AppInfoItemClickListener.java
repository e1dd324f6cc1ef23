/*
 * Debounced click handler for installed-app rows: each click that DebouncingOnClickListener passes
 * on calls the bound ViewHolder's item(), which emits the row's position to getItemClicks()
 * subscribers.
 */
package com.zentetec.apkextractor.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppInfoItemClickListener extends DebouncingOnClickListener {

    final AppInfoAdapter$ViewHolder_ViewBinding binding;

    final AppInfoAdapter.ViewHolder holder;

    AppInfoItemClickListener(AppInfoAdapter$ViewHolder_ViewBinding binding, AppInfoAdapter.ViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.item();
    }

}
