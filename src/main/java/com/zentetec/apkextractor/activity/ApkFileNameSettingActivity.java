package com.zentetec.apkextractor.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zentetec.apkextractor.R;

/**
 * The APK file name setting screen, opened from the drawer; its back button returns.
 */
public class ApkFileNameSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_file_name_setting);
        // Binding runs after setContentView so the bound views exist; a click on the back view
        // reaches back().
        ButterKnife.bind(this);
    }

    void back() {
        finish();
    }
}
