/*
 * Builds the rationale text shown before a permission request. Each permission is mapped to its
 * group label, duplicates are merged, and the labels fill a plural string resource.
 */
package com.zentetec.apkextractor.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.zentetec.apkextractor.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

class PermissionMessages {
    /**
     * Returns the label of the permission's group. An unknown permission throws a
     * RuntimeException, which aborts the rationale dialog. A permission in no group gives its own
     * label.
     */
    private static String getPermissionLabel(Context context, String permission) {
        try {
            PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(permission, 0);
            if (permissionInfo.group == null) return permissionInfo.loadLabel(context.getPackageManager()).toString();
            PermissionGroupInfo groupInfo = context.getPackageManager().getPermissionGroupInfo(permissionInfo.group, 0);
            return groupInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException ex) {
            throw new RuntimeException(ex);  //运行时抛出异常
        }
    }

    public static String buildRationale(Context context, ArrayList<String> permissions) {

        // A set, so two permissions in the same group yield one label; its iteration order, and so
        // the joined order, isn't fixed.
        Set<String> labels = new HashSet<>();

        for (String perm : permissions) {
            labels.add(getPermissionLabel(context, perm));  // 获取权限label
        }

        // The plural form is picked from the distinct label count. For example, three permissions
        // spanning two groups use the two-label form, with both labels joined by a comma and a
        // space.
        return context.getResources()
                .getQuantityString(R.plurals.permission_rationale, labels.size(), TextUtils.join(", ", labels.toArray(new String[]{})));
    }
}
