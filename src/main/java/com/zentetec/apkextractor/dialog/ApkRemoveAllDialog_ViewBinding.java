/*
 * Assigns ApkRemoveAllDialog's three text view fields by looking up ids in the source view, and
 * routes cancel taps to the dialog's dismissDialog. unbind reverses this once, nulling the fields
 * and detaching the listener.
 */
package com.zentetec.apkextractor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;

public class ApkRemoveAllDialog_ViewBinding implements Unbinder {
    private ApkRemoveAllDialog target;

    private View cancelView;

    public ApkRemoveAllDialog_ViewBinding(ApkRemoveAllDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);

        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        // The message names both the field and the method, since this one view serves both.
        View cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'dismissDialog'");
        target.cancel = Utils.castView(cancel, R.id.cancel, "field 'cancel'", TextView.class);
        // Kept separately so unbind can still clear the click listener after target.cancel is
        // nulled.
        cancelView = cancel;
        // 创建标准OnClickListener
        cancel.setOnClickListener(new CancelClickListener(this, target));
    }

    public void unbind() {
        ApkRemoveAllDialog target = this.target;
        // A second unbind throws, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.confirm = null;
        target.cancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
