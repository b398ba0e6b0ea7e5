/*
 * Starts, one by one, components that nothing in the app launches: the position-reporting service
 * with its self-rearming alarm, the footprint screen, the order tabs, the order detail screen and
 * the evaluation dialog. The service test links service starts to the server's footprint records.
 * Two reports at latitudes 0.1 degree apart should leave two records for today, and the track
 * screen should show their total distance.
 */
package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.mine.FootPrintActivity;
import com.lorrilia.where.activity.mine.OrderActivity;
import com.lorrilia.where.activity.mine.OrderDetailActivity;
import com.lorrilia.where.dialog.EvaDialog;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.service.LongRunningService;
import com.personal.baseutils.utils.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Parts nothing in the app starts, run as they would be if started. */
@RunWith(RobolectricTestRunner.class)
public class UnreachableTest {
    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    @Test
    public void serviceReportsPositionAndRearms() throws Exception {
        // J97: one report, then an alarm that starts the service again in 10 s
        TestServers.login("foot-1", "走走");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LongRunningService.class)
                .putExtra("latitude", "39.9").putExtra("longitude", "116.4").putExtra("memberName", "走走");
        // startCommand with startId 1 runs onStartCommand once, which reports the position and
        // arms the alarm.
        Robolectric.buildService(LongRunningService.class, start).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent saves a service intent back to LongRunningService that carries
        // the same extras.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(LongRunningService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("39.9", shadowOf(alarm.operation).getSavedIntent().getStringExtra("latitude"));

        // J93: a second report, then the track screen for today and the same range picked again
        start = new Intent(start).putExtra("latitude", "40.0"); // the first report may still be reading its own
        Robolectric.buildService(LongRunningService.class, start).create().startCommand(0, 2);
        // the alarm restarts with the latest position, and a sticky restart without an intent leaves it so
        Robolectric.buildService(LongRunningService.class).create().get().onStartCommand(null, 0, 3);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("40.0", restart.getStringExtra("latitude"));
        assertEquals("走走", restart.getStringExtra("memberName"));
        String today = Utils.convertDate(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        ParamInfo query = new ParamInfo();
        // The query spans the whole current day, matching the range the track screen shows by
        // default.
        query.startTime = today + " 00:00:00";
        query.endTime = today + " 23:59:59";
        query.memberCode = Api.memberCode;
        TestServers.until(() -> footprint(query).footprint.size() == 2);
        // 0.1 degree of latitude at about 111.2 km per degree gives 11.12.
        String km = footprint(query).sumDistance;
        ActivityController<FootPrintActivity> screen = Robolectric.buildActivity(FootPrintActivity.class).setup();
        FootPrintActivity track = screen.get();
        TextView mileage = track.findViewById(R.id.m_mileage_tv);
        TestServers.until(() -> km.equals(mileage.getText().toString()));
        assertEquals("11.12", km);
        // Clearing the label makes the second poll wait for a value from the new query, not the
        // one already shown.
        mileage.setText("");
        Ui.click(track, R.id.m_right_tv);
        // Confirming the range dialog without changes picks today to today again, shown with dots
        // as in the assertion below.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv));
        TestServers.until(() -> km.equals(mileage.getText().toString()));
        assertEquals(today.replace("-", ".") + "-" + today.replace("-", "."),
                ((TextView) track.findViewById(R.id.m_time_tv)).getText().toString());
        // no fix came (the location servers are out of reach): closing the screen stops the locating
        assertTrue(track.mlocationClient.isStarted());
        // Running pause, stop and destroy in order is what stops the location client.
        screen.pause().stop().destroy();
        assertFalse(track.mlocationClient.isStarted());
    }

    /**
     * Calls the footprint endpoint synchronously through Retrofit's execute and wraps checked
     * exceptions, so the call can run inside a polling lambda.
     */
    private static Data footprint(ParamInfo query) {
        try {
            return NetWorkManager.getRequest().requestFootPrint(query).execute().body().data;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void orderTabsOrderDetailAndEvaDialog() {
        // J94: five empty tabs (no request is made)
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            // With no request made, each tab's order list has an adapter with zero rows.
            assertEquals(0, ((ListView) tab.getView().findViewById(R.id.m_order_lv)).getAdapter().getCount());
        }
        // J95: the empty detail screen
        assertNotNull(Robolectric.buildActivity(OrderDetailActivity.class).setup().get().findViewById(android.R.id.content));
        // J96: the tick toggles, confirm closes
        EvaDialog eva = new EvaDialog(orders);
        eva.show();
        Ui.click(eva.findViewById(R.id.m_choose_ll));
        // getCreatedFromResId tells which mipmap the tick was last set from after one tap.
        assertEquals(R.mipmap.icon_unchoose_circle,
                shadowOf(((ImageView) eva.findViewById(R.id.m_choose_iv)).getDrawable()).getCreatedFromResId());
        Ui.click(eva.findViewById(R.id.m_sure_tv));
        // Confirming dismisses the dialog.
        assertFalse(eva.isShowing());
    }
}
