/*
 * Only a window of rows around currentItem exists as children, rebuilt by rebuildItems whenever
 * the current item changes, and onLayout places them by their distance from it. Motion is a pixel
 * offset applied only while drawing. doScroll turns accumulated offset into whole item changes
 * through setCurrentItem and keeps the remainder. Touch goes through the gesture detector: a drag
 * calls doScroll directly, and a fling runs the Scroller through animationStep every frame.
 * Finger-up or the fling's end calls justify, which animates the leftover offset to zero and then
 * reports the end of scrolling.
 */
package com.personal.baseutils.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.personal.baseutils.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows of its adapter with the current item in the
 * middle. A drag or fling turns it; it settles on the row nearest the middle.
 */
public class WheelView extends ViewGroup {
    /**
     * This is the delay between animation steps, roughly sixty per second.
     */
    private static final int FRAME_MS = 16;
    private static final int JUSTIFY_MS = 200;

    /**
     * The adapter is null until setViewAdapter. The touch, scroll and rebuild paths check for
     * that.
     */
    private AbstractWheelTextAdapter1 viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * Position of the first child row; rows run from one above the visible ones to one below.
     */
    private int firstPosition = 0;
    /**
     * This is the tallest row from the last measure. It is 0 before the first one, which doScroll
     * and justify treat as nothing to move.
     */
    private int itemHeight = 0;
    /**
     * How far the rows are moved down from rest, in pixels.
     */
    private int scrollingOffset = 0;
    /**
     * It is set by the first drag or fling of a gesture, so listeners get one start and one finish
     * per gesture.
     */
    private boolean scrollingPerformed;
    /**
     * This is true while animationStep is posted. Finger-up skips justify then, since the
     * animation ends in justify itself.
     */
    private boolean animating;
    /**
     * This marks the running animation as the settle, so its end finishes scrolling instead of
     * settling again.
     */
    private boolean justifying;
    /**
     * It holds the Scroller's previous Y. Each step feeds only the difference to doScroll, so it
     * is zeroed whenever a Scroller run starts from 0.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch halts a fling or settle mid-way. The offset stays, and the drag
                // continues from it.
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is old minus new position, so a finger moving down 12px gives -12 and
                // doScroll(12), moving the rows down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The bounds are huge, so only doScroll stopping at the first or last item limits
                // the fling.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                startAnimation();
                return true;
            }
        });
        // With long press on, holding the finger still would stop further scroll events.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems(false);
    }

    public void setViewAdapter(AbstractWheelTextAdapter1 viewAdapter) {
        this.viewAdapter = viewAdapter;
        int count = viewAdapter.getItemsCount();
        // For example, current 7 with a new 3-item adapter becomes 2, and an empty adapter gives
        // 0. No changing listener is told.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        // Rows made by the old adapter are not reused.
        rebuildItems(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item and tells the changing listeners; an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // The rows are about to be laid out around the new item. doScroll restores its remainder
        // after this call.
        scrollingOffset = 0;
        if (index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The old row views are handed to the adapter to fill again.
        rebuildItems(true);
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuildItems(boolean reuse) {
        List<View> cached = new ArrayList<>();
        if (reuse) {
            for (int i = 0; i < getChildCount(); i++) {
                cached.add(getChildAt(i));
            }
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // For example, visibleItems 5 gives half 3. Current 10 of 20 builds rows 7 to 13, seven
        // children. Current 1 builds rows 0 to 4.
        int half = visibleItems / 2 + 1;
        firstPosition = Math.max(0, currentItem - half);
        int last = Math.min(viewAdapter.getItemsCount() - 1, currentItem + half);
        for (int i = firstPosition; i <= last; i++) {
            // Cached views are handed out in order, and any left over are dropped.
            View cachedView = cached.isEmpty() ? null : cached.remove(0);
            addView(viewAdapter.getItem(i, cachedView, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        itemHeight = 0;
        // An unspecified height lets each row report its natural height, and the tallest becomes
        // itemHeight.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, unspecified);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth, widthMeasureSpec);
        // For example, 40px rows and 5 visible ask for 200px, unless the parent's spec limits it.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        // A second pass forces every row to the same width and to itemHeight, so onLayout can
        // space them evenly.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, a height of 200 and itemHeight 40 give centerTop 80. With firstPosition 7
        // and current 10, the first child's top is 80 - 3*40 = -40.
        int centerTop = (b - t - itemHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int top = centerTop + (firstPosition + i - currentItem) * itemHeight;
            getChildAt(i).layout(0, top, r - l, top + itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The offset moves only the drawing, so a drag repaints without a new layout.
        canvas.translate(0, scrollingOffset);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // A disabled wheel, or one without an adapter, still consumes the touch.
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // A ScrollView around the wheel must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // After a drag, the wheel settles now. After a fling, the animation is running and settles
        // when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !animating) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels (down is positive); the row nearest the middle becomes the
     * current item. The wheel does not move past its first or last item: true when it was stopped
     * there.
     */
    private boolean doScroll(int delta) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return true;
        }
        scrollingOffset += delta;
        // For example, itemHeight 40, current 5, offset 0 and delta +50 give offset 50 and steps
        // round(1.25) = 1, so position 4. The remainder is 50 - 40 = 10.
        int steps = Math.round((float) scrollingOffset / itemHeight);
        int position = currentItem - steps;
        if (position < 0) {
            position = 0;
        } else if (position >= count) {
            position = count - 1;
        }
        // The remainder is taken before setCurrentItem, which zeroes the offset.
        int offset = scrollingOffset - (currentItem - position) * itemHeight;
        setCurrentItem(position);
        scrollingOffset = offset;
        // For example, current 0 and delta +30 give steps round(0.75) = 1, so position -1, clamped
        // to 0. The offset of 30 is pulled toward before the first item, so it is dropped.
        boolean stopped = (position == 0 && scrollingOffset > 0) || (position == count - 1 && scrollingOffset < 0);
        if (stopped) {
            scrollingOffset = 0;
        }
        invalidate();
        return stopped;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Brings the nearest row to rest in the middle, then reports the end of scrolling.
     */
    private void justify() {
        if (scrollingOffset != 0 && itemHeight != 0) {
            justifying = true;
            lastScrollY = 0;
            // For example, a leftover offset of 10 drives the Scroller from 0 to -10. Its step
            // deltas sum to -10, which brings the offset back to 0.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_MS);
            startAnimation();
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        justifying = false;
        // A tap that never dragged reports neither a start nor a finish.
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // This advances the Scroller to the current time and returns false once it has ended.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0 && doScroll(delta)) {
                // A fling that reached the first or last item ends there.
                scroller.forceFinished(true);
                more = false;
            }
            if (more && !scroller.isFinished()) {
                postDelayed(this, FRAME_MS);
            } else {
                animating = false;
                if (justifying) {
                    // The settle is done, and any offset left is cleared so the middle row rests
                    // exactly centered.
                    scrollingOffset = 0;
                    invalidate();
                    finishScrolling();
                } else {
                    // A finished fling, or one stopped at an end, goes into the settle.
                    justify();
                }
            }
        }
    };

    private void startAnimation() {
        // Removing the pending step first keeps a single animation chain running.
        removeCallbacks(animationStep);
        animating = true;
        postDelayed(animationStep, FRAME_MS);
    }

    private void stopAnimation() {
        // Clearing justifying keeps an interrupted settle from reporting the finish.
        // scrollingPerformed stays set, so the following drag continues the same start and finish
        // pair.
        removeCallbacks(animationStep);
        scroller.forceFinished(true);
        animating = false;
        justifying = false;
    }
}
