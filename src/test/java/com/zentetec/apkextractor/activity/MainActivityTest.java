/*
 * Drives MainActivity under Robolectric against a host that Host prepares before each test:
 * mounted, emptied storage and two installed packages, Maps with a real APK file and camera with
 * one byte, listed beside the app itself. Tests that extract call grantStorage first, and the
 * permission tests leave it ungranted. Each test calls launch(), which fills the controller,
 * activity and list fields and waits until every adapter item has a row. The tests then tap rows,
 * pick spinner options, press back or open the drawer, and check the extracted files, started
 * intents, dialogs and shown texts.
 */
package com.zentetec.apkextractor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zentetec.apkextractor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipFile;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.zentetec.apkextractor.activity.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only compared byte for byte with the extracted APK and with the size of the zip's entry.
     */
    private static final byte[] MAPS_APK = "maps apk bytes".getBytes();
    // The app itself, as the package manager lists it; its label wraps between characters.
    private static final String SELF = "Installed\u00A0App\u00A0Saver";
    /**
     * Label, package name and version joined by underscores, with the apk extension; the zip name
     * shares the same stem.
     */
    private static final String MAPS_APK_NAME = "Maps_com.example.maps_1.2.apk";

    /**
     * Shown only once a denial comes with no rationale left to show, as
     * deniedPermissionStopsTheExtraction checks.
     */
    private static final String PERMISSION_DENIED =
            "Storage permission was denied. You can grant it in the app's settings.";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;
    /**
     * The installed Maps APK file; extractionFailsWithoutStorageOrSource deletes it so that the
     * source is missing.
     */
    private File mapsSource;

    /**
     * Storage is emptied and remounted before the installs, but no permission is granted here;
     * each test decides that itself.
     */
    @Before
    public void setUp() throws Exception {
        mountStorage();
        mapsSource = install("Maps", "com.example.maps", "1.2", MAPS_APK);
        install("camera", "com.example.camera", "3", new byte[]{1});
    }

    @After
    public void tearDown() {
        // Lets each click's debounce reset run: ButterKnife's listeners share one flag.
        idle();
        // The controller stays null when a test fails before launch() assigns it.
        if (controller != null)
            destroy(controller);
    }

    private void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_view);
        // Waits for the adapter to be set and for every item to have a row, since the tests read
        // rows by position right after.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
    }

    /**
     * Rows are in label order, so position 2 is Maps and position 0 is camera.
     */
    private void tapRow(int position) {
        click(list.getChildAt(position).findViewById(R.id.item));
    }

    @Test
    public void listsInstalledAppsSortedByLabel() throws Exception {
        launch();
        // The loading dialog is the first dialog shown, and it is already hidden once the rows are
        // in.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading the apps…", shadowOf((ProgressDialog) loading).getMessage());
        assertFalse(loading.isShowing());
        // camera comes first although it is lowercase, so the order ignores case: compared case by
        // case it would sort after both capitalised labels.
        assertEquals(Arrays.asList("camera", SELF, "Maps"), column(list, R.id.app_name));
        assertEquals(Arrays.asList("com.example.camera", "com.zentetec.apkextractor", "com.example.maps"),
                column(list, R.id.package_name));
        assertFalse(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void searchKeepsAppsWhoseLabelContainsTheKeyword() throws Exception {
        launch();
        click(activity.findViewById(R.id.search));
        EditText searchEdit = activity.findViewById(R.id.search_edit);
        assertTrue(activity.findViewById(R.id.search_edit_container).isShown());
        assertTrue(searchEdit.hasFocus());

        // The keyword AP matches App in the app's own label and ap in Maps but not camera, so the
        // match ignores case.
        searchEdit.setText("AP");
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(Arrays.asList(SELF, "Maps"), column(list, R.id.app_name));

        searchEdit.setText("nothing");
        // The searching button runs the same search as the keyboard's search action.
        click(activity.findViewById(R.id.searching));
        assertEquals(0, list.getChildCount());
        assertTrue(activity.findViewById(R.id.empty).isShown());

        // The app's own label holds no ordinary space, so getting all three rows back shows that a
        // blank keyword lists everything rather than being matched as text.
        searchEdit.setText(" ");
        click(activity.findViewById(R.id.searching));
        assertEquals(3, list.getChildCount());
        assertFalse(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void tappingAnAppExtractsItsApkAndZip() throws Exception {
        grantStorage();
        launch();
        // The copy must equal the installed APK byte for byte, and the zip must hold one entry
        // named like the APK with the same size.
        tapRow(2);
        File apk = extracted(MAPS_APK_NAME);
        File zip = extracted("Maps_com.example.maps_1.2.zip");
        waitFor(() -> shownTexts(activity).contains("The app was extracted"));
        assertArrayEquals(MAPS_APK, Files.readAllBytes(apk.toPath()));
        try (ZipFile archive = new ZipFile(zip)) {
            assertEquals(MAPS_APK.length, archive.getEntry(MAPS_APK_NAME).getSize());
        }
        waitFor(() -> shownTexts(activity).contains("Saved to " + zip.getAbsolutePath()));
    }

    /**
     * Waits for a started intent without taking it, then takes it, so each call consumes exactly
     * one.
     */
    private Intent nextStarted() throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Unwraps a chooser around a send intent and returns the stream that the send intent carries.
     */
    private Uri sharedStream() throws Exception {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void apkShareSharesTheExtractedApk() throws Exception {
        grantStorage();
        launch();
        // Option 1 shares the APK alone: the zip is never written.
        chooseOption(list, 2, 1);
        assertEquals(Uri.parse("content://com.zentetec.apkextractor.fileprovider/extracted/" + MAPS_APK_NAME),
                sharedStream());
        assertArrayEquals(MAPS_APK, Files.readAllBytes(extracted(MAPS_APK_NAME).toPath()));
        assertFalse(extracted("Maps_com.example.maps_1.2.zip").exists());
    }

    @Test
    public void zipShareSharesTheZipAndTheSameOptionFiresAgain() throws Exception {
        grantStorage();
        launch();
        // The spinner's own first selection, on layout, is not a choice.
        assertFalse(extracted(MAPS_APK_NAME).exists());
        // Option 0 builds the zip and shares it.
        chooseOption(list, 2, 0);
        assertEquals(Uri.parse("content://com.zentetec.apkextractor.fileprovider/extracted/Maps_com.example.maps_1.2.zip"),
                sharedStream());
        // Choosing option 0 again on the same row must fire once more: the deleted APK is written
        // again before the zip is shared.
        extracted(MAPS_APK_NAME).delete();
        chooseOption(list, 2, 0);
        sharedStream();
        assertTrue(extracted(MAPS_APK_NAME).exists());
    }

    @Test
    public void appInfoOpensTheApplicationDetails() throws Exception {
        launch();
        // Option 2 on row 0 opens the system's details page for camera's package.
        chooseOption(list, 0, 2);
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.example.camera"), intent.getData());
    }

    /**
     * The rationale names the permission group's label, here Files and media from
     * addStoragePermissionGroup, and its positive button goes on to ask the system.
     */
    private AlertDialog confirmRationale() {
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        assertEquals("This action needs the Files and media permission.", shadowOf(rationale).getMessage());
        click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        return rationale;
    }

    /**
     * Robolectric records the request but never answers it, so the test checks that write storage
     * alone was asked for and hands the result to the activity itself.
     */
    private void answerPermission(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }

    /**
     * Registers write storage under a storage group labelled Files and media, which the rationale
     * then shows by name.
     */
    private void addStoragePermissionGroup() {
        PermissionInfo permission = new PermissionInfo();
        permission.name = WRITE_EXTERNAL_STORAGE;
        permission.group = "android.permission-group.STORAGE";
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = permission.group;
        group.nonLocalizedLabel = "Files and media";
        shadowOf(application().getPackageManager()).addPermissionInfo(permission);
        shadowOf(application().getPackageManager()).addPermissionGroupInfo(group);
    }

    @Test
    public void extractionWaitsUntilStoragePermissionIsGranted() throws Exception {
        addStoragePermissionGroup();
        launch();
        // Without the permission the tap shows the rationale, and nothing is written before the
        // grant is answered.
        tapRow(2);
        confirmRationale();
        assertFalse(extracted(MAPS_APK_NAME).exists());
        // The package manager grant comes before the answer so that the host's state agrees with
        // the granted result.
        grantStorage();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        waitFor(() -> shownTexts(activity).contains("The app was extracted"));
        assertTrue(extracted(MAPS_APK_NAME).exists());
        // The path follows on a 1 s timer; waiting for it keeps the message out of the next test.
        File zip = extracted("Maps_com.example.maps_1.2.zip");
        waitFor(() -> shownTexts(activity).contains("Saved to " + zip.getAbsolutePath()));
    }

    @Test
    public void deniedPermissionStopsTheExtraction() throws Exception {
        addStoragePermissionGroup();
        launch();
        tapRow(2);
        AlertDialog rationale = confirmRationale();
        // While the system asks, another call is dropped; once it answers, calls go through again.
        tapRow(2);
        assertSame(rationale, ShadowAlertDialog.getLatestAlertDialog());
        // With a rationale still to show, a denial is not final, so the permanent-denial message
        // must stay away.
        shadowOf(application().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertFalse(shownTexts(activity).contains(PERMISSION_DENIED));

        tapRow(2);
        assertNotSame(rationale, confirmRationale());
        // Now no rationale is left to show, so the denial counts as final and the message pointing
        // to the app's settings appears.
        shadowOf(application().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        answerPermission(PackageManager.PERMISSION_DENIED);
        waitFor(() -> shownTexts(activity).contains(PERMISSION_DENIED));
        // The sleep and idle give any late extraction time to run before checking that nothing was
        // written.
        Thread.sleep(300);
        idle();
        assertFalse(extracted(MAPS_APK_NAME).exists());
    }

    @Test
    public void rationaleNamesAPermissionThatHasNoGroup() throws Exception {
        // With no group on the permission, the rationale falls back to the permission's own label.
        PermissionInfo permission = new PermissionInfo();
        permission.name = WRITE_EXTERNAL_STORAGE;
        permission.nonLocalizedLabel = "modify shared storage";
        shadowOf(application().getPackageManager()).addPermissionInfo(permission);
        launch();
        tapRow(2);
        assertEquals("This action needs the modify shared storage permission.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void extractedApksEntryOpensTheListOnceAllowed() throws Exception {
        addStoragePermissionGroup();
        launch();
        click(activity.findViewById(R.id.extracted_apks));
        // Refusing in the rationale starts nothing; the sleep and idle give any late start a
        // chance before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is held, the same click starts the list activity straight away.
        grantStorage();
        click(activity.findViewById(R.id.extracted_apks));
        Intent intent = nextStarted();
        assertEquals(ExtractedApkListActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * The drawer toggle is the toolbar's first image button child; the slide is then run to its
     * end.
     */
    private void openDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                break;
            }
        settle();
    }

    /** Lets the drawer's slide run to its end; the host draws a frame of the window each time. */
    private void settle() {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms move the looper clock by 960 ms, drawing the window after each so
        // the drawer's animation advances.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    @Test
    public void drawerOpensClosesAndStartsItsEntries() throws Exception {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        openDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shownTexts(activity).containsAll(Arrays.asList(
                "Close", "Extracted APKs", "File name setting", "Recommend", "Rate", "Contact us")));
        // Close hides the drawer again once its slide has run.
        click(activity.findViewById(R.id.close));
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Recommend shares a text naming the app with its store link through a titled chooser.
        click(activity.findViewById(R.id.recommend_apps));
        Intent chooser = nextStarted();
        assertEquals("Share with your loved ones", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[Installed App Saver] Tap the link to download the app.\n"
                + "https://play.google.com/store/apps/details?id=com.zentetec.apkextractor",
                send.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.rating));
        assertEquals(Uri.parse("market://details?id=com.zentetec.apkextractor"), nextStarted().getData());
        // No store app takes the market link: the web page opens.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.zentetec.apkextractor"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(application().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws when an intent has no handler, so the market
        // link fails and only the web page, now given a browser, can start; it is switched off
        // again so later starts need no handler.
        shadowOf(application()).checkActivities(true);
        click(activity.findViewById(R.id.rating));
        assertEquals(web.getData(), nextStarted().getData());
        shadowOf(application()).checkActivities(false);

        // Contact us wraps a mailto link with an encoded subject and an empty body in a chooser of
        // the same title.
        click(activity.findViewById(R.id.contact_us));
        chooser = nextStarted();
        assertEquals("Contact us", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:developer@mail.example?&subject="
                + Uri.encode("[Installed App Saver] Feedback") + "&body="), mail.getData());
    }

    @Test
    public void backClosesDrawerThenSearchThenExitsOnASecondPress() throws Exception {
        launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        openDrawer();
        click(activity.findViewById(R.id.search));
        EditText searchEdit = activity.findViewById(R.id.search_edit);
        searchEdit.setText("Maps");
        click(activity.findViewById(R.id.searching));
        assertEquals(1, list.getChildCount());

        // The first back press closes the open drawer but leaves the search bar.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.findViewById(R.id.search_edit_container).isShown());

        // The second hides the search bar, clears the keyword and brings back all three rows.
        activity.onBackPressed();
        idle();
        assertFalse(activity.findViewById(R.id.search_edit_container).isShown());
        assertEquals("", searchEdit.getText().toString());
        assertEquals(3, list.getChildCount());

        // The third only shows the exit hint; the activity finishes on a second press within 1.5
        // s.
        activity.onBackPressed();
        idle();
        assertTrue(shownTexts(activity).contains("Press back again to exit"));
        assertFalse(activity.isFinishing());
        // A press after the 1.5 s window counts as a first press again.
        Thread.sleep(1600);
        // This press opens a new window, so the next one, made at once, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileNameSettingOpensAndItsBackReturns() throws Exception {
        launch();
        click(activity.findViewById(R.id.apk_file_name_setting));
        Intent intent = nextStarted();
        assertEquals(ApkFileNameSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The setting screen is built from the started intent, as the system would start it.
        ApkFileNameSettingActivity setting = Robolectric.buildActivity(ApkFileNameSettingActivity.class, intent)
                .setup().get();
        click(setting.findViewById(R.id.back));
        assertTrue(setting.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(setting).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void extractionFailsWithoutStorageOrSource() throws Exception {
        grantStorage();
        launch();
        // With storage removed the extraction fails without creating the extraction folder, which
        // extracted("") names.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tapRow(2);
        waitFor(() -> shownTexts(activity).contains("The app could not be extracted"));
        assertFalse(extracted("").exists());
        // The message times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shownTexts(activity).contains("The app could not be extracted"));

        // With storage back but the installed APK deleted, extraction fails at the source and no
        // zip is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mapsSource.delete();
        tapRow(2);
        waitFor(() -> shownTexts(activity).contains("The app could not be extracted"));
        assertFalse(extracted("Maps_com.example.maps_1.2.zip").exists());
    }
}
