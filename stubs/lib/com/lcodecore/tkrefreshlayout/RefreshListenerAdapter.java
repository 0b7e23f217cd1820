package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for the refresh layout library's listener.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
