/*
 * Lists the files in the app's extraction directory, newest first, and lets the user share, delete
 * or remove all of them. apkFiles is the list the adapter shows, so every change to it is followed
 * by an adapter notify call. Share and delete requests arrive as RxBus events whose payload is a
 * list position. Remove-all runs in three steps: a confirmation dialog, then a RemoveAllTask whose
 * progress dialog stays up while removingAll is true, then a delayed removeAllFiles on the main
 * thread that deletes the files and clears the flag.
 */
package com.zentetec.apkextractor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.util.FileUtils;
import com.zentetec.apkextractor.util.MessageUtils;
import com.zentetec.apkextractor.adapter.ApkFileAdapter;
import com.zentetec.apkextractor.dialog.ApkRemoveAllDialog;
import com.zentetec.apkextractor.event.EventMessage;
import com.zentetec.apkextractor.event.EventType;
import com.zentetec.apkextractor.event.RxBus;
import com.zentetec.apkextractor.model.KeyValue;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class ExtractedApkListActivity extends BaseActivity {
  ApkExtractorSpinner spinner;
  RecyclerView recyclerView;
  View empty;

  /**
   * Each entry maps a file name (key) to its last-modified time in milliseconds as a decimal
   * string (value).
   */
  ArrayList<KeyValue> apkFiles = new ArrayList<>();
  ApkFileAdapter adapter;
  /**
   * Written on the main thread and polled by RemoveAllTask's background thread; volatile makes the
   * change visible to that thread.
   */
  private volatile boolean removingAll;

  @SuppressLint("StaticFieldLeak")
  public class RemoveAllTask extends AsyncTask<String, Void, String> {
    private Context context;

    private ProgressDialog progressDialog;

    RemoveAllTask(Context context) {
      this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
      // Keeps the progress dialog up until the files have been removed.
      while (removingAll);
      return null;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // execute() runs onPreExecute on the calling main thread before any background work, so the
      // flag is already true when removeAllFiles runs a second later.
      removingAll = true;
      progressDialog = new ProgressDialog(context);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(context.getString(R.string.removing_all_extracted_apk));
      progressDialog.setCancelable(false);
      progressDialog.show();
    }
  }

  /**
   * Both comparators create a locale Collator on each call and compare either the file name or the
   * timestamp string as text.
   */
  static final Comparator<KeyValue> nameComparator = (left, right) -> Collator.getInstance().compare(left.key, right.key);
  static final Comparator<KeyValue> dateComparator = (left, right) -> Collator.getInstance().compare(left.value, right.value);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_extracted_apk_list);

    // Binding fills spinner, recyclerView and empty, which setUpViews uses; setUpViews must create
    // the adapter before loadApks notifies it.
    ButterKnife.bind(this);

    setUpViews();

    loadApks();

    // Each subscription ends when getDestroySignal() emits, so events arriving after that no
    // longer reach this activity.
    RxBus.getInstance().
        getEvents().
        takeUntil(getDestroySignal()).
        filter(EventType.APK_SHARE_IN_EXTRACTED_APK_FILE_LIST.asFilter()).
        subscribe((EventMessage event) -> {
          // The payload is the row's index into apkFiles, and the file is found by that entry's
          // name inside the extraction directory.
          shareFile(new File(FileUtils.getDirectory(getString(R.string.directory_name)), apkFiles.get((int)event.payload).key));
        });

    RxBus.getInstance().
        getEvents().
        takeUntil(getDestroySignal()).
        filter(EventType.APK_REMOVE_IN_EXTRACTED_APK_FILE_LIST.asFilter()).
        subscribe((EventMessage event) -> {
          deleteApk((int)event.payload);
        });
  }

  private void setUpViews() {
    ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
        R.array.sort_in_extracted_apk_file_list, R.layout.spinner_sort);
    spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(spinnerAdapter);
    spinner.setOnItemSelectedListener(new SortSelectionListener(this));
    adapter = new ApkFileAdapter(this, apkFiles);
    recyclerView.setAdapter(adapter);
  }

  private void loadApks() {
    // The directory is created first so that a first run can list it. listFiles returns null if
    // the path can't be listed; the list is then left as it was.
    FileUtils.createDirectory(getString(R.string.directory_name));
    File[] files = FileUtils.getDirectory(getString(R.string.directory_name)).listFiles();
    if (files != null) {
      for (File file : files) {
        KeyValue apkFile = new KeyValue();
        apkFile.key = file.getName();
        apkFile.value = file.lastModified() + "";
        // Entries are appended, not replaced, so a reload needs an empty list first, as it is in
        // onCreate and in removeAllFiles.
        apkFiles.add(apkFile);
      }
      // Sorting ascending by timestamp and then reversing puts the most recently modified file
      // first.
      Collections.sort(apkFiles, dateComparator);
      Collections.reverse(apkFiles);
      adapter.notifyDataSetChanged();
    }

    empty.setVisibility(apkFiles.isEmpty() ? View.VISIBLE : View.GONE);
  }

  void back() {
    finish();
  }

  void removeAll() {
    ApkRemoveAllDialog dialog = new ApkRemoveAllDialog(this,
        getString(R.string.remove_all_content),
        getString(R.string.cancel),
        getString(R.string.remove_all));
    dialog.show();
    // After confirmation the task starts first. removeAllFiles runs one second later on the main
    // thread, because it updates the adapter and the views.
    dialog.confirmClicks()
        .subscribe((it) -> {
          dialog.dismiss();
          new RemoveAllTask(ExtractedApkListActivity.this).execute();
          Observable
              .timer(1000L, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe((Long tick) -> {
            removeAllFiles();
          });
        });
  }

  private void removeAllFiles() {
    boolean failed = false;
    for (int i = 0; i < apkFiles.size(); i++) {
      File file = new File(FileUtils.getDirectory(getString(R.string.directory_name)), apkFiles.get(i).key);
      if (file.exists()) {
        // A file that is already gone is skipped and does not count as a failure. A single failed
        // delete marks the whole run as failed.
        failed |= !file.delete();
      }
    }
    // The list is cleared, then reloaded with the files that could not be deleted.
    apkFiles.clear();
    adapter.notifyDataSetChanged();
    // Clearing the flag ends the task's wait loop. onPostExecute then dismisses the progress
    // dialog.
    removingAll = false;
    empty.setVisibility(View.VISIBLE);
    // On failure the list is rebuilt from the directory, so only the files that couldn't be
    // deleted reappear and the empty view is updated again.
    if (failed) loadApks();

    MessageUtils.showMessage(
        findViewById(android.R.id.content),
        getString(failed ? R.string.fail_remove_file : R.string.success_remove_all_files));
  }

  /**
   * Deletes the file at a list position. If that file no longer exists, the list stays unchanged
   * and no message is shown.
   */
  private void deleteApk(int position) {
    File file = new File(FileUtils.getDirectory(getString(R.string.directory_name)), apkFiles.get(position).key);

    if (file.exists()) {
      int message;
      if (file.delete()) {
        apkFiles.remove(position);
        adapter.notifyItemRemoved(position);
        // Later rows move up by one and are rebound so their positions, which later events carry
        // as payloads, match apkFiles. For example, deleting index 1 of 4 rebinds from index 1 on.
        adapter.notifyItemRangeChanged(position, apkFiles.size());
        message = R.string.success_remove_file;
      } else {
        message = R.string.fail_remove_file;
      }

      MessageUtils.showMessage(
          findViewById(android.R.id.content),
          getString(message));
    }
  }
}
