// Stands in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api), not served.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh or load-more listener is handed: the layout that called it.
 */
public interface RefreshLayout {

    /** Ends the refresh now. */
    void finishRefresh();

    /** Ends the refresh after the given milliseconds. */
    void finishRefresh(int delayed);
}
