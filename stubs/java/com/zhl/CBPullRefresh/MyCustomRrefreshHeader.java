// Stand-in for the refresh header of the zhl CBPullRefresh library (not served by Maven Central):
// only the members this app calls, plus what CBPullRefreshListView needs of its header.
package com.zhl.CBPullRefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header: a hint (and a spinner while refreshing) in a box whose height
 * follows the pull. Pulled past its full height it is ready to refresh on release. With blur views
 * set, the pull also fades the first one out and the second one in.
 */
public class MyCustomRrefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private static final int HEIGHT_DP = 60;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mHintText;
    private final int mRefreshHeight;
    private int mState = STATE_NORMAL;
    private ImageView mBlurOrign;
    private ImageView mBlurView;

    public MyCustomRrefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mRefreshHeight = (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        int spinnerSize = mRefreshHeight / 2;
        mContainer.addView(mProgressBar, new LayoutParams(spinnerSize, spinnerSize));
        mHintText = new TextView(context);
        mHintText.setText("下拉刷新");
        mContainer.addView(mHintText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * orign is shown when the header is closed, blur when it is fully pulled.
     */
    public void setBlurView(ImageView orign, ImageView blur) {
        mBlurOrign = orign;
        mBlurView = blur;
        fadeBlur(getVisibleHeight());
    }

    int getRefreshHeight() {
        return mRefreshHeight;
    }

    int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    /**
     * While not refreshing, the height also decides between "pull" and "release".
     */
    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
        if (mState != STATE_REFRESHING) {
            setState(lp.height >= mRefreshHeight ? STATE_READY : STATE_NORMAL);
        }
        fadeBlur(lp.height);
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_REFRESHING) {
            mHintText.setText("正在刷新...");
        } else if (state == STATE_READY) {
            mHintText.setText("松开刷新");
        } else {
            mHintText.setText("下拉刷新");
        }
    }

    private void fadeBlur(int height) {
        if (mBlurView != null) {
            float fraction = Math.min(1f, height / (float) mRefreshHeight);
            mBlurView.setAlpha(fraction);
            mBlurOrign.setAlpha(1f - fraction);
        }
    }
}
