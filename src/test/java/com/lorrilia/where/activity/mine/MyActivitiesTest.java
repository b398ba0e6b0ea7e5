/*
 * Robolectric tests of ActiveActivity, the joined and launched tabs of "我的活动", together with the
 * rating (EvaActivity) and complaint screens they open. Static helpers build server state through
 * the app's own synchronous requests (publish, signUp, review and dismiss). end and begin shift an
 * activity's stored times by reflection into ApiServer. Because signUp and the screens act as
 * whoever TestServers.login made current last, the order of logins in each test decides who does
 * what. row, text, drag and confirm read and operate lists and dialogs, and after each test the
 * screens are closed through PublishJoinTest.closeAll.
 */
package com.lorrilia.where.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.home.PublishJoinTest;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.widget.GradientView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/**
 * "我的活动" with its row actions, the rating and complaint screens, for a joiner and a host; the
 * activities are made and reviewed through the app's own calls beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    static final long HOUR = 3600 * 1000L;

    /**
     * Default activity: fixed coordinates, starting 24 hours from now and ending at 26, so it is
     * still open for sign-up.
     */
    public static String publish(Data host, String title) throws Exception {
        return publish(host, title, "39.9", "116.4", System.currentTimeMillis() + 24 * HOUR);
    }

    /** The same at another place, starting at start and ending two hours later. */
    public static String publish(Data host, String title, String latitude, String longitude, long start) throws Exception {
        // Minute-precision local time. For example, a start at 10:00 gives startDt "…10:00" and
        // endDt "…12:00". The activity code is read from the response body.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParamInfo p = new ParamInfo();
        p.coverUrl = "";
        p.title = title;
        p.label = "聚会";
        p.address = "公园";
        p.latitude = latitude;
        p.longitude = longitude;
        p.startDt = format.format(new Date(start));
        p.endDt = format.format(new Date(start + 2 * HOUR));
        p.num = "5";
        p.verCode = "";
        p.memberCode = host.memberCode;
        p.memberName = host.memberName;
        return NetWorkManager.getRequest().requestSendActive(p).execute().body().data.activityCode;
    }

    /**
     * Signs up as Api.memberCode, the last user logged in, and ignores the response.
     */
    static void signUp(String activityCode) throws Exception {
        ParamInfo p = new ParamInfo();
        p.activityCode = activityCode;
        p.memberCode = com.lorrilia.where.Api.memberCode;
        NetWorkManager.getRequest().requestJoinActive(p).execute();
    }

    /** The host answers the sign-up applications to one activity: "1" agrees, "2" refuses. */
    static void review(Data host, String activityCode, String status) throws Exception {
        ParamInfo q = new ParamInfo();
        q.memberCode = host.memberCode;
        q.page = "1";
        q.size = "10";
        for (PageInfo n : NetWorkManager.getRequest().requestNotices(q).execute().body().data.data) {
            if (n.activityCode.equals(activityCode)) {
                ParamInfo r = new ParamInfo();
                r.signupCode = n.memberCode;
                r.activityCode = n.activityCode;
                r.id = n.id;
                r.status = status;
                NetWorkManager.getRequest().requestAgree(r).execute();
            }
        }
    }

    /** Time passes: the activity is over (the server keeps times as epoch ms). */
    static void end(ApiServer api, String activityCode) throws Exception {
        // The stored times become strings of epoch ms: start three hours ago and end one hour ago.
        // A default publish would otherwise end 26 hours ahead.
        Map<String, Object> a = stored(api, activityCode);
        a.put("startDt", String.valueOf(System.currentTimeMillis() - 3 * HOUR));
        a.put("endDt", String.valueOf(System.currentTimeMillis() - HOUR));
    }

    /** Time passes: the activity has begun and is not over yet. */
    static void begin(ApiServer api, String activityCode) throws Exception {
        // Only the start moves, to an hour ago. With publish's default end 26 hours ahead, the
        // activity is now in progress.
        stored(api, activityCode).put("startDt", String.valueOf(System.currentTimeMillis() - HOUR));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> stored(ApiServer api, String activityCode) throws Exception {
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(api);
        Field activities = store.getClass().getDeclaredField("activities");
        activities.setAccessible(true);
        return ((Map<String, Map<String, Object>>) activities.get(store)).get(activityCode);
    }

    /** Row i of the list as drawn now. */
    static android.view.View row(ListView list, int i) {
        // No view is offered for reuse, so each call builds a fresh view from the adapter's
        // current data rather than using what the ListView has on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** Text of a view in row i, null while the list is (re)loading. */
    static String text(ListView list, int i, int id) {
        // Guarded on the count so it can be polled from until while the adapter is refilled. For
        // example, with 1 row and i = 1 it returns null instead of failing.
        return list.getAdapter().getCount() > i ? text(row(list, i), id) : null;
    }

    static String text(android.view.View row, int id) {
        android.view.View v = row.findViewById(id);
        // Any view that is neither a GradientView nor a TextView throws ClassCastException.
        return v instanceof GradientView ? ((GradientView) v).getText() : ((TextView) v).getText().toString();
    }

    /** A finger drag from the middle of the view, dy pixels down (negative: up). */
    public static void drag(android.view.View view, float dy) {
        // One down at the centre, four moves a quarter of dy apart every 10 ms, then up at 50 ms.
        // With dy = -200 the moves reach y-50, y-100, y-150 and y-200.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        // Taps the positive button of the latest dialog, so the action that opened the confirm
        // dialog must run just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PublishJoinTest.click(dialog.findViewById(R.id.confirm_positive_tv));
    }

    @After
    public void closeAll() {
        new PublishJoinTest().closeAll();
    }

    @Test
    public void joinedAndLaunchedTabsWithQuitRateComplainDismissAndDelete() throws Exception {
        ApiServer api = TestServers.api();
        TestServers.forgetLastTap();
        Data host = TestServers.login("a9-mine-host", "发起人");
        // Three activities by one host. The joiner signs up to two of them, the host accepts the
        // joiner on only the ended one, and nobody joins lonely.
        String ended = publish(host, "已结束的活动");
        String quit = publish(host, "要退出的活动");
        String lonely = publish(host, "没人报名的活动");
        TestServers.login("a9-mine-joiner", "参加者");
        signUp(ended);
        signUp(quit);
        TestServers.login("a9-mine-host", "发起人");
        review(host, ended, "1");
        end(api, ended);

        // J25: the joiner quits one still in sign-up
        TestServers.login("a9-mine-joiner", "参加者");
        // The controller is kept so the test can pause and resume the screen later. It is added to
        // opened so closeAll also closes it.
        org.robolectric.android.controller.ActivityController<ActiveActivity> screen =
                Robolectric.buildActivity(ActiveActivity.class).setup();
        PublishJoinTest.opened.add(screen);
        ActiveActivity mine = screen.get();
        ListView list = mine.findViewById(R.id.m_active_lv);
        // The joined tab lists only the two the joiner signed up to, with the pending one in row
        // 0.
        TestServers.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("要退出的活动", text(row(list, 0), R.id.m_name_tv));
        // The left button on a row still in sign-up quits, after confirmation.
        PublishJoinTest.click(row(list, 0).findViewById(R.id.m_left_tv));
        confirm();
        TestServers.until(() -> "已退出".equals(text(list, 0, R.id.m_status_tv)));
        assertEquals("退出活动成功!", ShadowToast.getTextOfLatestToast());

        // J27: rate the host of the ended one ("请先评分" first), J28: see the rating given
        assertEquals("已结束", text(row(list, 1), R.id.m_status_tv));
        // The right button on the ended row opens rating of the host, passed as type eva_host.
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_right_tv));
        Intent evaIntent = PublishJoinTest.started(mine);
        assertEquals("eva_host", evaIntent.getStringExtra("type"));
        EvaActivity eva = PublishJoinTest.open(EvaActivity.class, evaIntent);
        PublishJoinTest.click(eva.findViewById(R.id.m_sure_tv));
        assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
        ListView stars = eva.findViewById(R.id.m_eva_lv);
        ((SimpleRatingBar) row(stars, 0).findViewById(R.id.m_eva_star)).setRating(4);
        PublishJoinTest.click(eva.findViewById(R.id.m_sure_tv));
        TestServers.until(eva::isFinishing);
        // a second rating of the host is refused, and the screen does not stay blocked
        EvaActivity again = PublishJoinTest.open(EvaActivity.class, evaIntent);
        ((SimpleRatingBar) row(again.findViewById(R.id.m_eva_lv), 0).findViewById(R.id.m_eva_star)).setRating(4);
        PublishJoinTest.click(again.findViewById(R.id.m_sure_tv));
        TestServers.until(() -> "您已评价过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal closes the waiting dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestServers.until(() -> "已评价".equals(text(list, 1, R.id.m_right_tv)));
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_right_tv));
        // Reopening from the row now shows the one rating already given.
        EvaActivity given = PublishJoinTest.open(EvaActivity.class, PublishJoinTest.started(mine));
        ListView shown = given.findViewById(R.id.m_eva_lv);
        TestServers.until(() -> shown.getAdapter().getCount() == 1);
        assertEquals(4f, ((SimpleRatingBar) row(shown, 0).findViewById(R.id.m_eva_star)).getRating(), 0f);

        // J30: complain (description and picture checks), then J25: delete the ended one
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_left_tv));
        // The left button on the ended row opens the complaint screen. It refuses to commit
        // without a description, then without a picture.
        ComplaintActivity complaint = PublishJoinTest.open(ComplaintActivity.class, PublishJoinTest.started(mine));
        PublishJoinTest.commitShows(complaint, "请输入描述内容");
        ((EditText) complaint.findViewById(R.id.m_input_et)).setText("迟到两小时");
        PublishJoinTest.commitShows(complaint, "请上传图片");
        ListView labels = complaint.findViewById(R.id.m_complaint_lv);
        TestServers.until(() -> labels.getAdapter().getCount() > 0);
        // Picks the first complaint label before adding a picture.
        PublishJoinTest.tapRow(labels, 0);
        PublishJoinTest.pickPicture(complaint);
        TestServers.until(() -> complaint.list.size() == 1);
        // a picture whose upload fails, then two whose second is unreadable: the user is told, and
        // the commit waits until the image that did not upload is removed
        GridView pics = complaint.findViewById(R.id.m_pic_gv);
        // An image path on external storage. The same path plus ".gone" is later used for a file
        // that does not exist.
        Media picture = new Media(new File(Environment.getExternalStorageDirectory(), "a9-pic.png").getPath());
        System.setProperty("where.api.url", "http://127.0.0.1:1/");
        // Tile 1 is tapped to pick another picture, and the pick result is then delivered to the
        // screen as the picker's answer.
        PublishJoinTest.click(pics.getAdapter().getView(1, null, pics).findViewById(R.id.m_pic_fl));
        shadowOf(complaint).receiveResult(PublishJoinTest.started(complaint), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", new ArrayList<>(List.of(picture))));
        TestServers.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        TestServers.api();
        PublishJoinTest.click(pics.getAdapter().getView(0, null, pics).findViewById(R.id.m_close_iv));
        PublishJoinTest.click(pics.getAdapter().getView(0, null, pics).findViewById(R.id.m_pic_fl));
        shadowOf(complaint).receiveResult(PublishJoinTest.started(complaint), Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("select_result", new ArrayList<>(List.of(picture, new Media(picture.path + ".gone")))));
        // The upload dialog closes even though the second picture could not be read.
        TestServers.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // While the image that did not upload remains, commit is refused again.
        PublishJoinTest.commitShows(complaint, "请上传图片");
        PublishJoinTest.click(pics.getAdapter().getView(1, null, pics).findViewById(R.id.m_close_iv));
        PublishJoinTest.click(complaint.findViewById(R.id.m_commit_tv));
        TestServers.until(complaint::isFinishing);
        assertEquals("投诉成功！", ShadowToast.getTextOfLatestToast());
        screen.pause().resume(); // back from the complaint screen
        TestServers.until(() -> "已投诉".equals(text(list, 1, R.id.m_left_tv)));
        // Deleting the ended row after confirmation leaves only the quit activity in the joined
        // tab.
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_delete_tv));
        confirm();
        TestServers.until(() -> "成功删除活动".equals(ShadowToast.getTextOfLatestToast()));
        TestServers.until(() -> list.getAdapter().getCount() == 1);

        // J26: the host dismisses the one nobody joined, then deletes it
        TestServers.login("a9-mine-host", "发起人");
        // The host's own screen, opened without an intent.
        ActiveActivity launched = PublishJoinTest.open(ActiveActivity.class, null);
        ListView own = launched.findViewById(R.id.m_active_lv);
        TestServers.settle(); // both loads of the joined tab (onCreate, onResume) answer first
        // Switches to the launched tab, which lists all three of the host's activities, the one
        // nobody joined first.
        PublishJoinTest.click(launched.findViewById(R.id.m_send_tv));
        TestServers.until(() -> own.getAdapter().getCount() == 3);
        assertEquals("没人报名的活动", text(row(own, 0), R.id.m_name_tv));
        // On a row with no sign-ups, the left button dismisses the activity after confirmation.
        PublishJoinTest.click(row(own, 0).findViewById(R.id.m_left_tv));
        confirm();
        TestServers.until(() -> "已解散".equals(text(own, 0, R.id.m_status_tv)));
        assertEquals("解散活动成功!", ShadowToast.getTextOfLatestToast());
        // Once dismissed, the row can be deleted, which leaves two rows.
        PublishJoinTest.click(row(own, 0).findViewById(R.id.m_delete_tv));
        confirm();
        TestServers.until(() -> own.getAdapter().getCount() == 2);

        // J29: the host's 评价 on the ended one rates every member; J28: 已评价
        int over = PublishJoinTest.titled(own, "已结束的活动");
        assertEquals("评价", text(own, over, R.id.m_right_tv));
        // 删除 stands beside 评价, not over it
        android.view.View endedRow = row(own, over);
        // Exactly 320 px wide. A height spec of 0 is UNSPECIFIED, so the row takes its natural
        // height.
        endedRow.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), 0);
        endedRow.layout(0, 0, endedRow.getMeasuredWidth(), endedRow.getMeasuredHeight());
        assertTrue(endedRow.findViewById(R.id.m_delete_tv).getRight() <= endedRow.findViewById(R.id.m_bottom_ll).getLeft());
        // The host's 评价 opens rating of every member, type eva_member. Here that is only the
        // accepted joiner.
        PublishJoinTest.click(row(own, over).findViewById(R.id.m_right_tv));
        Intent rateAll = PublishJoinTest.started(launched);
        assertEquals("eva_member", rateAll.getStringExtra("type"));
        EvaActivity members = PublishJoinTest.open(EvaActivity.class, rateAll);
        ListView people = members.findViewById(R.id.m_eva_lv);
        TestServers.until(() -> people.getAdapter().getCount() == 1);
        PublishJoinTest.click(members.findViewById(R.id.m_sure_tv));
        // Committing while any member is unrated is refused.
        assertEquals("存在未评分的成员", ShadowToast.getTextOfLatestToast());
        ((SimpleRatingBar) row(people, 0).findViewById(R.id.m_eva_star)).setRating(3);
        PublishJoinTest.click(members.findViewById(R.id.m_sure_tv));
        TestServers.until(members::isFinishing);
        TestServers.until(() -> "已评价".equals(text(own, over, R.id.m_right_tv)));
        PublishJoinTest.click(row(own, over).findViewById(R.id.m_right_tv));
        // Once rated, the same button opens type eva_member2, which lists two ratings.
        Intent received = PublishJoinTest.started(launched);
        assertEquals("eva_member2", received.getStringExtra("type"));
        EvaActivity ratings = PublishJoinTest.open(EvaActivity.class, received);
        ListView all = ratings.findViewById(R.id.m_eva_lv);
        TestServers.until(() -> all.getAdapter().getCount() == 2);
    }

    /** A row drawn again for another row shows that row's own status, buttons and stars. */
    @Test
    public void reusedRowsShowTheirOwnStatusButtonsAndStars() throws Exception {
        ApiServer api = TestServers.api();
        TestServers.forgetLastTap();
        // Four activities. Another user joins only the ended one, and the joiner signs up to all
        // four.
        Data host = TestServers.login("a9-reuse-host", "发起人");
        String running = publish(host, "进行中的活动");
        String ended = publish(host, "已结束的活动");
        String open = publish(host, "有人报名的活动");
        String gone = publish(host, "解散的活动");
        TestServers.login("a9-reuse-other", "另一位");
        signUp(ended);
        TestServers.login("a9-reuse-joiner", "参加者");
        for (String code : new String[]{running, ended, open, gone}) {
            signUp(code);
        }
        // the host takes both on the ended one, refuses the joiner of the one he then dismisses
        TestServers.login("a9-reuse-host", "发起人");
        // The host accepts both applicants on the ended one and refuses the joiner on gone before
        // dismissing it. running is then moved into progress and ended into the past.
        review(host, ended, "1");
        review(host, gone, "2");
        ParamInfo d = new ParamInfo();
        d.activityCode = gone;
        d.memberCode = host.memberCode;
        NetWorkManager.getRequest().requestDismissActive(d).execute();
        begin(api, running);
        end(api, ended);

        // joined: an in-progress row hides its buttons, a dismissed one shows 已解散 and 删除
        TestServers.login("a9-reuse-joiner", "参加者");
        ListView joined = PublishJoinTest.open(ActiveActivity.class, null).findViewById(R.id.m_active_lv);
        // All four appear for the joiner, including the refused and dismissed one.
        TestServers.until(() -> joined.getAdapter().getCount() == 4);
        // The ended row is drawn into the view of the in-progress row, whose buttons were hidden.
        // It must show them again.
        android.view.View reused = joined.getAdapter().getView(PublishJoinTest.titled(joined, "已结束的活动"),
                row(joined, PublishJoinTest.titled(joined, "进行中的活动")), joined);
        assertEquals(android.view.View.VISIBLE, reused.findViewById(R.id.m_bottom_rl).getVisibility());
        // The same view reused for the dismissed row shows its status and 删除, with the other
        // buttons gone.
        reused = joined.getAdapter().getView(PublishJoinTest.titled(joined, "解散的活动"), reused, joined);
        assertEquals("已解散", text(reused, R.id.m_status_tv));
        assertEquals(android.view.View.GONE, reused.findViewById(R.id.m_bottom_ll).getVisibility());
        assertEquals(android.view.View.VISIBLE, reused.findViewById(R.id.m_delete_tv).getVisibility());

        // launched: an open one with sign-ups offers no 评价 left by an ended row
        TestServers.login("a9-reuse-host", "发起人");
        ActiveActivity launched = PublishJoinTest.open(ActiveActivity.class, null);
        ListView own = launched.findViewById(R.id.m_active_lv);
        TestServers.settle();
        PublishJoinTest.click(launched.findViewById(R.id.m_send_tv));
        TestServers.until(() -> own.getAdapter().getCount() == 4);
        int over = PublishJoinTest.titled(own, "已结束的活动");
        int signing = PublishJoinTest.titled(own, "有人报名的活动");
        // The open row with sign-ups, drawn into the ended row's view, must not keep its 评价
        // button.
        reused = own.getAdapter().getView(signing, row(own, over), own);
        assertEquals(android.view.View.GONE, reused.findViewById(R.id.m_right_tv).getVisibility());

        // rating members: the second member's bar, drawn where the first was rated, starts empty
        PublishJoinTest.click(row(own, over).findViewById(R.id.m_right_tv));
        EvaActivity members = PublishJoinTest.open(EvaActivity.class, PublishJoinTest.started(launched));
        ListView people = members.findViewById(R.id.m_eva_lv);
        // Two members to rate on the ended one: the other user and the joiner.
        TestServers.until(() -> people.getAdapter().getCount() == 2);
        android.view.View rated = row(people, 0);
        ((SimpleRatingBar) rated.findViewById(R.id.m_eva_star)).setRating(3);
        // Row 1 drawn into the view where row 0 got three stars starts from zero.
        rated = people.getAdapter().getView(1, rated, people);
        assertEquals(0f, ((SimpleRatingBar) rated.findViewById(R.id.m_eva_star)).getRating(), 0f);

        // a sign-up count that comes empty counts as none, as the row's 已报名 line shows it
        ((PageInfo) own.getAdapter().getItem(signing)).singUpNum = "";
        assertEquals("解散活动", text(own, signing, R.id.m_left_tv));
        ((PageInfo) own.getAdapter().getItem(over)).singUpNum = "";
        assertEquals(android.view.View.GONE, row(own, over).findViewById(R.id.m_right_tv).getVisibility());
    }

    @Test
    public void launchedTabLoadsItsNextPageAfterAShortJoinedTab() throws Exception {
        TestServers.api();
        Data host = TestServers.login("a9-mine-pages", "发起人");
        // Eleven activities, one more than the first page of 10 shown in the launched tab.
        for (int i = 1; i <= 11; i++) {
            publish(host, "活动" + i);
        }
        ActiveActivity mine = PublishJoinTest.open(ActiveActivity.class, null);
        ListView list = mine.findViewById(R.id.m_active_lv);
        TestServers.settle(); // the joined tab is empty: no next page there
        PublishJoinTest.click(mine.findViewById(R.id.m_send_tv));
        TestServers.until(() -> list.getAdapter().getCount() == 10);
        // Scrolls to the last loaded row so the upward drag can load the next page.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag(mine.findViewById(R.id.refreshLayout), -200);
        TestServers.until(() -> list.getAdapter().getCount() == 11);
        // The eleventh row, loaded with the second page, is the first activity published.
        assertEquals("活动1", text(row(list, 10), R.id.m_name_tv));
    }
}
