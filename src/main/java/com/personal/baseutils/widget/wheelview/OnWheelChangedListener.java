package com.personal.baseutils.widget.wheelview;

public interface OnWheelChangedListener {
    /**
     * The wheel's current item changed from oldValue to newValue.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
