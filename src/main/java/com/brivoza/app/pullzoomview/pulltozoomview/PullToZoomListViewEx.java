package com.brivoza.app.pullzoomview.pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brivoza.app.MaiLiKe.R;

/**
 * A ListView with a header that grows while the list, scrolled to its top, is pulled down, and
 * springs back on release. The views written inside this one in XML become the header; the first
 * of them is the zoom view (e.g. a background picture). List positions count the header as 0.
 */
public class PullToZoomListViewEx extends FrameLayout implements IPullToZoom<ListView> {

    private ListView mRootView;
    private FrameLayout mHeaderContainer;
    private View mZoomView;
    private int mHeaderHeight;
    private boolean mZoomEnabled;
    private boolean mZooming;
    private float mStartY;

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        handleStyledAttributes(a);
        a.recycle();
        mHeaderContainer = new FrameLayout(context);
        mRootView = new ListView(context);
        mRootView.addHeaderView(mHeaderContainer);
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onListTouch(event);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list was added first; the XML children follow it and move into the header.
        while (getChildCount() > 1) {
            View child = getChildAt(1);
            removeViewAt(1);
            mHeaderContainer.addView(child);
        }
        mZoomView = mHeaderContainer.getChildAt(0);
    }

    private boolean onListTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean atTop = mRootView.getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0;
                float pulled = event.getY() - mStartY;
                if (isPullToZoomEnabled() && atTop && pulled > 0) {
                    mZooming = true;
                    setHeaderHeight(mHeaderHeight + (int) (pulled / 2));
                    return true;
                }
                // Until the list is at its top and pulled down, a pull is measured from here.
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    setHeaderHeight(mHeaderHeight);
                    return true;
                }
                break;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        params.height = height;
        mHeaderContainer.setLayoutParams(params);
    }

    public void setAdapter(ListAdapter adapter) {
        mRootView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRootView.setOnItemClickListener(listener);
    }

    /**
     * Sets the header's size at rest; pulling grows it from this height.
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        mHeaderHeight = params.height;
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public View getHeaderView() {
        return mHeaderContainer;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public ListView getPullRootView() {
        return mRootView;
    }

    /**
     * The header scrolls with the list; it has no parallax.
     */
    @Override
    public boolean isParallax() {
        return false;
    }

    @Override
    public boolean isHideHeader() {
        return mHeaderContainer.getVisibility() != VISIBLE;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return mZoomEnabled;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        mZoomEnabled = a.getBoolean(R.styleable.PullToZoomView_isZoomEnabled, true);
    }
}
