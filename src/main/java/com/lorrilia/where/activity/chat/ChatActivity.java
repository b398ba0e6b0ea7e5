/*
 * Runs one chat screen for a friend, store or group conversation. initView reads the conversation
 * kind and codes from the launching Intent, loads stored records through SugarUtils into items,
 * clears that conversation's unread counter and binds ChatAdapter to the list. Typed text,
 * picked-and-compressed images and recorded voice all go through sendMsg, which stores a ChatInfo
 * locally, appends it to items and scrolls to the end, then hands the content to QuatafenTcpClient
 * on a new thread. RxBus subscribers for "chat_msg" and "chat_num" reload records and mark the
 * newest one read on the main thread, between register in initView and unregister in onDestroy.
 * ScreenUtil reports the soft keyboard opening and closing, and the resulting flags decide what
 * the add button does; onRestart reconnects the TCP client with the stored user's memberCode.
 */
package com.lorrilia.where.activity.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.personal.baseutils.utils.PermissionUtils;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestBean;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ChatAdapter;
import com.lorrilia.where.adapter.OptionAdapter;
import com.lorrilia.where.network.bean.ChatBean;
import com.lorrilia.where.network.bean.ChatEvent;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.ScreenUtil;
import com.lorrilia.where.utils.SugarUtils;
import com.lorrilia.where.widget.RecordButton;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.exception.ServiceException;

public class ChatActivity extends BaseActivity {
    private static final String TAG = "ChatActivity";
    /**
     * Voice recording needs both permissions; requestMorePermissions checks them during initView
     * and onRequestPermissionsResult handles the answer for REQUEST_CODE_PERMISSIONS.
     */
    private static final String[] requestPermissions =
            new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            };
    @BindView(R.id.m_chat_lv)
    ListViewForScrollView mChatLv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_send_tv)
    TextView mSendTv;
    @BindView(R.id.m_board_gv)
    GridViewForScrollView mBoardGv;
    @BindView(R.id.m_board_ll)
    LinearLayout mBoardLl;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    ChatAdapter chatAdapter;
    OptionAdapter optionAdapter;
    @BindView(R.id.m_record_btn)
    RecordButton mRecordBtn;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootRl;

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    /**
     * isBoard turns true the first time the keyboard opens, after which mBoardLl keeps the height
     * measured then; isShowBoard is true once the add button opened the board without the keyboard
     * and is reset on every keyboard close; isVoice selects between the text field and the
     * RecordButton.
     */
    boolean isBoard = false;
    boolean isShowBoard = false;
    boolean isVoice = false;
    /**
     * infos and images are parallel arrays: index i of one pairs with index i of the other in
     * OptionAdapter, and OnItemClick positions use the same indexes.
     */
    String[] infos = {"语音通话", "图片", "文件", "视频通话", "拍摄", "位置"};
    int[] images = {R.mipmap.icon_chat_sound, R.mipmap.icon_chat_pic, R.mipmap.icon_chat_file, R.mipmap.icon_chat_video, R.mipmap.icon_chat_camera, R.mipmap.icon_chat_locate};
    /**
     * FILE_PATH receives compressed images from customCompressImage; FILE_PATH2 is the parent of
     * the per-friend voice directory created in initView.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/whereApp/cut/";
    String FILE_PATH2 = Environment.getExternalStorageDirectory() + "/whereApp/voice/";
    String input;
    File compressedImage;
    File cutImage;
    /**
     * Media chosen in the picker; cleared before each launch and replaced by the picker's result
     * list.
     */
    ArrayList<Media> select = new ArrayList<>();
    String baseEncode;
    /**
     * The list the adapter shows; sendMsg appends to it and the RxBus handlers replace it with
     * freshly loaded records.
     */
    List<ChatInfo> items = new ArrayList<>();
    String groupCode, groupName, groupLogo, friendCode, friendLogo, friendName;
    /**
     * Conversation key handed to ChatAdapter: groupCode for group chats, friendCode for friend,
     * store and default chats.
     */
    String code;

    /**
     * chatType is one of "friend", "group" or "store" and is passed to addChatSend; type is the
     * raw Intent extra (or "assist"), and sendMsg branches only on whether it contains "group".
     */
    String chatType;
    String type;
    private String activityCode;
    /**
     * Whole seconds of the last recording, truncated: 3750 ms gives 3.
     */
    private int voice_time;

    String voiceEncode;

    private final int REQUEST_CODE_PERMISSIONS = 2;

    /**
     * Mirrors whether ScreenUtil last reported the keyboard open; onOpen and onClose only act when
     * it changes.
     */
    private boolean softInputStateFlag = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        mRightIv.setImageResource(R.mipmap.icon_set);
        CommonUtils.setStatusBar(this, mRootRl);
        RxBus.get().register(this);
        // A missing "type" extra means a friend chat: type becomes "assist", chatType "friend",
        // and the title, records and unread reset follow the friend path.
        type = getIntent().getStringExtra("type");
        activityCode = getIntent().getStringExtra("activityCode");
        if (type == null) {
            type = "assist";
            chatType = "friend";
            friendCode = getIntent().getStringExtra("friendCode");
            friendName = getIntent().getStringExtra("friendName");
            friendLogo = getIntent().getStringExtra("friendLogo");
            Log.d(TAG, "initView: " + friendCode);
            Log.d(TAG, "initView: " + friendName);
            Log.d(TAG, "initView: " + friendLogo);

            items = SugarUtils.getChatRecord(friendCode);
            mTitleTv.setText(CommonUtils.decodeStr(friendName));
            List<GroupInfo> info = SugarUtils.findChatRecord(friendCode);
            code = friendCode;
            // When the conversation has a record, its unread counter is set to 0 and saved, then
            // "chat" is posted on the RxBus tag "refresh".
            if (info.size() > 0) {
                info.get(0).number = 0;
                info.get(0).save();
                RxBus.get().post("refresh", "chat");
            }
        } else {
            // Checks use contains, so a type containing "group" takes the group path first; a type
            // matching none of the three keeps the empty items list and leaves code and chatType
            // null.
            if (type.contains("group")) {
                groupCode = getIntent().getStringExtra("groupCode");
                Log.d(TAG, "initView  groupCode: " + groupCode);
                groupName = getIntent().getStringExtra("groupName");
                groupLogo = getIntent().getStringExtra("groupLogo");
                // Only group chats show the right icon, whose click opens GroupCentreActivity.
                mRightIv.setVisibility(View.VISIBLE);
                mTitleTv.setText(CommonUtils.decodeStr(groupName));
                items = SugarUtils.getChatRecord(groupCode);
                chatType = "group";
                List<GroupInfo> info = SugarUtils.findGroupRecord(groupCode);
                code = groupCode;
                if (info.size() > 0) {
                    info.get(0).number = 0;
                    info.get(0).save();
                    RxBus.get().post("refresh", "chat");
                }
            } else if (type.contains("friend")) {
                friendCode = getIntent().getStringExtra("friendCode");
                friendName = getIntent().getStringExtra("friendName");
                friendLogo = getIntent().getStringExtra("friendLogo");
                items = SugarUtils.getChatRecord(friendCode);
                mTitleTv.setText(CommonUtils.decodeStr(friendName));
                chatType = "friend";
                List<GroupInfo> info = SugarUtils.findChatRecord(friendCode);
                code = friendCode;
                if (info.size() > 0) {
                    info.get(0).number = 0;
                    info.get(0).save();
                    RxBus.get().post("refresh", "chat");
                }

            } else if (type.contains("store")) {
                chatType = "store";
                friendCode = getIntent().getStringExtra("friendCode");
                friendName = getIntent().getStringExtra("friendName");
                friendLogo = getIntent().getStringExtra("friendLogo");
                Log.d(TAG, "initView: " + friendCode);
                Log.d(TAG, "initView: " + friendName);
                Log.d(TAG, "initView: " + friendLogo);
                items = SugarUtils.getChatRecord(friendCode);
                mTitleTv.setText(CommonUtils.decodeStr(friendName));
                List<GroupInfo> info = SugarUtils.findChatRecord(friendCode);
                code = friendCode;
                if (info.size() > 0) {
                    info.get(0).number = 0;
                    info.get(0).save();
                    RxBus.get().post("refresh", "chat");
                }

            }
        }


        requestMorePermissions();

        // A ScreenUtil is created only when none exists; back handling detaches it from root and
        // sets it to null.
        if (screenUtil == null) {
            softInputStateFlag = false;
            screenUtil = new ScreenUtil(ChatActivity.this);
            screenUtil.setListener(onInputActionListener);
            screenUtil.observe(root);
        }
        // The option board grid is built from the parallel infos and images arrays with 60 by 60
        // items.
        optionAdapter = new OptionAdapter(this);
        optionAdapter.setType("1");
        optionAdapter.setSize(60, 60);
        optionAdapter.setImages(images);
        optionAdapter.setInfos(infos);
        mBoardGv.setAdapter(optionAdapter);

        chatAdapter = new ChatAdapter(this);
        chatAdapter.setCode(code);

        chatAdapter.setItems(items);


        mChatLv.setAdapter(chatAdapter);
        // Opens scrolled to the newest record; with no records the selection index is -1.
        mChatLv.setSelection(mChatLv.getCount() - 1);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is visible only while the field holds text; deleting the last
                // character hides it.
                if (mInputEt.getText().toString().length() == 0) {
                    mSendTv.setVisibility(View.GONE);
                } else {
                    mSendTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Utils.hideSoftInput(this, mInputEt);

        // Per-friend voice directory; mkdirs also creates any missing parents.
        File vfile = new File(FILE_PATH2 + friendCode + "/");

        mInputEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (!vfile.exists()) {
            vfile.mkdirs();
        }


        // The recorder writes to the single file named by path, declared at the end of the class.
        mRecordBtn.setSavePath(path);
        mRecordBtn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            //录制完成后，返回录制的文件path，和文件的时长
            @Override
            public void onFinishedRecord(String audioPath, long time) {
                // Integer division truncates the duration: 2999 ms gives 2 seconds.
                long c = time / 1000;
                voice_time = (int) c;
                // Reads the file at path, encodes it to Base64 and sends it as message type "3".
                voiceEncode = CommonUtils.getBase64Str("", new File(path));
                sendMsg("3", voiceEncode);
            }


        });
        Log.e("#############","-------initView----------");
    }

    /**
     * Created on the main thread during construction, so message 1, posted from the text-sending
     * thread, runs here on the UI thread and shows the send button again.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                if(mSendTv!=null){
                    mSendTv.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mChatLv.setSelection(chatAdapter.getCount());
        }
    };


    /**
     * One handler serves five buttons; the Intent is used only by the right icon.
     */
    @OnClick({R.id.m_add_iv, R.id.m_back_iv, R.id.m_right_iv, R.id.m_voice_iv, R.id.m_send_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_add_iv:
                // Three states: with neither keyboard nor board open, the board is shown and the
                // record button hidden; with the board open but no keyboard, the keyboard is
                // opened; with the keyboard open, it is closed.
                if (softInputStateFlag == false && isShowBoard == false) {
                    isShowBoard = true;
                    mRecordBtn.setVisibility(View.GONE);
                    mBoardLl.setVisibility(View.VISIBLE);
                } else if (softInputStateFlag == false && isShowBoard == true) {
                    Utils.showSoftInput(this, mInputEt);
                } else {
                    Utils.hideSoftInput(ChatActivity.this, mInputEt);
                }

                break;
            case R.id.m_back_iv:
                // Detaches the keyboard observer and posts the refresh before finishing, the same
                // steps as onBackPressed.
                if (screenUtil != null) {
                    screenUtil.disObserve(root);
                    screenUtil = null;
                }
                RxBus.get().post("refresh", "chat");
                finish();
                break;
            case R.id.m_right_iv:
                intent.setClass(ChatActivity.this, GroupCentreActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("groupCode", groupCode);
                intent.putExtra("groupName", groupName);
                intent.putExtra("activityCode", activityCode);
                Log.d(TAG, "onViewClicked: " + activityCode);
                Log.d(TAG, "onViewClicked: " + type);
                Log.d(TAG, "onViewClicked: " + groupCode);
                startActivity(intent);
                break;
            case R.id.m_send_tv:
                // Empty input shows a toast and sends nothing; otherwise the text goes out as
                // message type "1".
                input = mInputEt.getText().toString();
                if (Utils.isEmpty(input)) {
                    ToastUtil.show(ChatActivity.this, "发送内容不能为空!");
                } else {
                    sendMsg("1", input);
                }

                break;

            case R.id.m_voice_iv:
                // Switching back from voice to text also opens the keyboard on the input field.
                if (isVoice == false) {
                    isVoice = true;
                    mInputEt.setVisibility(View.GONE);
                    mRecordBtn.setVisibility(View.VISIBLE);
                } else {
                    isVoice = false;
                    mInputEt.setVisibility(View.VISIBLE);
                    mRecordBtn.setVisibility(View.GONE);
                    Utils.showSoftInput(ChatActivity.this, mInputEt);
                }

                break;
        }
    }


    @OnItemClick(R.id.m_board_gv)
    public void OnItemClick(int position) {
        // Rapid repeated taps are dropped.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Positions follow the order of infos and images; only position 1 (images) acts, the others
        // do nothing.
        if (position == 0) {

        } else if (position == 1) {
            // The picker starts from an empty selection with mode 100 and at most 9 items; request
            // code 900 is matched in onActivityResult.
            select.clear();
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra(
                    "select_mode",
                    100);
            intent.putExtra(
                    "max_select_count",
                    9);
            intent.putExtra("default_list", select);
            startActivityForResult(intent, 900);
        }

    }

    /**
     * sendType "1", "2" and "3" map to the wire kinds "text", "image" and "voice", where images
     * and voice arrive as Base64 strings. The local record, list update and scroll happen on the
     * calling thread before the network send starts on its own thread; only text sends post
     * handler message 1. With type null nothing is stored or sent, but the input is still cleared.
     */
    private void sendMsg(final String sendType, final String content) {
        Log.e("##########", "11111111111");

        // Logged-in user data stored under "userinfo", with null when absent.
        final Data userinfo = (Data) SPUtils.get(this, "userinfo", null);
        Log.e("##########", "222222222");
        final ChatInfo chatInfo;
        if (type != null) {
            if (type.contains("group")) {
                Log.e("#########33", "type===" + type);

                // Group messages are stored with addGroupChatSend under groupCode and sent with
                // sendGroupMessage.
                chatInfo = SugarUtils.addGroupChatSend(userinfo, groupName, groupLogo, groupCode, sendType, content);
                items.add(chatInfo);
                chatAdapter.notifyDataSetChanged();
                mChatLv.setSelection(chatAdapter.getCount() - 1);


                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (sendType.equals("1")) {
                            QuatafenTcpClient.getInstance().sendGroupMessage(content, "text", groupCode);
                            handler.sendEmptyMessage(1);
                        } else if (sendType.equals("2")) {
                            QuatafenTcpClient.getInstance().sendGroupMessage(content, "image", groupCode);
                        } else if (sendType.equals("3")) {
                            QuatafenTcpClient.getInstance().sendGroupMessage(content, "voice", groupCode);
                        }


                    }
                });
                thread.start();
            } else {
                Log.d(TAG, "sendMsg: ===============================Not group  is  " + type);

                Log.e("##########", "333333333333");
                // Friend, store and default chats share this path: friendCode is passed twice and
                // chatType is kept with the record.
                chatInfo = SugarUtils.addChatSend(userinfo, friendName, friendLogo, friendCode, friendCode, sendType, content, chatType);
                items.add(chatInfo);
                chatAdapter.notifyDataSetChanged();
                mChatLv.setSelection(chatAdapter.getCount() - 1);

                Log.e("##########", "4444444444");

                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("##########", "5555555555");


                        if (sendType.equals("1")) {
                            Log.e("##########", "friendCode==" + friendCode);

                            QuatafenTcpClient.getInstance().sendMessage(content, "text", friendCode);
                            handler.sendEmptyMessage(1);
                        } else if (sendType.equals("2")) {
                            QuatafenTcpClient.getInstance().sendMessage(content, "image", friendCode);
                        } else if (sendType.equals("3")) {
                            QuatafenTcpClient.getInstance().sendMessage(content, "voice", friendCode);
                        }

                        Log.e("##########", "7777777777");
                    }
                });
                thread.start();
                Log.e("##########", "88888888888");

            }


        }


        // Runs after every send, including images and voice, so any typed draft is cleared;
        // setText also fires the watcher, which hides the send button.
        input = "";
        mInputEt.setText("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 900 from OnItemClick; each picked file is compressed and sent as
        // its own message, so nine pictures make nine messages.
        if (requestCode == 900 && data != null) {

            select = data.getParcelableArrayListExtra("select_result");
            if (select.size() > 0) {
                for (int i = 0; i < select.size(); i++) {
                    cutImage = new File(select.get(i).path);
                    customCompressImage(cutImage);
                }

            }

        }
    }

    /**
     * Scales the image to fit within 640 by 480 as JPEG at quality 75 in FILE_PATH, encodes the
     * result to Base64 and sends it as type "2"; any exception is printed and nothing is sent.
     */
    public void customCompressImage(File orgImage) {
        try {
            File compressFile = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(FILE_PATH)
                    .compressToFile(orgImage);
            compressedImage = compressFile;
            baseEncode = CommonUtils.getBase64Str("", compressedImage);
            sendMsg("2", baseEncode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * For "chat" events it acts only when the receiver is Api.memberCode and the sender is the
     * open friend; for "group" events only when GroupCode equals the open groupCode. It reloads
     * that conversation's stored records, marks the newest read and rebinds and scrolls if it was
     * unread, then lowers the conversation's unread counter by one. Both lookups need at least one
     * stored record and one conversation record.
     */
    @Subscribe(tags = {
            @Tag("chat_msg")
    }, thread = EventThread.MAIN_THREAD)
    public void rechargeState(ChatEvent chatEvent) {
        ChatBean bean = JSON.parseObject(chatEvent.data, ChatBean.class);

        if (chatEvent.chatType.equals("chat")) {
            if (bean.TcpCont.MsgReceiver.equals(Api.memberCode) && bean.TcpCont.MsgSender.equals(friendCode)) {

                ChatBean sender = bean.SvcCont.sender;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.chatId = sender.memberCode;
                chatInfo.chatUrl = sender.logo;
                chatInfo.sendType = chatEvent.type;
                chatInfo.isRead = true;
                if (chatEvent.type.equals("1")) {
                    chatInfo.text = chatEvent.content;
                } else if (chatEvent.type.equals("2")) {
                    chatInfo.pic = chatEvent.content;
                } else if (chatEvent.type.equals("3")) {
                    chatInfo.voice = chatEvent.content;
                }

                // Only the last stored record is checked; if it is already read, items and the
                // list stay as they are.
                List<ChatInfo> infos = SugarUtils.getChatRecord(friendCode);
                ChatInfo last = infos.get(infos.size() - 1);
                if (!last.isRead) {
                    last.isRead = true;
                    last.save();
                    items = infos;
                    chatAdapter.setItems(items);
                    chatAdapter.notifyDataSetChanged();
                    mChatLv.setSelection(chatAdapter.getCount() - 1);
                }


                // The counter drops by one even when the newest record was already read: 3 becomes
                // 2.
                List<GroupInfo> records = SugarUtils.findChatRecord(friendCode);
                GroupInfo record = records.get(0);
                record.number--;
                record.save();

            }


        } else if (chatEvent.chatType.equals("group")) {
            if (bean.TcpCont.GroupCode.equals(groupCode)) {
                ChatBean sender = bean.SvcCont.sender;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.chatId = sender.memberCode;
                chatInfo.chatUrl = sender.logo;
                chatInfo.sendType = chatEvent.type;
                chatInfo.isRead = true;
                if (chatEvent.type.equals("1")) {
                    chatInfo.text = chatEvent.content;
                } else if (chatEvent.type.equals("2")) {
                    chatInfo.pic = chatEvent.content;
                } else if (chatEvent.type.equals("3")) {
                    chatInfo.voice = chatEvent.content;
                }

                // Same reload, mark-read and counter steps as the chat path, keyed by groupCode.
                List<ChatInfo> infos = SugarUtils.getChatRecord(groupCode);
                ChatInfo last = infos.get(infos.size() - 1);
                if (!last.isRead) {
                    last.isRead = true;
                    last.save();
                    items = infos;
                    chatAdapter.setItems(items);
                    chatAdapter.notifyDataSetChanged();
                    mChatLv.setSelection(chatAdapter.getCount() - 1);
                }


                List<GroupInfo> records = SugarUtils.findGroupRecord(groupCode);
                GroupInfo record = records.get(0);
                record.number--;
                record.save();

            }
        }


    }

    /**
     * Handles RxBus tag "chat_num" only when resultCode is "SUCCESS". It marks the newest record
     * read for the conversation named in the event, whichever conversation is open, and rebinds
     * without scrolling when that conversation is the open one.
     */
    @Subscribe(tags = {
            @Tag("chat_num")
    }, thread = EventThread.MAIN_THREAD)
    public void rechargeNum(ChatEvent chatEvent) {
        // Parses the event's JSON data into a ChatBean before reading its result code.
        ChatBean bean = JSON.parseObject(chatEvent.data, ChatBean.class);

        if (bean.SvcCont.message.resultCode.equals("SUCCESS")) {
            if (chatEvent.chatType.equals("chat")) {

                // The sender's records are loaded whether or not that friend's chat is open.
                List<ChatInfo> infos = SugarUtils.getChatRecord(bean.TcpCont.MsgSender);
                ChatInfo last = infos.get(infos.size() - 1);
                if (!last.isRead) {
                    last.isRead = true;
                    last.save();
                    if (bean.TcpCont.MsgSender.equals(friendCode)) {
                        items = infos;
                        chatAdapter.setItems(items);
                        chatAdapter.notifyDataSetChanged();
                    }

                }

            } else {
                // Any chatType other than "chat" is handled as a group, keyed by GroupCode.
                List<ChatInfo> infos = SugarUtils.getChatRecord(bean.TcpCont.GroupCode);
                ChatInfo last = infos.get(infos.size() - 1);
                if (!last.isRead) {
                    last.isRead = true;
                    last.save();
                    if (bean.TcpCont.GroupCode.equals(groupCode)) {
                        items = infos;
                        chatAdapter.setItems(items);
                        chatAdapter.notifyDataSetChanged();
                    }

                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register done in initView so no further events reach this screen.
        RxBus.get().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then detaches the keyboard observer, posts the
        // refresh and finishes.
        super.onBackPressed();
        if (screenUtil != null) {
            screenUtil.disObserve(root);
            screenUtil = null;
        }
        RxBus.get().post("refresh", "chat");
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each restart disconnects the TCP client and initializes it again on a new thread, using
        // the stored user's memberCode as the login token; a ServiceException is printed and the
        // client stays uninitialized.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                QuatafenTcpClient.getInstance().disconnect();
                final Data userinfo = (Data) SPUtils.get(ChatActivity.this,
                        "userinfo", null);
                // Host and port come from the system properties "where.tcp.host" and
                // "where.tcp.port" when set, otherwise from the built-in defaults.
                String serverHost = System.getProperty("where.tcp.host", "203.0.113.10");
                int serverPort = Integer.getInteger("where.tcp.port", 8011);
                String login_token = userinfo.memberCode;
                try {
                    QuatafenTcpClient.getInstance().init(serverHost,
                            serverPort,
                            login_token,
                            TestBean.class);
                    Log.e("####1111#####", "33333333");
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    /**
     * Asks again for the audio permissions whether they were declined once or declined with "don't
     * ask"; when already granted nothing happens.
     */
    private void requestMorePermissions() {
        PermissionUtils.checkMorePermissions(this, requestPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {


            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestMorePermissions(ChatActivity.this, requestPermissions, REQUEST_CODE_PERMISSIONS);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestMorePermissions(ChatActivity.this, requestPermissions, REQUEST_CODE_PERMISSIONS);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers to REQUEST_CODE_PERMISSIONS are handled: a plain refusal shows a toast, a
        // "don't ask" refusal opens the app settings dialog.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(this, requestPermissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    ToastUtil.show(ChatActivity.this, "有需要的权限尚未允许!");
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    PermissionUtils.showToAppSettingDialog(ChatActivity.this);
                }
            });
        }
    }

    /**
     * On the first keyboard open the board is sized to the reported keyboard height and shown;
     * later opens only show it again. onClose hides the board.
     */
    private ScreenUtil.OnInputActionListener onInputActionListener = new ScreenUtil.OnInputActionListener() {
        @Override
        public void onOpen(int height_diff) {
            Log.e("#############","-------onOpen----------");
            if (softInputStateFlag == false) {
                softInputStateFlag = true;
                if (isBoard == false) {
                    isBoard = true;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(ChatActivity.this, -1), height_diff);
                    mBoardLl.setLayoutParams(lp);
                    mBoardLl.setVisibility(View.VISIBLE);
                } else {
                    mBoardLl.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClose() {
            Log.e("#############","-------onClose----------");
            if (softInputStateFlag == true) {
                softInputStateFlag = false;
                mBoardLl.setVisibility(View.GONE);
            }
            // Cleared on every close report, even when the flag was already false, so the next add
            // click starts from the first state.
            isShowBoard = false;
        }
    };
    private ScreenUtil screenUtil;

    String picUrls;


    /**
     * Single recording file at the external storage root, shared by every conversation.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/where" + ".mp3";

}
