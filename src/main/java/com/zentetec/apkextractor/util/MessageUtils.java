package com.zentetec.apkextractor.util;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zentetec.apkextractor.R;

import java.io.File;

/**
 * Short messages to the user, shown as snackbars at the bottom of the screen.
 */
public class MessageUtils {

    public static void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Names the path that the extracted file was saved to.
     */
    public static void showExtractedFile(Activity activity, File file) {
        showMessage(activity.findViewById(android.R.id.content),
                activity.getString(R.string.extracted_file, file.getAbsolutePath()));
    }

    /**
     * Storage permission was denied for good; only the app's settings can grant it now.
     */
    public static void showPermissionDeniedMessage(FragmentActivity activity) {
        showMessage(activity.findViewById(android.R.id.content),
                activity.getString(R.string.permission_denied));
    }
}
