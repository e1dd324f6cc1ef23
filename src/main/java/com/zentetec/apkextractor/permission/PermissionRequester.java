/*
 * Runs a callback once the activity holds the given runtime permissions, asking for them if
 * needed. requestWithRationale either runs the granted callback at once or shows a rationale
 * dialog. Confirming calls requestPermissions, which sets the busy flag, asks the system and
 * subscribes to resultSubject. The activity must forward its onRequestPermissionsResult here,
 * which clears the flag, reduces the results to granted or denied, emits that and disposes the
 * subscriber. PermissionAspect reads the flag to drop calls while a request is pending.
 */
package com.zentetec.apkextractor.permission;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.util.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;

public class PermissionRequester {
    private FragmentActivity activity;
    private boolean requesting = false;  //请求排它
    /**
     * Carries one reduced result per request; it doesn't replay, so only the subscriber set up in
     * requestPermissions receives it.
     */
    private PublishSubject<Integer> resultSubject;
    private Disposable subscription;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
        resultSubject = PublishSubject.create(); //发射器
    }

    private void requestWithRationale(
            final Runnable granted,
            final Runnable denied,
            final String... permissions) {

        // Before Android M, permissions are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasAllPermissions(permissions)) {  //小于M 或者 已经获取了所有权限，执行方法
            granted.run();
            return;
        }

        ArrayList<String> permList = toList(permissions);

        // 权限集合不为空时，执行选择弹窗操作
        if (permList.size() > 0) {
            // Not cancelable, so the user must pick a button: confirm asks the system, and cancel
            // runs denied when one was given.
            new AlertDialog.Builder(activity)
                    .setMessage(PermissionMessages.buildRationale(activity, permList))
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> requestPermissions(permissions, granted, denied))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        if (denied != null) {
                            denied.run();
                        }
                    }).show();

        } else {
            requestPermissions(permissions, granted, denied);
        }
    }

    private void requestPermissions(
            String[] permissions,
            Runnable granted,
            Runnable denied) {
        // Request code 0x0080 must match the check in onRequestPermissionsResult, or results are
        // ignored.
        // Until the result arrives, the aspect drops other calls.
        requesting = true;
        ActivityCompat.requestPermissions(activity, permissions, 0x0080);

        // Subscribing after the system request is enough, because the result comes back later
        // through onRequestPermissionsResult.
        subscription = resultSubject
                .subscribe(integer -> {
                    if (integer == PackageManager.PERMISSION_GRANTED) {
                        granted.run();
                    } else {
                        if (denied != null) {
                            denied.run();
                        }
                    }
                });
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String per : permissions) {
            // Returns false at the first denied permission; an empty array gives true.
            if (ContextCompat.checkSelfPermission(activity, per) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    private ArrayList<String> toList(String[] permissions) {
        ArrayList<String> permList = new ArrayList<>();
        Collections.addAll(permList, permissions);
        return permList;
    }

    /**
     * Clears requesting, even for other request codes, so later aspect calls run again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requesting = false;

        if (requestCode != 0x0080) return;

        boolean allGranted = true;
        ArrayList<String> permList = new ArrayList<>();
        // Stops at the first denied entry. For example, with results GRANTED, DENIED where the
        // second permission may not show a rationale, permList holds the second permission, the
        // denied message appears, and DENIED is emitted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {  //不在询问，之后不再提示申请权限
                    permList.add(permissions[i]);
                }
                // 只处理第一个被拒绝的权限
                break;
            }
        }

        // 权限集合不为空时，执行选择弹窗操作
        if (permList.size() > 0) {
            MessageUtils.showPermissionDeniedMessage(activity);
        }

        // Emitted before disposing, so the current subscriber runs its callback exactly once.
        resultSubject.onNext(allGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        subscription.dispose(); //取消订阅
    }

    void request(Runnable runnable, String... permissions) {
        // A refusal leaves the intercepted call unrun.
        requestWithRationale(runnable, null, permissions);  //无失败回调
    }

    boolean isRequesting() {
        return requesting;
    }

    public void reset() {
        // Clears the busy flag without touching the pending subscription.
        requesting = false;
    }
}
