/*
 * Shared base for the app's activities. It sends finish() and startActivity() through helpers that
 * play slide animations. It builds a PermissionRequester in onCreate, passes permission results to
 * it and resets it after each resume. On destroy it clears its subscriptions and then emits true
 * on a destroy signal. Subclasses that need to finish without the slide animation call
 * closeActivity().
 */
package com.zentetec.apkextractor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.event.EventMarker;
import com.zentetec.apkextractor.permission.PermissionRequester;
import com.zentetec.apkextractor.permission.PermissionSource;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.net.URLConnection;

import timber.log.Timber;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements PermissionSource, EventMarker {

    /**
     * Cleared in onDestroy, so any subscription added here ends with the activity.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * A BehaviorSubject replays its last value, so an observer that subscribes after onDestroy
     * still receives true at once.
     */
    private BehaviorSubject<Boolean> mDestroySignal = BehaviorSubject.create();

    private PermissionRequester requester;

    /**
     * Static, so every subclass instance shares it; it holds whichever onResume or onPause ran
     * last, across all activities.
     */
    private static boolean resumed = false;

    protected void finishWithTransition(int enter, int exit) {
        // Calls super.finish() directly, because this class overrides finish() to call this
        // method; calling finish() here would recurse without end.
        super.finish();
        overridePendingTransition(enter, exit);
    }

    protected void startActivityWithTransition(Intent intent, int enter, int exit) {
        // Uses super.startActivity() for the same reason: the override below routes back into this
        // method.
        super.startActivity(intent);
        overridePendingTransition(enter, exit);
    }

    public void hideKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void shareFile(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is guessed from the file name's extension, and URLConnection returns null
        // when the extension is unknown.
        shareIntent.setType(URLConnection.guessContentTypeFromName(file.getName()));

        // FileProvider maps the file to a content URI under this authority so the receiving app
        // can read it. It throws IllegalArgumentException if the file lies outside the provider's
        // configured paths.
        Uri uriFile = FileProvider.getUriForFile(this, "com.zentetec.apkextractor.fileprovider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.select_apps_to_share)));
    }

    @Override
    public PermissionRequester getRequester() {
        return requester;
    }

    @Override
    public void finish() {
        finishWithTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void closeActivity() {
        super.finish();
    }

    public Observable<Boolean> getDestroySignal() {
        return mDestroySignal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The requester exists only from here on, so getRequester() returns null if it is called
        // before onCreate.
        requester = new PermissionRequester(this);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cleared before the destroy signal fires, so nothing here reacts to it
        // twice.
        mDisposables.clear();
        mDestroySignal.onNext(true);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause");
        resumed = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, including the return from a permission dialog, so the requester
        // starts each foreground period fresh.
        requester.reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        resumed = true;
    }

    @Override
    public void startActivity(Intent intent) {
        startActivityWithTransition(intent, R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
