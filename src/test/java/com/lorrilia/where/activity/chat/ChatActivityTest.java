package com.lorrilia.where.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.lorrilia.where.R;
import com.lorrilia.where.TestBean;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.network.bean.ChatEvent;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.SugarUtils;

import net.quatafen.tcp.client.QuatafenTcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Member A uses the screens with the app's one TCP client; member B is a second device whose frames
 * the same client classes write onto B's own socket, as in TcpChatTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private Data a;
    private Data b;
    private Socket deviceB;
    private BufferedReader inB;
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServers.api();
        b = TestServers.login("chat-b", "Bob");
        a = TestServers.login("chat-a", "Ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        QuatafenTcpClient.getInstance().init("127.0.0.1", TestServers.relay().port(), a.memberCode, TestBean.class);
        deviceB = new Socket("127.0.0.1", TestServers.relay().port());
        inB = new BufferedReader(new InputStreamReader(deviceB.getInputStream(), StandardCharsets.UTF_8));
        deviceB.setSoTimeout(10000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        fromB(() -> { });
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
        deviceB.close();
        QuatafenTcpClient.getInstance().disconnect();
        QuatafenTcpClient.getInstance().closedSocket();
    }

    @Test
    public void friendChatSendsTextVoicePicturesAndShowsWhatArrives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("type", "friend");
        intent.putExtra("friendCode", b.memberCode);
        intent.putExtra("friendName", "Bob");
        intent.putExtra("friendLogo", "");
        ChatActivity chat = start(ChatActivity.class, intent);
        EditText input = chat.findViewById(R.id.m_input_et);
        View send = chat.findViewById(R.id.m_send_tv);

        click(send);
        assertEquals("发送内容不能为空!", ShadowToast.getTextOfLatestToast());

        input.setText("hello Bob");
        click(send);
        JSONObject text = messageToB();
        assertEquals("text", text.getString("messageType"));
        assertEquals("hello Bob", text.getString("data"));
        assertEquals("", input.getText().toString());

        // voice: hold the record button; the shadow recorder writes nothing, so the test does
        click(chat.findViewById(R.id.m_voice_iv));
        View record = chat.findViewById(R.id.m_record_btn);
        assertEquals(View.VISIBLE, record.getVisibility());
        File voice = new File(Environment.getExternalStorageDirectory(), "where.mp3");
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        Files.write(voice.toPath(), new byte[]{1, 2, 3, 4});
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        JSONObject sound = messageToB();
        assertEquals("voice", sound.getString("messageType"));
        assertEquals(CommonUtils.getBase64Str("", voice), sound.getString("data"));

        // pictures: "+" then 图片 opens the picker; its result is compressed and sent one by one
        click(chat.findViewById(R.id.m_add_iv));
        AdapterView<?> board = chat.findViewById(R.id.m_board_gv);
        item(board, 1);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        File png = new File(Environment.getExternalStorageDirectory(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(png.getPath()));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        assertEquals("image", messageToB().getString("messageType"));

        ListView list = chat.findViewById(R.id.m_chat_lv);
        assertEquals(3, list.getAdapter().getCount());
        View picture = list.getAdapter().getView(2, null, list);
        click(picture.findViewById(R.id.m_pic2_iv));
        Intent preview = shadowOf(chat).getNextStartedActivity();
        Preview2Activity big = start(Preview2Activity.class, preview);
        assertTrue(((ImageView) big.findViewById(R.id.banner)).getDrawable() != null);
        // the title reads light on the black page
        assertTrue(Color.luminance(((TextView) big.findViewById(R.id.m_title_tv)).getCurrentTextColor()) > 0.5f);
        click(picture.findViewById(R.id.m_head2_iv));
        assertEquals(a.memberCode, shadowOf(chat).getNextStartedActivity().getStringExtra("result"));

        // playback: the bubble writes the voice to its file once and plays that file
        played.clear();
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.m_voice2_ll));
        // while it plays, the bubble's icon animates
        assertTrue(((AnimationDrawable) list.getAdapter().getView(1, null, list).findViewById(R.id.m_voice2_iv)
                .getBackground()).isRunning());
        File saved = new File(Environment.getExternalStorageDirectory(), "whereApp/voice/" + b.memberCode + "/"
                + chat.items.get(1).getId() + ".mp3");
        assertEquals(DataSource.toDataSource(saved.getPath()), played.get(played.size() - 1));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(saved.toPath())));
        // once it has played, the bubble on screen stops animating
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(((AnimationDrawable) list.getChildAt(1 - list.getFirstVisiblePosition())
                .findViewById(R.id.m_voice2_iv).getBackground()).isRunning());

        fromB(() -> QuatafenTcpClient.getInstance().sendMessage("hi Ann", "text", a.memberCode));
        TestServers.until(() -> list.getAdapter().getCount() == 4);
        assertEquals("hi Ann", chat.items.get(3).text);
        assertTrue(chat.items.get(3).isRead);

        // a reply naming another conversation marks that one read and leaves Bob's on screen
        Data cy = new Data();
        cy.memberCode = "chat-c";
        SugarUtils.addChat(cy, "Cy", "", cy.memberCode, cy.memberCode, "1", "hey", "friend", "");
        ChatEvent other = new ChatEvent();
        other.chatType = "chat";
        other.data = "{\"TcpCont\":{\"MsgSender\":\"chat-c\"},\"SvcCont\":{\"Message\":{\"resultCode\":\"SUCCESS\"}}}";
        RxBus.get().post("chat_num", other);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SugarUtils.getChatRecord(cy.memberCode).get(0).isRead);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("hi Ann", chat.items.get(3).text);
    }

    /** Starts a screen with its intent, as the app does; closeAll ends it after the test. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Screens left open would stay registered on RxBus and answer the next test's events; the last
     * tap's time would make the next test's first tap look like a double tap (its clock restarts).
     */
    public static void closeAll() throws ReflectiveOperationException {
        for (ActivityController<?> controller : OPEN) {
            controller.destroy();
        }
        OPEN.clear();
        TestServers.forgetLastTap();
    }

    /** A tap as a user does, well after the last one (ButterKnife and the screens drop quick repeats). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list row tapped as a user does, well after the last tap (the screens ignore double taps). */
    static void item(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged dy pixels down (up when negative) across a pull-to-refresh layout; the reply is left waiting. */
    static void pull(View layout, int dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
    }

    /** B binds (first call) or sends through the app's client classes, writing onto B's socket. */
    private void fromB(Runnable send) throws Exception {
        QuatafenTcpClient client = QuatafenTcpClient.getInstance();
        BufferedWriter writerA = client.writer;
        client.writer = new BufferedWriter(new OutputStreamWriter(deviceB.getOutputStream(), StandardCharsets.UTF_8));
        QuatafenTcpClient.senderCode = b.memberCode;
        client.bind();
        send.run();
        client.writer = writerA;
        QuatafenTcpClient.senderCode = a.memberCode;
    }

    /** The next message frame B receives (acks to B's own sends are skipped). */
    private JSONObject messageToB() throws Exception {
        while (true) {
            JSONObject frame = JSON.parseObject(inB.readLine().replace("##@@", ""));
            if ("message".equals(frame.getJSONObject("TcpCont").getString("ServiceType"))) {
                assertEquals(a.memberCode, frame.getJSONObject("TcpCont").getString("MsgSender"));
                return frame.getJSONObject("SvcCont").getJSONObject("Message");
            }
        }
    }
}
