package com.zentetec.apkextractor.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentetec.apkextractor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: installed packages, storage, permission, and waiting for the
 * app's background work to reach the main looper.
 */
class Host {

    static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * One storage folder for every test, emptied first: FileProvider keeps the roots it found for
     * as long as the process lives, and Robolectric's process outlives a test.
     */
    static void mountStorage() {
        File storage = new File("target/external-storage").getAbsoluteFile();
        delete(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Depth first: a folder is deleted only after its children, since File.delete fails on a
     * non-empty folder. listFiles returns null for a plain file or a missing path, which ends the
     * recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    static void grantStorage() {
        // Grants only the write permission. Tests that skip this call exercise the rationale and
        // request path.
        shadowOf(application()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    /** Installs a package whose installed APK is a real file holding the given bytes. */
    static File install(String label, String packageName, String version, byte[] apk) throws IOException {
        // Written under the app's cache folder and named after the package, so installing the same
        // package again overwrites its bytes.
        File source = new File(application().getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(apk);
        }
        // sourceDir points the package manager at the file just written; nonLocalizedLabel is the
        // label that the list shows and sorts by.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = source.getAbsolutePath();
        shadowOf(application().getPackageManager()).installPackage(info);
        return source;
    }

    static File extracted(String name) {
        // Resolved at call time, so it follows the storage folder that mountStorage set.
        return new File(new File(Environment.getExternalStorageDirectory(), "ExtractedApks"), name);
    }

    /** Runs the main looper, moving its clock on, until the condition holds or 10 s have passed. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 20 ms real sleep plus 50 ms of looper time: about 10 s of wall time
        // and 25 s of looper time. The sleep gives background threads time to post. The final
        // check decides, so a condition that turns true in the last round still passes.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.call());
    }

    /** Clicks the view and lets the click's debounce reset run. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Picks a row's spinner option with the two-argument setSelection, as Robolectric's spinner
     * shadow fires the one-argument form once more by itself.
     */
    static void chooseOption(RecyclerView list, int row, int option) {
        ((Spinner) list.getChildAt(row).findViewById(R.id.spinner)).setSelection(option, false);
        idle();
    }

    /**
     * Destroys the activity, then runs what its detached views posted, as a device would: a shown
     * snackbar posts its own dismissal, which Robolectric would drop with the looper's queue at the
     * test's end, leaving it the current message of the process-wide SnackbarManager.
     */
    static void destroy(ActivityController<?> controller) {
        // Goes through pause and stop before destroy, in lifecycle order.
        controller.pause().stop().destroy();
        idle();
    }

    static void idle() {
        // Moves the looper clock on by 50 ms as well as running the tasks that are due, which
        // covers a click's posted debounce reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Every text that a visible TextView of the activity's window shows. */
    static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors, and a hidden view hides its whole subtree, so the walk
        // stops there.
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The text of the given view in each row that the list shows. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only attached children, in on-screen order; rows scrolled out of view are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
