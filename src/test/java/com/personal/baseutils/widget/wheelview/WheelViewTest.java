/*
 * Builds a WheelView showing five rows over a ten-item adapter inside a real activity. It feeds
 * the wheel a slow upward drag of one and a quarter rows through onTouchEvent, then checks that it
 * settles on item 1. The scroll and change listeners must fire in order: started, 0->1, finished.
 */
package com.personal.baseutils.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.personal.baseutils.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void draggingUpOneRowSelectsTheNextItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final WheelView wheel = new WheelView(activity, null);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new AbstractWheelTextAdapter1(activity, android.R.layout.simple_list_item_1,
                android.R.id.text1, 0, 20, 14) {
            @Override
            public int getItemsCount() {
                return 10;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return "城市" + index;
            }
        });
        final List<String> events = new ArrayList<>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                events.add(oldValue + "->" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            public void onScrollingFinished(WheelView w) {
                events.add("finished at " + w.getCurrentItem());
            }
        });
        activity.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Layout runs on the main looper; idling it gives the wheel the measured height that the
        // row size below is taken from.
        shadowOf(Looper.getMainLooper()).idle();
        // Five visible rows share the height. For example, a 250 px wheel gives 50 px rows.
        int row = wheel.getHeight() / 5;

        // A slow drag: finger up by a row and a bit, then held still before lifting.
        int y = wheel.getHeight() / 2;
        touch(wheel, MotionEvent.ACTION_DOWN, 0, y);
        // The event times are set by hand, in ms. With 50 px rows the finger is 25 px up at 200 ms
        // and 62 px (50 + 12) up at 400 ms, then held there until it lifts at 1400 ms.
        touch(wheel, MotionEvent.ACTION_MOVE, 200, y - row / 2);
        touch(wheel, MotionEvent.ACTION_MOVE, 400, y - row - row / 4);
        touch(wheel, MotionEvent.ACTION_UP, 1400, y - row - row / 4);
        // A second of looper time lets the wheel finish moving after the finger lifts; it ends on
        // the nearest row, 1, rather than at 1.25 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, wheel.getCurrentItem());
        assertEquals(Arrays.asList("started", "0->1", "finished at 1"), events);
    }

    private static void touch(View view, int action, long time, float y) {
        // Down time 0, the given event time, and x fixed at 150, so only y moves.
        MotionEvent event = MotionEvent.obtain(0, time, action, 150, y, 0);
        view.onTouchEvent(event);
        // Returns the event to the pool, so it must not be used after this line.
        event.recycle();
    }
}
