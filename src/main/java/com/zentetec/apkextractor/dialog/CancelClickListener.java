/*
 * Handles cancel taps by dismissing the dialog; the debouncing base class drops clicks that arrive
 * in quick succession, so one burst dismisses once.
 */
package com.zentetec.apkextractor.dialog;

import android.view.View;

// 创建标准OnClickListener
class CancelClickListener extends butterknife.internal.DebouncingOnClickListener {
    final ApkRemoveAllDialog_ViewBinding binding;
    final ApkRemoveAllDialog dialog;

    CancelClickListener(
            ApkRemoveAllDialog_ViewBinding binding,
            ApkRemoveAllDialog target) {
        this.binding = binding;
        dialog = target;
    }


    @Override
    public void doClick(View view) {
        dialog.dismissDialog();
    }
}
