// Stand-in for CBPullRefreshListView of the zhl CBPullRefresh library (not served by Maven
// Central): only the members this app calls.
package com.zhl.CBPullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenu;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuCreator;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuLayout;

/**
 * A ListView with pull-down refresh (header), pull-up or tap load-more (footer) and a swipe menu
 * on every row. Each feature is off until enabled. Positions given to the listeners count the
 * adapter's items only (the header is not counted).
 */
public class CBPullRefreshListView extends ListView {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onLoadMore();

        /**
         * Called when a refresh ends, with the time it ended (System.currentTimeMillis()).
         */
        void onUpdateRefreshTime(long refreshTime);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_PULL = 2;

    private MyCustomRrefreshHeader mHeader;
    private final TextView mFooterText;
    private final int mTouchSlop;

    private boolean mPullRefreshEnable;
    private boolean mPullLoadMoreEnable;
    private boolean mSwipeEnable;
    private boolean mLoadingMore;

    private OnPullRefreshListener mPullRefreshListener;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;

    /**
     * The row last touched; it stays after the touch ends.
     */
    private SwipeMenuLayout mTouchView;
    private boolean mDownOnRow;
    private int mTouchStartOffset;
    private float mDownX;
    private float mDownY;
    private int mTouchMode = TOUCH_NONE;

    public CBPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new MyCustomRrefreshHeader(context);
        addHeaderView(mHeader, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setText("上拉加载更多");
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    /**
     * Rows of the given adapter are shown inside swipe-menu rows.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new SwipeMenuAdapter(adapter));
    }

    public void setRefreshHeader(MyCustomRrefreshHeader header) {
        removeHeaderView(mHeader);
        mHeader = header;
        addHeaderView(mHeader, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadMoreEnable(boolean enable) {
        mPullLoadMoreEnable = enable;
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    public SwipeMenuLayout getTouchView() {
        return mTouchView;
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void stopRefresh() {
        if (mHeader.getState() == MyCustomRrefreshHeader.STATE_REFRESHING) {
            mHeader.setState(MyCustomRrefreshHeader.STATE_NORMAL);
            mHeader.setVisibleHeight(0);
            if (mPullRefreshListener != null) {
                mPullRefreshListener.onUpdateRefreshTime(System.currentTimeMillis());
            }
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooterText.setText("上拉加载更多");
    }

    private void startRefresh() {
        mHeader.setState(MyCustomRrefreshHeader.STATE_REFRESHING);
        mHeader.setVisibleHeight(mHeader.getRefreshHeight());
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mPullLoadMoreEnable && !mLoadingMore) {
            mLoadingMore = true;
            mFooterText.setText("正在加载...");
            if (mPullRefreshListener != null) {
                mPullRefreshListener.onLoadMore();
            }
        }
    }

    /**
     * A horizontal drag on a row moves its menu; a downward drag at the top pulls the header; an
     * upward drag that ends with the footer in view loads more. Other touches go to the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchMode = TOUCH_NONE;
                View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mDownOnRow = row instanceof SwipeMenuLayout;
                if (mTouchView != null && mTouchView != row && mTouchView.isActive()) {
                    mTouchView.smoothCloseMenu();
                }
                if (mDownOnRow) {
                    mTouchView = (SwipeMenuLayout) row;
                    mTouchStartOffset = mTouchView.getOffset();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mTouchMode == TOUCH_NONE) {
                    if (mSwipeEnable && mDownOnRow && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mTouchMode = TOUCH_SWIPE;
                        cancelListTouch(ev);
                    } else if (mPullRefreshEnable && mHeader.getState() != MyCustomRrefreshHeader.STATE_REFRESHING
                            && dy > mTouchSlop && dy > Math.abs(dx) && isAtTop()) {
                        mTouchMode = TOUCH_PULL;
                        mDownY = ev.getY();
                        cancelListTouch(ev);
                    }
                }
                if (mTouchMode == TOUCH_SWIPE) {
                    mTouchView.setOffset(mTouchStartOffset - (int) dx);
                    return true;
                }
                if (mTouchMode == TOUCH_PULL) {
                    // Half the finger's travel, so the header follows with some resistance.
                    mHeader.setVisibleHeight((int) ((ev.getY() - mDownY) / 2));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int mode = mTouchMode;
                mTouchMode = TOUCH_NONE;
                if (mode == TOUCH_SWIPE) {
                    if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.smoothOpenMenu();
                    } else {
                        mTouchView.smoothCloseMenu();
                    }
                    return true;
                }
                if (mode == TOUCH_PULL) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mHeader.getState() == MyCustomRrefreshHeader.STATE_READY) {
                        startRefresh();
                    } else {
                        mHeader.setVisibleHeight(0);
                    }
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    /**
     * Once a drag is taken over, the list and its rows get a cancel so they drop the press.
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Wraps each row of the caller's adapter in a SwipeMenuLayout whose menu the creator fills.
     */
    private class SwipeMenuAdapter extends android.widget.BaseAdapter
            implements android.widget.WrapperListAdapter, SwipeMenuLayout.OnMenuClickListener {

        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout old = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = mAdapter.getView(position, old == null ? null : old.getContentView(), parent);
            SwipeMenuLayout layout;
            if (old != null && content == old.getContentView()) {
                // The caller's adapter reused the row's content: reuse the row, its menu closed.
                layout = old;
                layout.closeMenu();
            } else {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), content, menu, this);
            }
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            if (mMenuItemClickListener != null) {
                mMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            }
        }
    }
}
