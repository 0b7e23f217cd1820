/*
 * Adds the header and bottom views hidden at the top and bottom edges, and wires the first child
 * only if it is an AbsListView. The layout takes over a drag that goes down more than 48 dp while
 * that list cannot scroll up, and calls startRefresh on release. With auto load-more on, the list
 * settling with its last row visible calls onLoadMore. Unlike the library, nothing follows the
 * finger while pulling.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stand-in for the refresh layout library, which no registry serves. It holds one list: a pull
 * down while the list is at its top calls onRefresh, and, with auto load-more, a list that comes
 * to rest at its last row calls onLoadMore. The header shows until finishRefreshing, the bottom
 * view until finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private View content;
    private View header;
    private View bottom;
    private RefreshListenerAdapter listener;
    private boolean autoLoadMore;
    private float downY;
    private final float pullDistance = 48 * getResources().getDisplayMetrics().density;

    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (autoLoadMore && state == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() == view.getCount() - 1 && listener != null) {
                        if (bottom != null) {
                            bottom.setVisibility(VISIBLE);
                        }
                        listener.onLoadMore(TwinklingRefreshLayout.this);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
    }

    public void setHeaderView(View view) {
        header = addEdge(view, Gravity.TOP);
    }

    public void setBottomView(View view) {
        bottom = addEdge(view, Gravity.BOTTOM);
    }

    private View addEdge(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void startRefresh() {
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        if (bottom != null) {
            bottom.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > pullDistance
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > pullDistance) {
            startRefresh();
        }
        return true;
    }
}
