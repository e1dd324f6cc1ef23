/*
 * Fills CommonDialog's title, content, confirm and cancel fields from views found by id in the
 * source view, adding no listeners; unbind nulls them again.
 */
package com.zentetec.apkextractor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentetec.apkextractor.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    public CommonDialog_ViewBinding(CommonDialog target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view that isn't a TextView, fails here with
        // the quoted field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    }

    public void unbind() {
        CommonDialog target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.confirm = null;
        target.cancel = null;
    }
}
