/*
 * Connects MainActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's package-private fields, and gives every action view a click listener that
 * holds both this binding and the activity. unbind() undoes this once: it clears the activity's
 * view fields, removes each listener and drops the held views. The activity's view fields stay
 * null until the constructor has run, and a second unbind throws.
 */
package com.zentetec.apkextractor.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind relies on this to detect a repeated
     * call.
     */
    private MainActivity target;

    /**
     * The action views are kept only so unbind can remove their listeners later.
     */
    private View closeView;

    private View searchView;

    private View searchingView;

    private View extractedApksView;

    private View apkFileNameSettingView;

    private View recommendAppsView;

    private View ratingView;

    private View contactUsView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when a required view is missing or
        // has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.searchEditContainer = Utils.findRequiredView(source, R.id.search_edit_container, "field 'searchEditContainer'");
        target.searchingIcon = Utils.findRequiredViewAsType(source, R.id.searching_icon, "field 'searchingIcon'", ImageView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
        // The same local variable is reused for each action view, and each one is also stored in
        // its own field for unbind.
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new CloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new SearchClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.searching, "method 'searching'");
        searchingView = view;
        view.setOnClickListener(new SearchingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.extracted_apks, "method 'extractedApks'");
        extractedApksView = view;
        view.setOnClickListener(new ExtractedApksClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.apk_file_name_setting, "method 'apkFileNameSetting'");
        apkFileNameSettingView = view;
        view.setOnClickListener(new ApkFileNameSettingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.recommend_apps, "method 'recommendApps'");
        recommendAppsView = view;
        view.setOnClickListener(new RecommendAppsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rating, "method 'rating'");
        ratingView = view;
        view.setOnClickListener(new RatingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.contact_us, "method 'contactUs'");
        contactUsView = view;
        view.setOnClickListener(new ContactUsClickListener(this, target));
    }

    /**
     * The target reference is cleared first, so a repeated call fails fast before touching any
     * field.
     */
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field the constructor filled, so the activity no longer reaches those
        // views.
        target.toolbar = null;
        target.searchIcon = null;
        target.searchEditContainer = null;
        target.searchingIcon = null;
        target.searchEdit = null;
        target.drawerLayout = null;
        target.navigationView = null;
        target.recyclerView = null;
        target.empty = null;

        // Each listener holds this binding and the activity, so removing it breaks the view's link
        // back to them before the field is dropped.
        closeView.setOnClickListener(null);
        closeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        searchingView.setOnClickListener(null);
        searchingView = null;
        extractedApksView.setOnClickListener(null);
        extractedApksView = null;
        apkFileNameSettingView.setOnClickListener(null);
        apkFileNameSettingView = null;
        recommendAppsView.setOnClickListener(null);
        recommendAppsView = null;
        ratingView.setOnClickListener(null);
        ratingView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
    }
}
