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

    /**
     * The last message, kept until it is dismissed: the support library's SnackbarManager holds a
     * message that waits for the one on screen to leave only by a weak reference, so without this
     * it could be collected and never shown.
     */
    private static Snackbar latest;

    /**
     * Each call replaces latest with the newest snackbar; an older one's callback then leaves that
     * reference alone.
     */
    public static void showMessage(View view, String message) {
        latest = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Clears only when the dismissed snackbar is still the latest, so an old
                        // dismissal cannot drop the reference to a newer message that is still
                        // waiting.
                        if (latest == snackbar)
                            latest = null;
                    }
                });
        // latest is set before show, so the strong reference exists before the manager takes its
        // weak one.
        latest.show();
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
