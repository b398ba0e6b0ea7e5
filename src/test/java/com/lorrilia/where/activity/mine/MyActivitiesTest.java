package com.lorrilia.where.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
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
    static final long HOUR = 3600 * 1000L;

    public static String publish(Data host, String title) throws Exception {
        return publish(host, title, "39.9", "116.4", System.currentTimeMillis() + 24 * HOUR);
    }

    /** The same at another place, starting at start and ending two hours later. */
    public static String publish(Data host, String title, String latitude, String longitude, long start) throws Exception {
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

    static void signUp(String activityCode) throws Exception {
        ParamInfo p = new ParamInfo();
        p.activityCode = activityCode;
        p.memberCode = com.lorrilia.where.Api.memberCode;
        NetWorkManager.getRequest().requestJoinActive(p).execute();
    }

    /** Time passes: the activity is over (the server keeps times as epoch ms). */
    @SuppressWarnings("unchecked")
    static void end(ApiServer api, String activityCode) throws Exception {
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(api);
        Field activities = store.getClass().getDeclaredField("activities");
        activities.setAccessible(true);
        Map<String, Object> a = ((Map<String, Map<String, Object>>) activities.get(store)).get(activityCode);
        a.put("startDt", String.valueOf(System.currentTimeMillis() - 3 * HOUR));
        a.put("endDt", String.valueOf(System.currentTimeMillis() - HOUR));
    }

    /** Row i of the list as drawn now. */
    static android.view.View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Text of a view in row i, null while the list is (re)loading. */
    static String text(ListView list, int i, int id) {
        return list.getAdapter().getCount() > i ? text(row(list, i), id) : null;
    }

    static String text(android.view.View row, int id) {
        android.view.View v = row.findViewById(id);
        return v instanceof GradientView ? ((GradientView) v).getText() : ((TextView) v).getText().toString();
    }

    static void confirm() {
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
        String ended = publish(host, "已结束的活动");
        String quit = publish(host, "要退出的活动");
        String lonely = publish(host, "没人报名的活动");
        TestServers.login("a9-mine-joiner", "参加者");
        signUp(ended);
        signUp(quit);
        TestServers.login("a9-mine-host", "发起人");
        ParamInfo q = new ParamInfo();
        q.memberCode = host.memberCode;
        q.page = "1";
        q.size = "10";
        for (PageInfo n : NetWorkManager.getRequest().requestNotices(q).execute().body().data.data) {
            if (n.activityCode.equals(ended)) {
                ParamInfo r = new ParamInfo();
                r.signupCode = n.memberCode;
                r.activityCode = n.activityCode;
                r.id = n.id;
                r.status = "1";
                NetWorkManager.getRequest().requestAgree(r).execute();
            }
        }
        end(api, ended);

        // J25: the joiner quits one still in sign-up
        TestServers.login("a9-mine-joiner", "参加者");
        org.robolectric.android.controller.ActivityController<ActiveActivity> screen =
                Robolectric.buildActivity(ActiveActivity.class).setup();
        PublishJoinTest.opened.add(screen);
        ActiveActivity mine = screen.get();
        ListView list = mine.findViewById(R.id.m_active_lv);
        TestServers.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("要退出的活动", text(row(list, 0), R.id.m_name_tv));
        PublishJoinTest.click(row(list, 0).findViewById(R.id.m_left_tv));
        confirm();
        TestServers.until(() -> "已退出".equals(text(list, 0, R.id.m_status_tv)));
        assertEquals("退出活动成功!", ShadowToast.getTextOfLatestToast());

        // J27: rate the host of the ended one ("请先评分" first), J28: see the rating given
        assertEquals("已结束", text(row(list, 1), R.id.m_status_tv));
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
        TestServers.until(() -> "已评价".equals(text(list, 1, R.id.m_right_tv)));
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_right_tv));
        EvaActivity given = PublishJoinTest.open(EvaActivity.class, PublishJoinTest.started(mine));
        ListView shown = given.findViewById(R.id.m_eva_lv);
        TestServers.until(() -> shown.getAdapter().getCount() == 1);
        assertEquals(4f, ((SimpleRatingBar) row(shown, 0).findViewById(R.id.m_eva_star)).getRating(), 0f);

        // J30: complain (description and picture checks), then J25: delete the ended one
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_left_tv));
        ComplaintActivity complaint = PublishJoinTest.open(ComplaintActivity.class, PublishJoinTest.started(mine));
        PublishJoinTest.commitShows(complaint, "请输入描述内容");
        ((EditText) complaint.findViewById(R.id.m_input_et)).setText("迟到两小时");
        PublishJoinTest.commitShows(complaint, "请上传图片");
        ListView labels = complaint.findViewById(R.id.m_complaint_lv);
        TestServers.until(() -> labels.getAdapter().getCount() > 0);
        PublishJoinTest.tapRow(labels, 0);
        PublishJoinTest.pickPicture(complaint);
        TestServers.until(() -> complaint.list.size() == 1);
        PublishJoinTest.click(complaint.findViewById(R.id.m_commit_tv));
        TestServers.until(complaint::isFinishing);
        assertEquals("投诉成功！", ShadowToast.getTextOfLatestToast());
        screen.pause().resume(); // back from the complaint screen
        TestServers.until(() -> "已投诉".equals(text(list, 1, R.id.m_left_tv)));
        PublishJoinTest.click(row(list, 1).findViewById(R.id.m_delete_tv));
        confirm();
        TestServers.until(() -> "成功删除活动".equals(ShadowToast.getTextOfLatestToast()));
        TestServers.until(() -> list.getAdapter().getCount() == 1);

        // J26: the host dismisses the one nobody joined, then deletes it
        TestServers.login("a9-mine-host", "发起人");
        ActiveActivity launched = PublishJoinTest.open(ActiveActivity.class, null);
        ListView own = launched.findViewById(R.id.m_active_lv);
        TestServers.settle(); // both loads of the joined tab (onCreate, onResume) answer first
        PublishJoinTest.click(launched.findViewById(R.id.m_send_tv));
        TestServers.until(() -> own.getAdapter().getCount() == 3);
        assertEquals("没人报名的活动", text(row(own, 0), R.id.m_name_tv));
        PublishJoinTest.click(row(own, 0).findViewById(R.id.m_left_tv));
        confirm();
        TestServers.until(() -> "已解散".equals(text(own, 0, R.id.m_status_tv)));
        assertEquals("解散活动成功!", ShadowToast.getTextOfLatestToast());
        PublishJoinTest.click(row(own, 0).findViewById(R.id.m_delete_tv));
        confirm();
        TestServers.until(() -> own.getAdapter().getCount() == 2);

        // J29: the host's 评价 on the ended one rates every member; J28: 已评价
        int over = PublishJoinTest.titled(own, "已结束的活动");
        assertEquals("评价", text(own, over, R.id.m_right_tv));
        PublishJoinTest.click(row(own, over).findViewById(R.id.m_right_tv));
        Intent rateAll = PublishJoinTest.started(launched);
        assertEquals("eva_member", rateAll.getStringExtra("type"));
        EvaActivity members = PublishJoinTest.open(EvaActivity.class, rateAll);
        ListView people = members.findViewById(R.id.m_eva_lv);
        TestServers.until(() -> people.getAdapter().getCount() == 1);
        PublishJoinTest.click(members.findViewById(R.id.m_sure_tv));
        assertEquals("存在未评分的成员", ShadowToast.getTextOfLatestToast());
        ((SimpleRatingBar) row(people, 0).findViewById(R.id.m_eva_star)).setRating(3);
        PublishJoinTest.click(members.findViewById(R.id.m_sure_tv));
        TestServers.until(members::isFinishing);
        TestServers.until(() -> "已评价".equals(text(own, over, R.id.m_right_tv)));
        PublishJoinTest.click(row(own, over).findViewById(R.id.m_right_tv));
        Intent received = PublishJoinTest.started(launched);
        assertEquals("eva_member2", received.getStringExtra("type"));
        EvaActivity ratings = PublishJoinTest.open(EvaActivity.class, received);
        ListView all = ratings.findViewById(R.id.m_eva_lv);
        TestServers.until(() -> all.getAdapter().getCount() == 2);
    }
}
