/*
 * Drives ExtractedApkListActivity under Robolectric over files placed in the ExtractedApks folder.
 * Each test creates its files with chosen modification times, then calls launch(), which fills the
 * controller, activity and list fields the checks use. The tests cover row order for both sort
 * choices, the empty view, sharing and removing one file through a row's option spinner, and
 * removing every file through the confirm dialog. Clicks go through Host, which idles the main
 * looper after each one.
 */
package com.zentetec.apkextractor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.dialog.ApkRemoveAllDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static com.zentetec.apkextractor.activity.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtractedApkListActivityTest {

    private ActivityController<ExtractedApkListActivity> controller;
    private ExtractedApkListActivity activity;
    private RecyclerView list;

    /**
     * Every test starts with an emptied, mounted storage folder and the storage write permission
     * already granted.
     */
    @Before
    public void setUp() {
        mountStorage();
        grantStorage();
    }

    @After
    public void tearDown() {
        // Lets each click's debounce reset run: ButterKnife's listeners share one flag.
        idle();
        destroy(controller);
    }

    /**
     * Creates an empty file in the extraction folder, making the folder first because mountStorage
     * leaves storage empty; createNewFile fails the test if the name already exists, and the
     * modification time set here is the one the date sort orders by.
     */
    private static File file(String name, long lastModified) throws IOException {
        File file = extracted(name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        file.setLastModified(lastModified);
        return file;
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then runs what it
     * posted before any row is read.
     */
    private void launch() {
        controller = Robolectric.buildActivity(ExtractedApkListActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
        idle();
    }

    @Test
    public void listsFilesNewestFirstAndSortsByNameOrDate() throws Exception {
        // The times give b, c, a from newest to oldest, which differs from the name order a, b, c,
        // so each sort can be told apart.
        file("b.apk", 1_700_000_000_000L);
        file("a.zip", 1_600_000_000_000L);
        file("c.apk", 1_650_000_000_000L);
        launch();
        assertEquals(Arrays.asList("b.apk", "c.apk", "a.zip"), column(list, R.id.file_name));
        assertEquals(Arrays.asList("apk", "apk", "zip"), column(list, R.id.file_extension));
        assertFalse(activity.findViewById(R.id.empty).isShown());

        // Option 1 of the sort spinner orders by name and option 0 by date, newest first; each
        // idle lets the list redraw.
        Spinner sort = activity.findViewById(R.id.spinner);
        sort.setSelection(1, false);
        idle();
        assertEquals(Arrays.asList("a.zip", "b.apk", "c.apk"), column(list, R.id.file_name));
        sort.setSelection(0, false);
        idle();
        assertEquals(Arrays.asList("b.apk", "c.apk", "a.zip"), column(list, R.id.file_name));

        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void showsTheEmptyViewWithoutFiles() {
        launch();
        assertEquals(0, list.getChildCount());
        assertTrue(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void fileOptionsShareOrRemoveTheFile() throws Exception {
        file("a.apk", 1_700_000_000_000L);
        File b = file("b.apk", 1_600_000_000_000L);
        // A directory holding a child, named like an APK and dated oldest so it is the third row;
        // deleting it as one file fails, which gives the failure case.
        File undeletable = extracted("c.apk");
        assertTrue(new File(undeletable, "inside").mkdirs());
        undeletable.setLastModified(1_500_000_000_000L);
        launch();
        // The spinners' own first selections, on layout, are no choice.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(list.getChildAt(0).findViewById(R.id.item));
        assertTrue(shadowOf(application()).getLatestPopupWindow().isShowing());
        // Option 0 of the first row, a.apk as the newest, shares it: the chooser wraps a send
        // intent whose stream is the file's content URI under the provider's extracted path.
        chooseOption(list, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.zentetec.apkextractor.fileprovider/extracted/a.apk"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Option 1 of the second row, b.apk, removes it, and the adapter drops from three items to
        // two.
        chooseOption(list, 1, 1);
        assertFalse(b.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> shownTexts(activity).contains("The file was removed"));

        // With b.apk gone the directory has moved up to the second row, so the same choice now
        // fails and the count stays at two.
        chooseOption(list, 1, 1);
        waitFor(() -> shownTexts(activity).contains("The file could not be removed"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(undeletable.exists());
    }

    @Test
    public void removeAllAsksThenDeletesEveryFile() throws Exception {
        File a = file("a.apk", 1_700_000_000_000L);
        File b = file("b.zip", 1_600_000_000_000L);
        launch();

        // Cancel closes the confirm dialog and leaves every file in place.
        click(activity.findViewById(R.id.remove_all));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ApkRemoveAllDialog);
        assertEquals("Remove every extracted file?", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("Remove all", ((TextView) dialog.findViewById(R.id.confirm)).getText().toString());
        click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        assertTrue(a.exists());

        click(activity.findViewById(R.id.remove_all));
        dialog = ShadowDialog.getLatestDialog();
        // Confirming swaps the dialog for a progress dialog that stays up while the files are
        // removed; once it hides, the list is empty and its empty view shows.
        click(dialog.findViewById(R.id.confirm));
        assertFalse(dialog.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Removing the extracted files…", shadowOf((ProgressDialog) progress).getMessage());
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertFalse(a.exists() || b.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.empty).isShown());
        assertTrue(shownTexts(activity).contains("All files were removed"));
    }
}
