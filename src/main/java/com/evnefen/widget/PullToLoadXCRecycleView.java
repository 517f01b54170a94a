/*
 * Wraps a pull-to-refresh layout, a recycler view and a bottom progress bar inflated from one
 * layout, and reports both refresh and load more to a single PullCallback. A swipe or initLoad
 * calls onRefresh. A scroll listener works out the scroll direction from the first visible
 * position, and when scrolling toward the end near the last item it shows the progress bar and
 * calls onLoadMore. The listener reads positions through a helper that is only created in
 * onAttachedToWindow. setComplete hides both loading indicators once a load ends.
 */
package com.evnefen.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullToLoadXCRecycleView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private XCRecyclerView mRecyclerView;
    private RecyclerViewPositionHelper mRecyclerViewHelper;
    private ProgressBar mProgressBar;

    private PullCallback mPullCallback;

    /**
     * Null between scroll states, so the first onScrolled after a state change only records a
     * baseline and later ones compare against it.
     */
    protected ScrollDirection mCurScrollingDirection;
    protected int mPrevFirstVisibleItem = 0;

    /**
     * Margin, in items, between the computed last visible position and the last adapter position
     * within which scrolling toward the end triggers load more.
     */
    private int mLoadMoreOffset = 5;
    private boolean mIsLoadMoreEnabled = false;

    public PullToLoadXCRecycleView(Context context) {
        this(context, null);
    }

    public PullToLoadXCRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadXCRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService
            (Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.xc_loadview, this, true);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (XCRecyclerView) findViewById(R.id.recyclerView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(mRecyclerView);
    }

    private void init() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullCallback != null) {
                    mPullCallback.onRefresh();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new XCRecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(XCRecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Clearing the direction makes the next onScrolled take a fresh baseline instead
                // of comparing with the previous gesture's position.
                mCurScrollingDirection = null;
            }

            @Override
            public void onScrolled(XCRecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mCurScrollingDirection == null) {
                    mCurScrollingDirection = ScrollDirection.SAME;
                    mPrevFirstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                } else {
                    int firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                    // A larger first visible position means the content moved toward the end,
                    // which is treated as UP.
                    if (firstVisibleItem > mPrevFirstVisibleItem) {
                        mCurScrollingDirection = ScrollDirection.UP;
                    } else if (firstVisibleItem < mPrevFirstVisibleItem) {
                        mCurScrollingDirection = ScrollDirection.DOWN;
                    } else {
                        mCurScrollingDirection = ScrollDirection.SAME;
                    }

                    mPrevFirstVisibleItem = firstVisibleItem;
                }

                //We check if is scrolling up and if we have a callback and if we are not already loading data
                if (mIsLoadMoreEnabled && mCurScrollingDirection == ScrollDirection.UP &&
                    mPullCallback != null &&
                    !mPullCallback.isLoading() && !mPullCallback.hasLoadedAllItems()) {
                    int totalItemCount = mRecyclerViewHelper.getItemCount();
                    int firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                    // The visible count is last minus first visible position, so with first 10 and
                    // last 15 it is 5, and the last visible position becomes 10 + 5 - 1 = 14.
                    int visibleItemCount = Math.abs(mRecyclerViewHelper
                        .findLastVisibleItemPosition() - firstVisibleItem);
                    int lastAdapterPosition = totalItemCount - 1;
                    int lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
                    // With 20 items and offset 5 the threshold is 19 - 5 = 14, so the example
                    // above fires; the isLoading check keeps later scroll ticks from firing again.
                    if (lastVisiblePosition >= (lastAdapterPosition - mLoadMoreOffset) &&
                        mPullCallback != null) {
                        mProgressBar.setVisibility(VISIBLE);
                        mPullCallback.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * call it when load complete
     */
    public void setComplete() {
        // One call ends either kind of load, hiding both the load-more bar and the swipe spinner.
        mProgressBar.setVisibility(GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * initial Loading and auto call onRefresh();
     */
    public void initLoad() {
        // Without a callback nothing happens, not even the spinner.
        if (mPullCallback != null) {
            // Posted so the spinner is set after the current layout pass; onRefresh is called
            // directly because setRefreshing does not notify the refresh listener.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
            mPullCallback.onRefresh();
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public XCRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPullCallback(PullCallback mPullCallback) {
        this.mPullCallback = mPullCallback;
    }

    public void setLoadMoreOffset(int mLoadMoreOffset) {
        this.mLoadMoreOffset = mLoadMoreOffset;
    }

    /**
     * Only sets the flag despite its name; load more stays off until this is given true.
     */
    public void isLoadMoreEnabled(boolean mIsLoadMoreEnabled) {
        this.mIsLoadMoreEnabled = mIsLoadMoreEnabled;
    }
}
