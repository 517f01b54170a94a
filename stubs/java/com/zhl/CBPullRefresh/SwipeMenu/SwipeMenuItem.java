// Stand-in for SwipeMenuItem of the zhl CBPullRefresh library (not served by Maven Central): only
// the members this app calls.
package com.zhl.CBPullRefresh.SwipeMenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of a swipe menu: background resource, width in pixels, optional icon above an
 * optional title.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int mBackgroundRes;
    private int mWidth;
    private String mTitle;
    private int mTitleSize;
    private int mTitleColor;
    private int mIconRes;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * A drawable or color resource.
     */
    public void setBackground(int resId) {
        mBackgroundRes = resId;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public void setIcon(int resId) {
        mIconRes = resId;
    }

    int getWidth() {
        return mWidth;
    }

    View createView() {
        Context context = mContext;
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        if (mBackgroundRes != 0) {
            view.setBackgroundResource(mBackgroundRes);
        }
        if (mIconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(mIconRes);
            view.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mTitle != null) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setGravity(Gravity.CENTER);
            if (mTitleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize);
            }
            title.setTextColor(mTitleColor);
            view.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
