/*
 * Callback receiving an item position and a boolean choice flag.
 */
package com.lorrilia.where.interfaces;

public interface OnChooseListener {
    void onChoose(int position, boolean isChoose);
}
