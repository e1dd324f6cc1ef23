/*
 * Converts every text set on it to a plain string with its spaces replaced, so line wrapping can't
 * use spaces as break points.
 */
package com.zentetec.apkextractor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 将空格替换为不换行空格，使文本按字符换行.
 */
public class CharacterWrapTextView extends AppCompatTextView {

    public CharacterWrapTextView(Context context) {
        super(context);
    }

    public CharacterWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharacterWrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // text must be non-null. toString drops any spans, so styled text arrives plain. For
        // example, "a b" becomes a, U+00A0, b.
        super.setText(text.toString().replace(" ", "\u00A0"), type);
    }
}
