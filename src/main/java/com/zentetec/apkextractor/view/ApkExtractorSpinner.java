/*
 * Spinner that also notifies its item-selected listener when code selects the position already
 * chosen; for a different position, the base class reports the change itself.
 */
package com.zentetec.apkextractor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * 当点击的item和原来的一样时,OnItemSelected方法不会执行
 * ApkExtractorSpinner解决了问题:
 * 当用户点击的item和原来的一样时,始终执行主动调用的OnItemSelected方法.
 */
public class ApkExtractorSpinner extends AppCompatSpinner {
    public ApkExtractorSpinner(Context context) {
        super(context);
    }

    public ApkExtractorSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApkExtractorSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position) {
        // Computed before super changes the selection. For example, with item 2 selected,
        // setSelection(2) leaves sameSelected true, so the listener is called directly below.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);

        if (sameSelected) {
            // A listener must be set before reselecting, since getOnItemSelectedListener returns
            // null otherwise.
            getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);

        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
        }
    }
}
