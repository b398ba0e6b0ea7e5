package com.personal.baseutils.widget.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    /**
     * The wheel has come to rest on its current item.
     */
    void onScrollingFinished(WheelView wheel);
}
