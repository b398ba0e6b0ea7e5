/*
 * Callback receiving an integer status code together with a message string.
 */
package com.lorrilia.where.interfaces;

public interface OnStatusListener {
    void onStatus(int code, String msg);
}
