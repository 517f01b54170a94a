// Stand-in for the SuperTextView widget of Allen's SuperTextView library (not served by Maven
// Central): only the members this app calls.
package com.allen.supertextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with a left-top and a left-bottom line of text.
 */
public class SuperTextView extends LinearLayout {

    private final TextView mLeftTopText;
    private final TextView mLeftBottomText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftTopText = new TextView(context);
        mLeftBottomText = new TextView(context);
        addView(mLeftTopText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mLeftBottomText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLeftTopString(String text) {
        mLeftTopText.setText(text);
    }

    public void setLeftBottomString(String text) {
        mLeftBottomText.setText(text);
    }
}
