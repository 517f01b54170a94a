// Stand-in for XCRecyclerView of the evnefen pull-to-load widget (not served by Maven Central): a
// plain RecyclerView with the scroll listener type PullToLoadXCRecycleView uses.
package com.evnefen.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose scroll listeners receive the XCRecyclerView itself.
 */
public class XCRecyclerView extends RecyclerView {

    /**
     * Both methods do nothing here; a listener overrides the ones it needs (and may call super).
     */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(XCRecyclerView recyclerView, int newState) {
            // Nothing by default.
        }

        public void onScrolled(XCRecyclerView recyclerView, int dx, int dy) {
            // Nothing by default.
        }
    }

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollListener(final OnScrollListener listener) {
        super.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(XCRecyclerView.this, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(XCRecyclerView.this, dx, dy);
            }
        });
    }
}
