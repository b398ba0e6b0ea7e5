/*
 * Runs Robolectric scenarios in which members publish activities, find them, sign up, get reviewed
 * and use the activity's group and city screens. Each test logs members in and out through
 * TestServers and opens screens with open(), which records their controllers in the static opened
 * list. After each test, closeAll pauses, stops and destroys those screens so that none stays
 * subscribed to RxBus. The click, tapRow, type, pickTime, pickAddress and pickPicture helpers
 * drive the views, and activity results are handed back with receiveResult on the intent found by
 * started(). Answers from the servers are awaited with TestServers.until before each assertion.
 */
package com.lorrilia.where.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.MainActivity;
import com.lorrilia.where.fragment.HomeFragment;
import com.lorrilia.where.network.bean.ChatEvent;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.utils.SugarUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.hwangjr.rxbus.RxBus;
import com.suke.widget.SwitchButton;
import com.lorrilia.where.widget.GradientView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Publishing from the home screen, the home lists, the detail screen, signing up, the host's review
 * and the group map, as two members (host and joiner) who re-login in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJoinTest {
    /**
     * One hour in milliseconds (3,600,000). It is long so that sums with
     * System.currentTimeMillis(), such as now + 3 * HOUR, stay long.
     */
    static final long HOUR = 3600 * 1000L;

    /** Screens this test started; destroyed afterwards so they leave RxBus (it outlives a test). */
    public static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServers.api();
        // Clears the app's last-tap time, so a tap recorded in an earlier test cannot make the
        // first tap here count as a double tap.
        TestServers.forgetLastTap();
    }

    @After
    public void closeAll() {
        // Each screen is torn down in turn. A controller whose screen has already finished may
        // throw, and that is swallowed so the rest are still destroyed.
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The list is static, so it is emptied to keep the next test from destroying these screens
        // again.
        opened.clear();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume before it is returned. The
        // controller is kept so closeAll can destroy it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** What HomeFragment's location client reports for a fix in Beijing. */
    static AMapLocation beijing() {
        // Error code 0 makes the fix count as successful. The city name is the one the home label
        // is expected to show.
        AMapLocation location = new AMapLocation("");
        location.setLatitude(39.904989);
        location.setLongitude(116.405285);
        location.setCity("北京市");
        location.setErrorCode(0);
        return location;
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** Taps the time box and picks the time in the picker dialog. */
    public static void pickTime(Activity activity, int id, long millis) {
        click(activity.findViewById(id));
        // The dialog holds both a date picker and a time picker, which are found by walking its
        // decor view. The Calendar's zero-based MONTH matches what updateDate takes. Seconds are
        // dropped, so a pick of now + HOUR lands on the start of that minute.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(c.get(Calendar.MINUTE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true lets the pending main-looper work run once after the
        // positive button.
        TestServers.until(() -> true);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first match in child order, or null when neither the
        // view nor any descendant has the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap; ButterKnife ignores the next tap until the main looper has run. */
    public static void click(View view) {
        try {
            // performClick is false when the view has no click listener, so a tap on a dead view
            // fails the test. The looper is idled in finally even then.
            assertTrue(view.performClick());
        } finally {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** A tap on a list row, a while after the last one (the app ignores fast double taps). */
    public static void tapRow(android.widget.AdapterView<?> list, int position) {
        // Advancing the clock one second gets past the app's fast-double-tap guard. The row view
        // is built fresh, and its position is passed as both position and id.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void commitShows(Activity activity, String toast) {
        click(activity.findViewById(R.id.m_commit_tv));
        // Each commit is expected to stop on one check, which shows exactly this toast.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A picture on external storage as the media picker returns it (request 900). */
    public static void pickPicture(Activity activity) throws Exception {
        android.widget.GridView grid = activity.findViewById(R.id.m_pic_gv);
        // Tapping the first grid cell starts the picker; the picker's answer goes to the last
        // intent started, as the picker would return it.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.m_pic_iv));
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, picked("a9-pic.png"));
    }

    /** The media picker's answer: one new picture on external storage. */
    static Intent picked(String name) throws Exception {
        // A real 40×30 PNG is written so that the screen can read the picture. An existing file
        // with the same name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(file.getPath()));
        return new Intent().putParcelableArrayListExtra("select_result", picked);
    }

    /** The activity started last (the started queue is shared by all activities). */
    public static Intent started(Activity activity) {
        Intent last = null;
        // Drains the shared started queue and returns the last intent, or null if none. Earlier
        // intents are consumed, so a later call sees only newer starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Picks the address on MapActivity as SendActivity starts it for result 800. */
    public static void pickAddress(SendActivity send, String addr) {
        // The choose row must start MapActivity. After the address is typed and confirmed the map
        // finishes, and its result code and intent are handed to SendActivity as if returned.
        click(send.findViewById(R.id.m_choose_ll));
        Intent started = started(send);
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        MapActivity map = open(MapActivity.class, started);
        type(map, R.id.m_addr_et, addr);
        click(map.findViewById(R.id.m_sure_tv));
        assertTrue(map.isFinishing());
        shadowOf(send).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void publishFromHomeThenListDetailJoinReviewAndGroupMap() throws Exception {
        TestServers.login("a9-host", "主持人");
        MainActivity main = open(MainActivity.class, null);
        HomeFragment home = home(main);
        // A Beijing fix sets Api.cityCode asynchronously; the wait makes sure the home lists load
        // for that city.
        home.onLocationChanged(beijing());
        TestServers.until(() -> "110100".equals(Api.cityCode));
        assertEquals("北京市", ((TextView) home.getView().findViewById(R.id.m_location_tv)).getText().toString());

        click(home.getView().findViewById(R.id.m_send_tv));
        SendActivity send = open(SendActivity.class, started(main));
        // The activity starts a day ahead and ends two hours after, which passes the publish
        // checks on time order and the current time.
        long start = System.currentTimeMillis() + 24 * HOUR;
        pickTime(send, R.id.m_start_time_tv, start);
        pickTime(send, R.id.m_end_time_tv, start + 2 * HOUR);
        type(send, R.id.m_title_et, "周末爬山");
        type(send, R.id.m_tag_et, "户外");
        click(send.findViewById(R.id.m_add_tag_tv));
        pickAddress(send, "香山公园");
        type(send, R.id.m_join_num_et, "5");
        type(send, R.id.m_desc_et, "一起去爬山");
        // two pictures, the second taken off while the first is still uploading
        GridView pictures = send.findViewById(R.id.m_pic_gv);
        // Both pictures arrive in one picker answer. Cell 1's close icon is tapped right away,
        // while uploads may still run, and the list and selection must each be left with the first
        // picture only.
        click(pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.m_pic_iv));
        Intent two = picked("a9-pic.png");
        two.<Media>getParcelableArrayListExtra("select_result").addAll(picked("a9-pic2.png").getParcelableArrayListExtra("select_result"));
        shadowOf(send).receiveResult(started(send), Activity.RESULT_OK, two);
        click(pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.m_close_iv));
        TestServers.until(() -> send.list.size() == 1);
        assertEquals(1, send.select.size());
        click(send.findViewById(R.id.m_commit_tv));
        TestServers.until(send::isFinishing);
        assertEquals("发布活动成功!", ShadowToast.getTextOfLatestToast());

        // the home screen reloads on "refresh" = "home": list row and hot strip
        ListView list = home.getView().findViewById(R.id.m_active_lv);
        // The row appears only after the reload that publishing triggers; its position is looked
        // up again when it is tapped.
        TestServers.until(() -> titled(list, "周末爬山") >= 0);
        tapRow(list, titled(list, "周末爬山"));
        Intent detailIntent = started(main);
        assertEquals(ActiveDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        androidx.recyclerview.widget.RecyclerView hot = home.getView().findViewById(R.id.m_hot_rv);
        TestServers.until(() -> hot.getAdapter().getItemCount() > 0);
        androidx.recyclerview.widget.RecyclerView.Adapter cells = hot.getAdapter();
        // The hot strip's item 0 is bound by hand to a holder of view type 0 so that its cover can
        // be tapped. The one-second idle clears the tap guard after the row tap above.
        androidx.recyclerview.widget.RecyclerView.ViewHolder cover = cells.createViewHolder(hot, 0);
        cells.bindViewHolder(cover, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(cover.itemView.findViewById(R.id.m_pic_iv));
        assertTrue(started(main).getStringExtra("activeCode").startsWith("A"));

        // the joiner signs up on the detail screen
        TestServers.login("a9-joiner", "报名者");
        // As the joiner, the detail intent from the list tap is reused. The address line loads
        // before the button reads 我要参加, and it turns to 已报名 after signing up.
        ActiveDetailActivity detail = open(ActiveDetailActivity.class, detailIntent);
        GradientView button = detail.findViewById(R.id.m_commit_tv);
        TextView place = detail.findViewById(R.id.m_addr_tv);
        TestServers.until(() -> "活动地点：香山公园".contentEquals(place.getText()));
        assertEquals("我要参加", button.getText());
        click(button);
        TestServers.until(() -> "已报名".equals(button.getText()));

        // the host agrees on the chat tab's system notices (J24)
        TestServers.login("a9-host", "主持人");
        main.findViewById(R.id.m_chat_rb).performClick();
        TestServers.until(() -> main.getSupportFragmentManager().findFragmentByTag("chat") != null);
        View chat = main.getSupportFragmentManager().findFragmentByTag("chat").getView();
        GridView options = chat.findViewById(R.id.m_option_gv);
        // Option 3 of the chat tab lists system notices. The single notice is the joiner's
        // application, and its right button agrees to it.
        tapRow(options, 3);
        ListView notices = chat.findViewById(R.id.m_chat_lv);
        TestServers.until(() -> notices.getAdapter().getCount() == 1);
        View notice = notices.getAdapter().getView(0, null, notices);
        assertEquals("报名者", ((TextView) notice.findViewById(R.id.m_name_tv)).getText().toString());
        click(notice.findViewById(R.id.m_right_tv));
        // The row is rebuilt from the adapter so that the status text reflects the reloaded
        // notice.
        TestServers.until(() -> "已同意".contentEquals(((TextView) notices.getAdapter().getView(0, null, notices)
                .findViewById(R.id.m_status_tv)).getText()));

        // the approved joiner, located on the home screen (footprint), enters the group map (J19)
        TestServers.login("a9-joiner", "报名者");
        // A fresh fix as the joiner gives the home screen a location before the group map is
        // entered.
        home.onLocationChanged(beijing());
        ActiveDetailActivity again = open(ActiveDetailActivity.class, detailIntent);
        GradientView enter = again.findViewById(R.id.m_commit_tv);
        TextView where = again.findViewById(R.id.m_addr_tv);
        TestServers.until(() -> where.getText().length() > 0);
        assertEquals("进入活动群", enter.getText());
        click(enter);
        Intent groupIntent = started(again);
        assertEquals("周末爬山", groupIntent.getStringExtra("groupName"));
        ChatMapActivity group = open(ChatMapActivity.class, groupIntent);
        // The group screen's controller is the last one recorded. It is kept so the screen can be
        // destroyed mid-test.
        ActivityController<?> groupScreen = opened.get(opened.size() - 1);
        // Two members, host and joiner, must be listed before the chat starts.
        TestServers.until(() -> group.list.size() == 2);

        // J20 text in the group; J22 the picture cell opens the picker; J23 the position switch
        type(group, R.id.m_input_et, "我到了");
        click(group.findViewById(R.id.m_send_tv));
        // The sent text is the group's first stored record, and the group's unread count stays 0.
        assertEquals("我到了", SugarUtils.getChatRecord(groupIntent.getStringExtra("groupCode")).get(0).text);
        // one's own message is not unread
        assertEquals(0, SugarUtils.findGroupRecord(groupIntent.getStringExtra("groupCode")).get(0).number);
        assertEquals("", ((EditText) group.findViewById(R.id.m_input_et)).getText().toString());
        // J21: hold the record button and let go; the microphone's file is what gets sent
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        click(group.findViewById(R.id.m_voice_iv));
        View record = group.findViewById(R.id.m_record_btn);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "where.mp3"))) {
            out.write(new byte[]{1, 2, 3});
        }
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("AQID", SugarUtils.getChatRecord(groupIntent.getStringExtra("groupCode")).get(1).voice);
        // The voice button switches back from recording, and the add board's cell 1 starts the
        // picker. The returned picture is stored as record 2 with sendType "2".
        click(group.findViewById(R.id.m_voice_iv));
        click(group.findViewById(R.id.m_add_iv));
        tapRow(group.findViewById(R.id.m_board_gv), 1);
        Intent picker = started(group);
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(group).receiveResult(picker, Activity.RESULT_OK, picked("a9-map.png"));
        assertEquals("2", SugarUtils.getChatRecord(groupIntent.getStringExtra("groupCode")).get(2).sendType);
        // J64: the group icon opens the group centre with the group's name
        click(group.findViewById(R.id.m_group_iv));
        assertEquals("周末爬山", started(group).getStringExtra("groupName"));
        SwitchButton position = group.findViewById(R.id.m_check_btn);
        // Once the own member has coordinates, checking the switch must replace the list object,
        // which the identity comparison detects. Unchecking must mark the own member with isHidden
        // "2".
        TestServers.until(() -> mine(group.list).latitude != null);
        java.util.List<Data> before = group.list;
        position.setChecked(true);
        TestServers.until(() -> group.list != before);
        position.setChecked(false);
        TestServers.until(() -> "2".equals(mine(group.list).isHidden));

        // the answer to another group's message leaves this group's chat as it is
        String code = groupIntent.getStringExtra("groupCode");
        Data other = new Data();
        other.memberCode = "a9-other";
        SugarUtils.addGroupChat(other, "别的群", "", "a9-other-group", "1", "别处", "");
        // A message for a different group, posted on "chat_num", must leave item 0 of this chat
        // unchanged.
        RxBus.get().post("chat_num", groupEvent("a9-other-group", "别处"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("我到了", group.items.get(0).text);
        // closed, the screen stops reloading and leaves the bus: a later message stays unread
        groupScreen.pause().stop().destroy();
        // Removed from opened so closeAll does not destroy the screen twice. After a six-second
        // idle the stored message for this group stays unread, and the closed screen keeps its
        // three items.
        opened.remove(groupScreen);
        SugarUtils.addGroupChat(other, "周末爬山", "", code, "1", "还在吗", "");
        RxBus.get().post("chat_msg", groupEvent(code, "还在吗"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        List<ChatInfo> stored = SugarUtils.getChatRecord(code);
        assertFalse(stored.get(stored.size() - 1).isRead);
        assertEquals(3, group.items.size());

        // J31: nothing starts the member list; started, it shows its group's name, loads the
        // members, and a member opens that member's page
        GroupMemberActivity members = open(GroupMemberActivity.class, groupIntent);
        assertEquals("周末爬山", ((TextView) members.findViewById(R.id.m_title_tv)).getText().toString());
        ListView memberList = members.findViewById(R.id.m_member_lv);
        TestServers.until(() -> memberList.getAdapter().getCount() == 2);
        // performItemClick is called without idling here, so the tap guard is cleared directly.
        TestServers.forgetLastTap();
        memberList.performItemClick(memberList.getAdapter().getView(0, null, memberList), 0, 0);
        assertEquals(com.lorrilia.where.activity.chat.PersonalActivity.class.getName(), started(members).getComponent().getClassName());
    }

    @Test
    public void detailButtonsWaitForTheDetailAndAStartedActivityKeepsAPendingJoinerOut() throws Exception {
        // the detail did not load: its buttons do nothing, Back still closes the screen
        TestServers.login("a9-late", "晚到者");
        // "A0" is an activity the server does not have. After the 活动不存在 toast, the commit, address
        // and share buttons start nothing, while Back still finishes the screen.
        ActiveDetailActivity gone = open(ActiveDetailActivity.class, new Intent().putExtra("activeCode", "A0"));
        TestServers.until(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.m_commit_tv, R.id.m_addr_ll, R.id.m_share_tv}) {
            click(gone.findViewById(id));
        }
        assertEquals(null, started(gone));
        click(gone.findViewById(R.id.m_back_iv));
        assertTrue(gone.isFinishing());

        // under way already: a joiner signs up, and while the host has not agreed the button asks
        // again (the server refuses) instead of opening the group
        Data host = TestServers.login("a9-begun-host", "进行中");
        // The activity began an hour ago. Opening it twice as the same joiner, the first tap ends
        // with 已报名 on the button and the second with the 您已报名过该活动 toast, which is why either
        // outcome ends the wait. Neither opens the group.
        Intent intent = new Intent().putExtra("activeCode", com.lorrilia.where.activity.mine.MyActivitiesTest
                .publish(host, "进行中的活动", "39.9", "116.4", System.currentTimeMillis() - HOUR));
        TestServers.login("a9-begun-joiner", "等审核");
        for (String after : new String[]{"已报名", "您已报名过该活动"}) {
            ActiveDetailActivity detail = open(ActiveDetailActivity.class, intent);
            GradientView button = detail.findViewById(R.id.m_commit_tv);
            TestServers.until(() -> ((TextView) detail.findViewById(R.id.m_addr_tv)).getText().length() > 0);
            assertEquals("我要参加", button.getText());
            click(button);
            TestServers.until(() -> after.equals(button.getText()) || after.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, started(detail));
        }
    }

    /** A finger drawn dy pixels down the view (up when negative), starting at its middle. */
    static void drag(View view, float dy) {
        // The gesture is DOWN, two MOVEs and UP, 10 ms apart, starting at the view's middle. For
        // dy = 300 the y offsets are 0, 150, 300 and 300.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] by = {0, dy / 2, dy, dy};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], x, y + by[i], 0));
        }
    }

    @Test
    public void cityListRefreshKeepsItsRowsUntilAnsweredAndLoadsMoreAgain() throws Exception {
        // Lhasa, where no other test publishes: ten activities are one page, the last
        Data host = TestServers.login("a9-lhasa", "拉萨");
        long start = System.currentTimeMillis() + 24 * HOUR;
        for (int i = 1; i <= 10; i++) {
            com.lorrilia.where.activity.mine.MyActivitiesTest.publish(host, "拉萨" + i, "29.66", "91.13", start);
        }
        ActiveListActivity all = open(ActiveListActivity.class, new Intent().putExtra("cityCode", "540100"));
        ListView list = all.findViewById(R.id.m_active_lv);
        TestServers.until(() -> list.getAdapter().getCount() == 10);

        // an eleventh, then a pull down; a row tapped before the answer still opens its activity
        com.lorrilia.where.activity.mine.MyActivitiesTest.publish(host, "拉萨11", "29.66", "91.13", start);
        View layout = all.findViewById(R.id.refreshLayout);
        // The pull is started before the eleventh row can come back. Tapping row 0 with a null
        // view while the refresh is pending must still start the detail.
        drag(layout, 300);
        TestServers.forgetLastTap();
        list.performItemClick(null, 0, 0);
        assertEquals(ActiveDetailActivity.class.getName(), started(all).getComponent().getClassName());

        // the refreshed first page is not the last any more: a pull up at the bottom loads the second
        TestServers.settle();
        // After settling, the list is scrolled to row 9 and the tap guard's second has passed. A
        // 300-pixel upward drag then loads page two, which adds the 11th row.
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drag(layout, -300);
        TestServers.until(() -> list.getAdapter().getCount() == 11);
    }

    /** Position of the row showing this title, -1 if none. */
    public static int titled(ListView list, String title) {
        // Rows are built fresh from the adapter, and the first whose name text equals the title
        // wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.contentEquals(((TextView) row.findViewById(R.id.m_name_tv)).getText())) {
                return i;
            }
        }
        return -1;
    }

    /** A group text from a9-other, or the relay's SUCCESS answer, as the TCP processor posts it. */
    static ChatEvent groupEvent(String groupCode, String text) {
        ChatEvent event = new ChatEvent();
        event.chatType = "group";
        event.type = "1";
        event.content = text;
        // The data JSON names the group under TcpCont.GroupCode and a9-other as sender, with a
        // SUCCESS result code.
        event.data = "{\"TcpCont\":{\"GroupCode\":\"" + groupCode + "\"},\"SvcCont\":{\"sender\":"
                + "{\"memberCode\":\"a9-other\"},\"message\":{\"resultCode\":\"SUCCESS\"}}}";
        return event;
    }

    static Data mine(java.util.List<Data> members) {
        for (Data member : members) {
            // The own member is the one whose friendCode equals the logged-in Api.memberCode. If
            // the member is missing, AssertionError is thrown.
            if (member.friendCode.equals(Api.memberCode)) {
                return member;
            }
        }
        throw new AssertionError("not a member");
    }

    @Test
    public void sendChecksInOrderThenPrivateCodeNavigationAndShare() throws Exception {
        TestServers.login("a9-host2", "私密主持");
        // Set before SendActivity opens; the navigation link asserted later carries these same
        // coordinates.
        Api.latitude = "39.904989";
        Api.longitude = "116.405285";
        SendActivity send = open(SendActivity.class, null);
        long now = System.currentTimeMillis();
        // Each commit is expected to stop at the first failing check, in this order: start time,
        // end time, title, tag, address, time order, end after now, head count.
        commitShows(send, "请选择开始时间");
        pickTime(send, R.id.m_start_time_tv, now - 2 * HOUR);
        commitShows(send, "请选择结束时间");
        pickTime(send, R.id.m_end_time_tv, now - 3 * HOUR);
        commitShows(send, "请输入活动标题");
        type(send, R.id.m_title_et, "密室逃脱");
        commitShows(send, "请输入活动标签");
        // An empty tag is refused. Of four tags, the fourth is refused with the limit of 3.
        click(send.findViewById(R.id.m_add_tag_tv));
        assertEquals("请输入活动标签", ShadowToast.getTextOfLatestToast());
        for (String tag : new String[]{"解谜", "室内", "周末", "第四个"}) {
            type(send, R.id.m_tag_et, tag);
            click(send.findViewById(R.id.m_add_tag_tv));
        }
        assertEquals("活动标签最多可设置3个", ShadowToast.getTextOfLatestToast());
        // Text typed into the address box does not count; only an address returned from the map
        // passes.
        type(send, R.id.m_addr_et, "只打字不选地图");
        commitShows(send, "请选择活动地址");
        pickAddress(send, "朝阳大悦城");
        // The end, three hours ago, is before the start, two hours ago. The next end, one hour
        // ago, is after the start but in the past.
        commitShows(send, "结束时间应晚于开始时间");
        pickTime(send, R.id.m_end_time_tv, now - HOUR);
        commitShows(send, "结束时间应晚于当前时间");
        pickTime(send, R.id.m_start_time_tv, now + HOUR);
        pickTime(send, R.id.m_end_time_tv, now + 3 * HOUR);
        commitShows(send, "请输入活动人数");
        type(send, R.id.m_join_num_et, "4");
        // The four code boxes hold the private code 1234 that joiners must enter.
        type(send, R.id.m_code1_et, "1");
        type(send, R.id.m_code2_et, "2");
        type(send, R.id.m_code3_et, "3");
        type(send, R.id.m_code4_et, "4");
        click(send.findViewById(R.id.m_commit_tv));
        TestServers.until(send::isFinishing);

        // J11: the joiner finds it by keyword (J17: private code; J15 navigation; J18 share)
        TestServers.login("a9-joiner2", "私密报名");
        SearchActiveActivity search = open(SearchActiveActivity.class, null);
        // An empty keyword shows a toast instead of searching.
        click(search.findViewById(R.id.m_search_tv));
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.m_search_et, "密室");
        click(search.findViewById(R.id.m_search_tv));
        ListView found = search.findViewById(R.id.m_active_lv);
        TestServers.until(() -> found.getAdapter().getCount() == 1);
        tapRow(found, 0);
        ActiveDetailActivity detail = open(ActiveDetailActivity.class, started(search));
        GradientView button = detail.findViewById(R.id.m_commit_tv);
        TextView place = detail.findViewById(R.id.m_addr_tv);
        TestServers.until(() -> "活动地点：朝阳大悦城".contentEquals(place.getText()));
        // 1111 is refused and 1234 accepted. The error toast from the first try is still the
        // latest after the button reads 已报名.
        for (String code : new String[]{"1111", "1234"}) {
            click(button);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.m_input_et)).setText(code);
            click(dialog.findViewById(R.id.m_sure_tv));
        }
        TestServers.until(() -> "已报名".equals(button.getText()));
        assertEquals("活动验证码错误", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.m_addr_ll));
        // The address row starts a route-planning link whose destination is the published
        // coordinates.
        assertTrue(started(detail).getDataString().startsWith("amapuri://route/plan/?dlat=39.904989&dlon=116.405285&dname="));
        click(detail.findViewById(R.id.m_share_tv));
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GridView targets = share.findViewById(R.id.m_share_gv);
        // The share dialog offers two targets, and tapping the second closes it.
        assertEquals(2, targets.getAdapter().getCount());
        tapRow(targets, 1);
        assertTrue(!share.isShowing());
    }

    @Test
    public void changeCityOnWheelsAndBackToLocatedThenCityListToDetail() throws Exception {
        com.lorrilia.where.network.bean.Data me = TestServers.login("a9-city", "换城市");
        // One activity published as this member gives the city list a row to open later.
        com.lorrilia.where.activity.mine.MyActivitiesTest.publish(me, "城里的活动");
        MainActivity main = open(MainActivity.class, null);
        HomeFragment home = home(main);
        home.onLocationChanged(beijing());
        TestServers.until(() -> "110100".equals(Api.cityCode));
        TextView label = home.getView().findViewById(R.id.m_location_tv);

        // J12: the wheels (saved to history), then the located city
        click(label);
        ChangeCityActivity city = open(ChangeCityActivity.class, started(main));
        city.onLocationChanged(beijing());
        assertEquals("北京市", ((GradientView) city.findViewById(R.id.m_city_tv)).getText());
        ((com.personal.baseutils.widget.wheelview.WheelView) city.findViewById(R.id.first_wv)).setCurrentItem(1);
        click(city.findViewById(R.id.m_sure_tv));
        TestServers.until(city::isFinishing);
        assertEquals("120100", Api.cityCode);
        assertEquals("天津市", label.getText().toString());
        // the next fix, on the home and the store tab, leaves the picked city in place
        home.onLocationChanged(beijing());
        assertEquals("天津市", label.getText().toString());
        ((com.lorrilia.where.fragment.StoreFragment) main.getSupportFragmentManager().findFragmentByTag("store"))
                .onLocationChanged(beijing());
        assertEquals("天津市", Api.city);
        click(label);
        ChangeCityActivity again = open(ChangeCityActivity.class, started(main));
        GridView history = again.findViewById(R.id.m_history_gv);
        // The city picked on the wheels is the one history entry. The located-city button returns
        // to 110100 and 北京市.
        TestServers.until(() -> history.getAdapter().getCount() == 1);
        click(again.findViewById(R.id.m_city_tv));
        assertEquals("110100", Api.cityCode);
        assertEquals("北京市", label.getText().toString());
        // back on the located city, the fixes are followed again
        AMapLocation moved = beijing();
        moved.setLatitude(39.95);
        // Back on the located city, a fix at latitude 39.95 updates Api.latitude again.
        home.onLocationChanged(moved);
        assertEquals("39.95", Api.latitude);
        // closed before it had a fix of its own: it stops locating
        opened.remove(opened.size() - 1).pause().stop().destroy();
        TestServers.until(() -> !again.mlocationClient.isStarted());

        // J10: all activities of the city, then one of them
        click(home.getView().findViewById(R.id.m_more_tv));
        ActiveListActivity all = open(ActiveListActivity.class, started(main));
        ListView list = all.findViewById(R.id.m_active_lv);
        TestServers.until(() -> list.getAdapter().getCount() > 0);
        tapRow(list, 0);
        assertEquals(ActiveDetailActivity.class.getName(), started(all).getComponent().getClassName());

        // a home refresh starts a new location client and stops the one it replaces; the tab's end stops it
        AMapLocationClient first = home.mlocationClient;
        // The "refresh" post with "home" makes the home screen start a new location client. The
        // replaced client stops on its own thread, and removing the fragment stops the new one the
        // same way.
        RxBus.get().post("refresh", "home");
        TestServers.until(() -> !first.isStarted()); // the client stops on its own thread
        assertTrue(home.mlocationClient.isStarted());
        AMapLocationClient last = home.mlocationClient;
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        TestServers.until(() -> !last.isStarted()); // the client stops on its own thread
    }
}
