package com.lorrilia.where.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A bottom drawer over a content view (the map). The last child is the drawer and sits at the
 * bottom (layout_gravity="bottom"); the children before it are the content. The drawer starts
 * closed, pushed down out of sight, and slides up on openDrawer(Gravity.BOTTOM) and back down on
 * closeDrawer(Gravity.BOTTOM).
 */
public class VerticalDrawerLayout extends FrameLayout {

    private boolean opened;
    private boolean animating;

    public VerticalDrawerLayout(Context context) {
        this(context, null);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openDrawer(int gravity) {
        slide(true);
    }

    public void closeDrawer(int gravity) {
        slide(false);
    }

    private View getDrawer() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void slide(boolean open) {
        View drawer = getDrawer();
        opened = open;
        if (drawer == null) {
            return;
        }
        animating = true;
        drawer.animate().translationY(open ? 0 : drawer.getHeight()).setDuration(250)
                .withEndAction(() -> animating = false).start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View drawer = getDrawer();
        if (drawer != null && !animating) {
            drawer.setTranslationY(opened ? 0 : drawer.getHeight());
        }
    }
}
