/*
 * Holds four text views that CommonDialog_ViewBinding assigns; construction only applies
 * BaseDialog's window setup.
 */
package com.zentetec.apkextractor.dialog;

import android.content.Context;
import android.widget.TextView;

public class CommonDialog extends BaseDialog {

    TextView tvTitle;

    TextView tvContent;

    TextView confirm;

    TextView cancel;

    protected CommonDialog(Context context) {
        super(context);
    }
}
