/*
 * Pairs an app's display name with its PackageInfo in public mutable fields.
 */
package com.zentetec.apkextractor.model;

import android.content.pm.PackageInfo;

public class AppInfo {
    public String name;  // 应用名称
    public PackageInfo packageInfo;  //应用的packageInfo
}
