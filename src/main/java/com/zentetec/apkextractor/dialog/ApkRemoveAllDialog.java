/*
 * Shows a confirmation dialog whose message and button labels are passed to the constructor and
 * applied once the layout is inflated. Callers observe confirm taps through confirmClicks. The
 * binding class wires cancel taps to dismissDialog.
 */
package com.zentetec.apkextractor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.zentetec.apkextractor.R;

import io.reactivex.Observable;

public class ApkRemoveAllDialog extends BaseDialog {

    private String content;
    private String cancelText;
    private String confirmText;

    public ApkRemoveAllDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    TextView tvContent;

    TextView confirm;

    TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_remove_all);
        // Fills tvContent, confirm and cancel through ApkRemoveAllDialog_ViewBinding; the setText
        // calls below depend on this running first.
        ButterKnife.bind(this);

        tvContent.setText(content);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
    }

    /**
     * Valid only after onCreate has bound confirm. The stream completes when the dialog detaches,
     * and because detached() replays its last value, a call made after detach completes at once.
     */
    public Observable<Object> confirmClicks() {
        return  RxView.clicks(confirm).takeUntil(detached());
    }

    //  关闭dialog
    void dismissDialog() {
        // Reached from CancelClickListener.
        dismiss();
    }
}
