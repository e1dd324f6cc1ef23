/*
 * Binds one installed-app row. It finds the margin, icon, name, package name, spinner and item
 * views by id and stores them in the ViewHolder. It also attaches a debounced listener that sends
 * row taps to the holder's item(). unbind() nulls every one of those fields and detaches the
 * listener, and throws if it is called twice.
 */
package com.zentetec.apkextractor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

public class AppInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppInfoAdapter.ViewHolder target;
    private View item;

    public AppInfoAdapter$ViewHolder_ViewBinding(final AppInfoAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The top margin is looked up as a plain View, because only its visibility is changed
        // later.
        viewHolder.topMargin = Utils.findRequiredView(view, R.id.top_margin, "field 'topMargin'");
        viewHolder.appIcon = Utils.findRequiredViewAsType(view, R.id.app_icon, "field 'appIcon'", ImageView.class);
        viewHolder.appName = Utils.findRequiredViewAsType(view, R.id.app_name, "field 'appName'", TextView.class);
        viewHolder.packageName = Utils.findRequiredViewAsType(view, R.id.package_name, "field 'packageName'", TextView.class);
        viewHolder.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", ApkExtractorSpinner.class);
        // The item view is kept here as well, because unbind() nulls the holder's field before
        // removing this view's listener.
        this.item = viewHolder.item = Utils.findRequiredView(view, R.id.item, "field 'item' and method 'item'");
        this.item.setOnClickListener(new AppInfoItemClickListener(this, viewHolder));
    }

    public void unbind() {
        AppInfoAdapter.ViewHolder target = this.target;
        // The first unbind() nulls target, so a repeat call throws instead of clearing views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topMargin = null;
        target.appIcon = null;
        target.appName = null;
        target.packageName = null;
        target.spinner = null;
        target.item = null;

        item.setOnClickListener(null);
        item = null;
    }

}
