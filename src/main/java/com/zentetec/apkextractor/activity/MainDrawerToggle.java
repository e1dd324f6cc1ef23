package com.zentetec.apkextractor.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Drawer toggle for MainActivity. The onDrawerOpened/onDrawerClosed overrides only call super, so
 * they add no behaviour of their own yet.
 */
class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout,
                     int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The separate activity argument is the one the toggle attaches to; mainActivity is kept
        // only in the field.
        super(activity, drawerLayout, openDrawerContentDescRes , closeDrawerContentDescRes);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

}
