package com.lorrilia.where.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard: on each layout of the observed view it compares the window's visible
 * frame with the screen and reports onOpen(keyboard height) when the keyboard comes up and
 * onClose() when it goes away (not on every layout, so a shown option board stays recorded).
 */
public class ScreenUtil {

    private Activity activity;
    private OnInputActionListener listener;
    private boolean opened;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decorView = activity.getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getRootView().getHeight();
            int heightDiff = screenHeight - rect.bottom;
            if (listener == null) {
                return;
            }
            // A difference of more than a quarter of the screen is a keyboard, not a navigation bar.
            if (heightDiff > screenHeight / 4) {
                if (!opened) {
                    opened = true;
                    listener.onOpen(heightDiff);
                }
            } else if (opened) {
                opened = false;
                listener.onClose();
            }
        }
    };

    public ScreenUtil(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnInputActionListener listener) {
        this.listener = listener;
    }

    public void observe(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void disObserve(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface OnInputActionListener {
        void onOpen(int heightDiff);

        void onClose();
    }
}
