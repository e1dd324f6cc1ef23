/*
 * Lists the installed packages by label, lets the user filter that list by name, and copies a
 * chosen package's APK file into an app directory, optionally zipping and sharing it. LoadAppsTask
 * fills displayedApps and allApps in the background and then wires the adapter. The adapter's item
 * clicks and the RxBus extract events all enter extract(), which hands a closure and the
 * WRITE_EXTERNAL_STORAGE annotation to PermissionAspect. ExtractApkTask copies the file, may zip
 * it, and leaves the result in the shared apkFile field, which the later share event and the
 * extracted-file message read. The drawer actions open other screens, share a store link, open the
 * store page or start an email.
 */
package com.zentetec.apkextractor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.adapter.AppInfoAdapter;
import com.zentetec.apkextractor.model.AppInfo;
import com.zentetec.apkextractor.permission.NeedsPermission;
import com.zentetec.apkextractor.permission.PermissionAspect;
import com.zentetec.apkextractor.util.FileUtils;
import com.zentetec.apkextractor.util.MessageUtils;
import com.zentetec.apkextractor.event.ErrorHandlers;
import com.zentetec.apkextractor.event.EventType;
import com.zentetec.apkextractor.event.RxBus;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends BaseActivity {

    Toolbar toolbar;
    ImageView searchIcon;
    View searchEditContainer;
    ImageView searchingIcon;
    EditText searchEdit;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RecyclerView recyclerView;
    View empty;

    /**
     * The adapter is built on this list; filterApps replaces its contents in place and notifies
     * the adapter, and extract positions index into it.
     */
    private ArrayList<AppInfo> displayedApps = new ArrayList<>();
    /**
     * Full sorted list of apps, kept as the source that every filter starts from.
     */
    private ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Scratch list reused by each non-empty filter to collect matches before they are copied into
     * displayedApps.
     */
    private ArrayList<AppInfo> matchedApps = new ArrayList<>();
    private AppInfoAdapter appInfoAdapter;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Time of the last back press that showed the exit hint; it starts at zero, so the first press
     * always falls outside the window.
     */
    private long lastBackPressTime;
    /**
     * Output of the most recent extraction. It is set on the background thread and swapped for the
     * zip file when zipping succeeds; the share event and the extracted-file message read it.
     */
    private File apkFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setUpViews();
        // Loading starts before the bus subscriptions, but the adapter and its click stream exist
        // only once the task's onPostExecute has run.
        new LoadAppsTask(this).execute();
        // Each subscription ends with the activity's destroy signal, and the payload is the list
        // position. A zip extract event shares the zip, and a plain extract event shares the APK.
        RxBus.getInstance().getEvents()
                .takeUntil(getDestroySignal())
                .filter(EventType.APK_EXTRACT_ZIP.asFilter())
                .subscribe(e -> extract((int) e.payload, true, true));
        RxBus.getInstance().getEvents()
                .takeUntil(getDestroySignal())
                .filter(EventType.APK_EXTRACT.asFilter())
                .subscribe(e -> extract((int) e.payload, true, false));
        // Posted by ExtractApkTask after a successful extract with sharing on; it shares whatever
        // apkFile holds at that moment, which is the zip when zipping ran.
        RxBus.getInstance().getEvents()
                .takeUntil(getDestroySignal())
                .filter(EventType.APK_SHARE.asFilter())
                .subscribe(e -> shareFile(apkFile));
    }

    /**
     * Bound to the close view; it does nothing when the drawer is already closed.
     */
    void close() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START))
            return;

        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Shows the search field, focuses it, and asks for the soft keyboard 200 ms later.
     */
    void search() {
        searchEditContainer.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        searchEdit.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEdit, 0);
        }, 200);
    }

    /**
     * Filters on the trimmed text, so whitespace-only input counts as empty and restores the full
     * list.
     */
    void searching() {
        hideKeyboard(searchEdit);
        filterApps(searchEdit.getText().toString().trim());
    }

    /**
     * An empty or null keyword clears the field and shows allApps again. Otherwise matching is a
     * case-insensitive substring test on the label, so "note" matches "Notes" and "Footnote", and
     * apps with an empty label never match. The empty view is shown whenever nothing is displayed.
     */
    private void filterApps(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            searchEdit.setText("");
            displayedApps.clear();
            displayedApps.addAll(allApps);
            appInfoAdapter.notifyDataSetChanged();
            if (displayedApps.isEmpty())
                empty.setVisibility(View.VISIBLE);
            else
                empty.setVisibility(View.GONE);
            return;
        }

        matchedApps.clear();
        for (AppInfo appInfo : allApps) {
            if (!TextUtils.isEmpty(appInfo.name)
                    && appInfo.name.toLowerCase().contains(keyword.toLowerCase())) {
                matchedApps.add(appInfo);
            }
        }
        displayedApps.clear();
        displayedApps.addAll(matchedApps);
        appInfoAdapter.notifyDataSetChanged();
        if (displayedApps.isEmpty())
            empty.setVisibility(View.VISIBLE);
        else
            empty.setVisibility(View.GONE);
    }

    /**
     * The join points of the two @NeedsPermission methods, made as woven code makes them: each
     * call goes through PermissionAspect, which runs the moved body once the permission is held.
     */
    private static final JoinPoint.StaticPart extractedApksStaticPart;
    private static final JoinPoint.StaticPart extractStaticPart;

    static {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        extractedApksStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(0, "extractedApks", MainActivity.class, new Class[0],
                        new String[0], new Class[0], void.class), 0);
        // getMethod() on these signatures resolves the declared method by name and parameter
        // types, so both must match the real declarations of extractedApks and extract.
        extractStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(0, "extract", MainActivity.class,
                        new Class[]{int.class, boolean.class, boolean.class},
                        new String[]{"position", "isShare", "isZip"}, new Class[0], void.class), 0);
    }

    private static NeedsPermission needsPermission(JoinPoint joinPoint) {
        return ((MethodSignature) joinPoint.getSignature()).getMethod()
                .getAnnotation(NeedsPermission.class);
    }

    /**
     * Bound to the extracted-APKs drawer item. It builds an execution join point for this call and
     * passes the linked closure and the annotation to PermissionAspect instead of opening the list
     * directly.
     */
    @NeedsPermission(WRITE_EXTERNAL_STORAGE)
    void extractedApks() {
        JoinPoint joinPoint = Factory.makeJP(extractedApksStaticPart, this, this);
        PermissionAspect.getInstance().aroundJoinPoint(
                new ExtractedApksClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(),
                needsPermission(joinPoint));
    }

    /**
     * Takes the activity explicitly, matching the objects packed into the closure's array. It
     * closes the drawer, then starts ExtractedApkListActivity on the main thread after 200 ms.
     */
    static void openExtractedApksDelayed(MainActivity activity, JoinPoint joinPoint) {
        activity.hideDrawerIfOpen();
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> activity.startActivity(
                        new Intent(activity, ExtractedApkListActivity.class)));
    }

    /**
     * Same close-then-launch sequence as openExtractedApksDelayed, also 200 ms later, but with no
     * permission step.
     */
    void apkFileNameSetting() {
        hideDrawerIfOpen();
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> startActivity(
                        new Intent(this, ApkFileNameSettingActivity.class)));
    }

    /**
     * Shares a plain-text message through a chooser; the message holds the app name and this
     * package's store page.
     */
    void recommendApps() {
        String shareMessage = "[" + getString(R.string.app_name) + "]"
                + getString(R.string.click_link_and_download_app)
                + "\nhttps://play.google.com/store/apps/details?id="
                + getPackageName();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent,
                getString(R.string.share_your_loved_ones)));
    }

    /**
     * Tries the store app's market: URI first; when no activity handles it, the
     * ActivityNotFoundException falls through to the same page over https.
     */
    void rating() {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }

    /**
     * Builds a mailto URI whose encoded subject is the app name plus a title, with an empty body,
     * and opens it through a chooser.
     */
    void contactUs() {
        String title = "[" + getString(R.string.app_name) + "] "
                + getString(R.string.contact_us_email_title);
        String body = "";
        String uri = "mailto:developer@mail.example"
                + "?&subject=" + Uri.encode(title)
                + "&body=" + Uri.encode(body);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(Intent.createChooser(intent, getString(R.string.contact_us)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press that opens and closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state has been restored makes the indicator match whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    /**
     * Back closes the drawer first, then the search field (restoring the full list), and only
     * after that counts toward exiting.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (searchEditContainer.getVisibility() == View.VISIBLE) {
            searchEditContainer.setVisibility(View.GONE);
            filterApps(null);
            return;
        }

        // a second press within 1.5 seconds exits
        long current = System.currentTimeMillis();
        long diff = current - lastBackPressTime;
        // diff >= 0 rejects a clock that has moved backwards. Presses at 10,000 and 11,200 ms give
        // a diff of 1,200, so the activity closes. A press at 12,000 after one at 10,000 gives
        // 2,000, so the hint shows again and the window restarts.
        if (diff >= 0 && diff <= 1500)
            closeActivity();
        else {
            lastBackPressTime = current;
            MessageUtils.showMessage(findViewById(android.R.id.content),
                    getString(R.string.exit_to_press_back));
        }
    }

    /**
     * Sets up the toolbar with no title and with the home button, attaches the drawer toggle as a
     * drawer listener, and loads both search icons from the same drawable.
     */
    private void setUpViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
                R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);

        searchIcon.setImageBitmap(FileUtils.adjustBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_search), 255));
        searchingIcon.setImageBitmap(FileUtils.adjustBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_search), 255));

        // Only the search IME action runs the filter, but true is returned for every action, so no
        // action reaches default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                searching();
            return true;
        });
    }

    private void hideDrawerIfOpen() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START))
            return;
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Orders apps by label with the default-locale Collator, which is fetched on each comparison.
     */
    private static final Comparator<AppInfo> labelComparator = (a, b) -> Collator.getInstance().compare(a.name, b.name);

    /**
     * Every extraction enters here: list item clicks and both extract bus events call it. position
     * indexes displayedApps, isShare posts a share event after success, and isZip zips the copy.
     */
    @NeedsPermission(WRITE_EXTERNAL_STORAGE)
    void extract(int position, boolean isShare, boolean isZip) {
        JoinPoint joinPoint = Factory.makeJP(extractStaticPart, this, this);
        PermissionAspect.getInstance().aroundJoinPoint(
                new ExtractClosure(new Object[]{this, position, isShare, isZip, joinPoint})
                        .linkClosureAndJoinPoint(),
                needsPermission(joinPoint));
    }

    /**
     * Reads the row at position from displayedApps and passes its sourceDir as the source and
     * label_package_version.apk as the name. For label "Notes", package "org.sample.notes" and
     * version "2.1" the file is "Notes_org.sample.notes_2.1.apk". A position outside the current
     * list throws here.
     */
    static void startExtractTask(MainActivity activity, int position, boolean isShare, boolean isZip,
                                 JoinPoint joinPoint) {
        activity.new ExtractApkTask(activity, isShare, isZip).execute(
                activity.displayedApps.get(position).packageInfo.applicationInfo.sourceDir,
                activity.displayedApps.get(position).name + "_"
                        + activity.displayedApps.get(position).packageInfo.packageName + "_"
                        + activity.displayedApps.get(position).packageInfo.versionName + ".apk");
    }

    @SuppressLint("StaticFieldLeak")
    private class ExtractApkTask extends AsyncTask<String, Integer, Boolean> {

        private Context context;
        private ProgressDialog progressDialog;
        /**
         * Absolute path of the copied APK; the zip path comes from it by dropping its last four
         * characters.
         */
        private String outputPath;
        private boolean shareAfterExtract;
        private boolean zipAfterExtract;

        ExtractApkTask(Context context,
                       boolean shareAfterExtract,
                       boolean zipAfterExtract) {
            this.context = context;
            this.shareAfterExtract = shareAfterExtract;
            this.zipAfterExtract = zipAfterExtract;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.extracting_apk));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Copying needs mounted external storage; otherwise the task fails at once without
            // touching any file.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Timber.d("ExtractApkAsyncTask- external storage is not ready");
                return false;
            }

            return extractApk(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + outputPath)));
                // Same path derivation as zipApk: "..._2.1.apk" becomes "..._2.1.zip".
                if (zipAfterExtract)
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + outputPath.substring(0, outputPath.length() - 4)+ ".zip")));
                MessageUtils.showMessage(findViewById(android.R.id.content),
                        getString(R.string.success_extract_app));
                if (shareAfterExtract)
                    RxBus.getInstance().post(EventType.APK_SHARE);
                else
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(i -> MessageUtils.showExtractedFile(MainActivity.this, apkFile));
            }
            else
                MessageUtils.showMessage(findViewById(android.R.id.content),
                        getString(R.string.fail_extract_app));
        }

        /**
         * params[0] is the source path and params[1] the output file name.
         */
        private boolean extractApk(String... params) {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // apkFile and outputPath are set before the streams open, so they name the target
                // even when the copy fails later.
                FileUtils.createDirectory(getString(R.string.directory_name));
                apkFile = new File(FileUtils.getDirectory(getString(R.string.directory_name)), params[1]);
                outputPath = apkFile.getAbsolutePath();
                inputStream = new FileInputStream(new File(params[0]));
                outputStream = new FileOutputStream(apkFile);

                // Copies in 1 KB chunks and checks isCancelled before each write, returning false
                // on cancel.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    if (isCancelled()) {
                        inputStream.close();
                        return false;
                    }
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } catch (Exception e) {
                Timber.e("extractApk - Exception : " + e.getMessage());
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Timber.e("extractApk - inputStream's IOException : " + e.getMessage());
                        return false;
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Timber.e("extractApk - outputStream's IOException : " + e.getMessage());
                        return false;
                    }
                }
            }
            // Zipping runs only after both streams have been closed, so the zip reads a finished
            // APK.
            return zipAfterExtract ? zipApk() : true;
        }

        /**
         * Writes the APK into a zip beside it with Deflate at normal level. The APK stays in
         * place; apkFile switches to the zip only on success, so sharing and the message then use
         * the zip.
         */
        private boolean zipApk() {
            try {
                ZipFile zipFile = new ZipFile(outputPath.substring(0, outputPath.length() - 4) + ".zip");
                ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                zipFile.addFile(apkFile, parameters);
            } catch (Exception e) {
                Timber.e("zip - Exception : " + e.getMessage());
                return false;
            }
            apkFile = new File(outputPath.substring(0, outputPath.length() - 4) + ".zip");
            return true;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadAppsTask extends AsyncTask<String, Void, String> {

        private Context context;
        private ProgressDialog progressDialog;

        LoadAppsTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.loading_app));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread: it loads each package's label, sorts the list by label,
            // and copies it into allApps so later filters can restore it.
            List<PackageInfo> packageInfos = context
                    .getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                AppInfo appInfo = new AppInfo();
                appInfo.name = packageInfos.get(i).applicationInfo
                        .loadLabel(getPackageManager()).toString();
                appInfo.packageInfo = packageInfos.get(i);
                displayedApps.add(appInfo);
            }
            if (displayedApps != null)
                Collections.sort(displayedApps, labelComparator);
            allApps.addAll(displayedApps);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            appInfoAdapter = new AppInfoAdapter(MainActivity.this, displayedApps);
            appInfoAdapter.getItemClicks()
                    .takeUntil(getDestroySignal())
                    .subscribe(v -> extract(v, false, true), ErrorHandlers.networkErrorConsumer);
            recyclerView.setAdapter(appInfoAdapter);
        }
    }
}
