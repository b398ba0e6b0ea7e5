/*
 * Shows a group's members as markers on a map, with a group chat panel in a bottom drawer on the
 * same screen. onCreate reads the group and activity codes from the intent and starts location
 * updates, which recentre the map and copy the device position into static fields of Api. It also
 * starts two 5-second jobs on the main-thread handler: one reloads stored chat records, and the
 * other, driven by a Timer posting message 0, requests member positions, clears the map and
 * re-adds markers. Outgoing text, image and voice messages are added to the list through
 * SugarUtils and shown first, then sent over the TCP client on a new thread. Incoming messages
 * arrive as RxBus events tagged "chat_msg" and "chat_num". onDestroy stops the timer, the handler
 * jobs, the bus registration, the location client and the map.
 */
package com.lorrilia.where.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.chat.GroupCentreActivity;
import com.lorrilia.where.adapter.ChatAdapter;
import com.lorrilia.where.adapter.OptionAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.ChatBean;
import com.lorrilia.where.network.bean.ChatEvent;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.ScreenUtil;
import com.lorrilia.where.utils.SugarUtils;
import com.lorrilia.where.widget.RecordButton;
import com.lorrilia.where.widget.VerticalDrawerLayout;
import com.suke.widget.SwitchButton;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.quatafen.tcp.client.QuatafenTcpClient;

import retrofit2.Call;

/**
 * Receives location fixes through onLocationChanged, because initLocation registers this activity
 * as the location client's listener.
 */
public class ChatMapActivity extends AppCompatActivity implements AMapLocationListener {
    private static final String TAG = "ChatMapActivity";
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;
    @BindView(R.id.m_send_tv)
    TextView mSendTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_chat_lv)
    ListViewForScrollView mChatLv;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.m_record_btn)
    RecordButton mRecordBtn;
    /**
     * Map taken from the bound MapView in onCreate; initLocation, onLocationChanged, requestGroup
     * and the marker helpers all use it.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_up_iv)
    ImageView mUpIv;
    @BindView(R.id.m_up_ll)
    LinearLayout mUpLl;
    @BindView(R.id.m_chat_ll)
    LinearLayout mChatLl;
    @BindView(R.id.drawer_layout)
    VerticalDrawerLayout drawerLayout;
    @BindView(R.id.m_check_btn)
    SwitchButton mCheckBtn;
    @BindView(R.id.m_board_gv)
    GridViewForScrollView mBoardGv;
    @BindView(R.id.m_board_ll)
    LinearLayout mBoardLl;
    @BindView(R.id.m_draw_rl)
    RelativeLayout mDrawRl;
    @BindView(R.id.m_bottom_rl)
    RelativeLayout mBottomRl;

    /**
     * Last compressed picture, written under FILE_PATH by customCompressImage before it is
     * Base64-encoded and sent.
     */
    private File compressedImage;
    private File cutImage;
    MyLocationStyle myLocationStyle;
    String longitude;
    String latitude;
    ChatAdapter chatAdapter;
    OptionAdapter optionAdapter;
    String activityCode;
    /**
     * Static, so the value outlives this instance. requestGroup sets it from the user's own entry
     * in the member list, and requestHideLocation sends it. It stays null until a member response
     * containing that entry arrives.
     */
    private static String id;
    /**
     * Static like id, and set at the same point: "2" while isCheck is true, "1" while it is false.
     */
    private static String isHidden;
    private String hostId;
    /**
     * Destination directory passed to the image compressor.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/whereApp/cut/";
    /**
     * initView creates a subfolder here per group, for example ".../whereApp/voice/G1/".
     * Recordings themselves are saved to path.
     */
    String FILE_PATH2 = Environment.getExternalStorageDirectory() + "/whereApp/voice/";

    String input;
    String baseEncode;
    ArrayList<Media> select = new ArrayList<>();
    String chatType;
    String groupLogo;
    String groupName;
    String groupCode;
    String voiceEncode;
    private int voiceTime;
    /**
     * The one file RecordButton records into; onFinishedRecord reads it back from here rather than
     * from the path it is given.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/where.mp3";
    boolean isVoice = false;
    boolean isBoard = false;
    boolean isShowBoard = false;
    /**
     * Labels for the attachment board grid, paired by index with images. OnItemClick acts on
     * position 1 only.
     */
    String infos[] = {"语音通话", "图片", "文件", "视频通话", "拍摄", "位置"};
    int images[] = {R.mipmap.icon_chat_sound, R.mipmap.icon_chat_pic, R.mipmap.icon_chat_file,
            R.mipmap.icon_chat_video, R.mipmap.icon_chat_camera, R.mipmap.icon_chat_locate};
    /**
     * Static, so the switch position survives recreating the screen; initView restores the switch
     * from it.
     */
    static boolean isCheck = true;
    private ImageView m_logo_iv;
    private Bitmap logo;
    /**
     * Created in initView and cancelled in onDestroy; it polls requestGroup through the handler.
     */
    private Timer mTimer;

    /**
     * Created on the main thread, so both cases run there. Message 0 comes from the timer and
     * triggers a member request; message 1 clears the input field.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    requestGroup();
                    break;
                case 1:
                    input = "";
                    mInputEt.setText(input);
                    break;
            }
        }
    };
    /**
     * Reposts itself, so chat records reload from storage every 5 seconds and the list scrolls to
     * the end. onDestroy stops it with removeCallbacksAndMessages(null).
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: 获取消息");
            items = SugarUtils.getChatRecord(groupCode);
            chatAdapter.setItems(items);
            chatAdapter.notifyDataSetChanged();
            mChatLv.setSelection(chatAdapter.getCount());
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * Backing list of chatAdapter. The reload and the event handlers replace it rather than edit
     * it, so each replacement is passed to setItems again.
     */
    List<ChatInfo> items = new ArrayList<>();
    /**
     * Latest member list from requestGroup. addMarkersToMap compares against it to drop markers
     * that belong to a superseded response.
     */
    List<Data> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_map);
        ButterKnife.bind(this);
        map.onCreate(savedInstanceState);
        // All five extras are read without defaults. groupCode keys the chat records, and hostId
        // is compared in onViewClicked.
        activityCode = getIntent().getStringExtra("activityCode");
        groupCode = getIntent().getStringExtra("groupCode");
        groupName = getIntent().getStringExtra("groupName");
        groupLogo = getIntent().getStringExtra("groupLogo");
        hostId = getIntent().getStringExtra("hostId");
        mTitleTv.setText(CommonUtils.decodeStr(groupName));
        RxBus.get().register(this);
        // Loads existing records before initView hands them to the adapter.
        items = SugarUtils.getChatRecord(groupCode);
        // The first reload runs one second after start, then every 5 seconds after that.
        handler.postDelayed(runnable, 1000);
        chatType = "group";
        // Must be set before initLocation, which styles this map.
        aMap = map.getMap();
        // Location setup comes before initView, so the map is styled before the first member
        // markers are drawn.
        initLocation();
        initView();
    }

    /**
     * Styles the location dot without a visible accuracy circle and enables the zoom and compass
     * controls. It then starts a high-accuracy location client that reports to onLocationChanged.
     */
    private void initLocation() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);//设置定位蓝点的展示模式
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);//设置缩放按钮是否在地图上显示
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);//设置缩放按钮位置
        mUiSettings.setCompassEnabled(true);//设置指南针是否在地图上显示
        /**
         * 初始化定位
         */
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔（10分钟）
        mLocationOption.setInterval(10 * 60 * 1000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }


    /**
     * 监听获取定位点信息
     *
     * @param aMapLocation 定位信息类
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //获取定位信息
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            // Only non-null fixes with error code 0 reach here. Each one moves the camera to the
            // fix at zoom 14.
            Log.e("##############", aMapLocation.getCity() + " " + aMapLocation.getDistrict());
            LatLng curLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14));
            mlocationClient.setLocationOption(mLocationOption);
            // Coordinates are kept as strings through concatenation, for example 39.9 becomes
            // "39.9".
            latitude = aMapLocation.getLatitude() + "";
            longitude = aMapLocation.getLongitude() + "";
            Api.latitude = latitude;
            Api.longitude = longitude;
            Api.city = aMapLocation.getCity();
            // The located city and position are recorded only while Api.cityCode is empty.
            if (Utils.isEmpty(Api.cityCode)) {
                Api.locateCity = aMapLocation.getCity();
                Api.locateLatitude = latitude;
                Api.locateLongitude = longitude;
            }

            // When the current city equals the located city, the dot switches to the LOCATE type,
            // which shows the app icon instead of the rotating dot.
            if (Api.city.equals(Api.locateCity)) {
                myLocationStyle = new MyLocationStyle();
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//设置定位蓝点的展示模式
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher));
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.setMyLocationEnabled(true);
            }
            if (!Utils.isEmpty(Api.memberCode)) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its lifecycle calls forwarded from the activity; onPause and onDestroy do
        // the same below.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends what onCreate started: the member poll, the chat reload, the bus, the location
        // client and the map.
        mTimer.cancel();
        // Passing null removes the chat reload runnable as well as any queued handler messages.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        mlocationClient.onDestroy();
        map.onDestroy();
    }

    /**
     * Binds the chat list and the attachment board, sets up keyboard tracking, voice recording and
     * the hide-location switch, then asks whether chat is closed and starts the member timer.
     */
    protected void initView() {
        mRootCl.setBackgroundResource(R.color.txt_theme);
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setItems(items);
        mChatLv.setAdapter(chatAdapter);
        // Scrolls so the newest record is visible.
        mChatLv.setSelection(chatAdapter.getCount() - 1);
        mChatLv.setSelection(chatAdapter.getCount());
        // Keyboard tracking is set up once; ScreenUtil watches root and reports keyboard open and
        // close to onInputActionListener.
        if (screenUtil == null) {
            softInputStateFlag = false;
            screenUtil = new ScreenUtil(this);
            screenUtil.setListener(onInputActionListener);
            screenUtil.observe(root);
            Log.e("##############", "-----------init-----------");
        }
        optionAdapter = new OptionAdapter(this);
        optionAdapter.setType("1");
        optionAdapter.setSize(60, 60);
        optionAdapter.setImages(images);
        optionAdapter.setInfos(infos);
        mBoardGv.setAdapter(optionAdapter);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is shown only while the field holds text, so an empty field
                // hides it.
                if (mInputEt.getText().toString().length() == 0) {
                    mSendTv.setVisibility(View.GONE);
                } else {
                    mSendTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // mkdirs creates any missing parent folders as well.
        File file = new File(FILE_PATH2 + groupCode + "/");

        if (!file.exists()) {
            file.mkdirs();
        }

        mRecordBtn.setSavePath(path);
        mRecordBtn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, long seconds) {
                // The reported value is divided by 1000 with integer division, so 2500 gives a
                // voiceTime of 2.
                long sec = seconds / 1000;
                voiceTime = (int) sec;
                voiceEncode = CommonUtils.getBase64Str("", new File(path));
                // Send type "3" marks a voice message; its content is the Base64 text of the file.
                sendMsg("3", voiceEncode);
            }
        });

        // Sets the saved state before the listener is attached.
        mCheckBtn.setChecked(isCheck);
        mCheckBtn.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
                // Both branches make the same two calls. requestHideLocation sends the id and
                // isHidden last set by requestGroup, and the following requestGroup then sets
                // isHidden again from the new isCheck.
                isCheck = isChecked;
                if (isCheck) {
                    requestHideLocation();
                    requestGroup();
                } else {
                    requestHideLocation();
                    requestGroup();
                }
            }
        });

        // The answer decides whether the chat parts of the screen are shown; see requestCloseChat.
        requestCloseChat();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts message 0, so requestGroup and its map changes run
                // on the main thread. The first post is immediate, and later ones follow every 5
                // seconds.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }, 0,  5 * 1000);
    }

    /**
     * Sends the stored id and isHidden to the server; every callback is empty, so the result is
     * not used.
     */
    private void requestHideLocation() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.isHidden = isHidden;
        paramInfo.id = id;

        Call<ResponseBean> call = NetWorkManager.getInstance().getRequest().requestMyLocation(paramInfo);
        HttpRequestUtil.httpRequest7(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }

    /**
     * Fetches the members of this activity for the current user and redraws their markers each
     * time it is called.
     */
    private void requestGroup() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = activityCode;
        paramInfo.memberCode = Api.memberCode;

        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestGroupMember(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // Removes all markers, so each response redraws the map from scratch.
                aMap.clear();
                list = (List<Data>) response.data;
                Log.d(TAG, "onSuccess list.size(): " + list.size());
                for (int i = 0; i < list.size(); i++) {
                    // Members without a latitude get no marker and are not checked as the user's
                    // own entry.
                    if (!Utils.isEmpty(list.get(i).latitude)) {
                        // A marker is added only for members whose isHidden is "1".
                        if (list.get(i).isHidden.equals("1")) {
                            // The index is passed so the background thread can read this member's
                            // logo and name from the same list.
                            addMarkersToMap(i, Double.parseDouble(list.get(i).latitude), Double.parseDouble(list.get(i).longitude));
                        } else {
                            removeMarkerFromMap(Double.parseDouble(list.get(i).latitude), Double.parseDouble(list.get(i).longitude));
                        }
                        // The user's own entry supplies the id, and isCheck decides the isHidden
                        // value that requestHideLocation will send.
                        if (list.get(i).friendCode.equals(Api.memberCode)) {
                            if (isCheck) {
                                isHidden = "2";
                                id = list.get(i).id;
                            } else {
                                isHidden = "1";
                                id = list.get(i).id;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {
            }
        });
    }

    /**
     * Removes every on-screen marker whose position equals the given point exactly; both
     * coordinates must match as doubles.
     */
    private void removeMarkerFromMap(double lat, double lng) {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            LatLng position = marker.getPosition();
            double latitude = position.latitude;
            double longitude = position.longitude;
            if (lat == latitude && lng == longitude) {
                marker.remove();
            }
        }
    }

    /**
     * One handler for the chat bar and drawer buttons, chosen by view id.
     */
    @OnClick({R.id.m_voice_iv, R.id.m_add_iv, R.id.m_group_iv, R.id.m_send_tv, R.id.m_down_iv, R.id.m_up_iv, R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_voice_iv:
                // Swaps the text field for the record button and back; returning to text also
                // opens the keyboard.
                if (!isVoice) {
                    isVoice = true;
                    mInputEt.setVisibility(View.GONE);
                    mRecordBtn.setVisibility(View.VISIBLE);
                } else {
                    isVoice = false;
                    mInputEt.setVisibility(View.VISIBLE);
                    mRecordBtn.setVisibility(View.GONE);
                    Utils.showSoftInput(this, mInputEt);
                }
                break;
            case R.id.m_add_iv:
                // With neither the keyboard nor the board showing, the board opens. With the board
                // showing, the keyboard opens and onOpen then hides the board. With the keyboard
                // showing, the keyboard is closed.
                if (!softInputStateFlag && !isShowBoard) {
                    isShowBoard = true;
                    mBoardLl.setVisibility(View.VISIBLE);
                } else if (!softInputStateFlag && isShowBoard) {
                    Utils.showSoftInput(this, mInputEt);
                } else {
                    Utils.hideSoftInput(this, mInputEt);
                }
                break;
            case R.id.m_group_iv:
                Intent intent = new Intent();
                intent.setClass(this, GroupCentreActivity.class);
                // The group owner, where hostId equals the current member code, opens the group
                // centre as "group_owner"; everyone else opens it as "group".
                if (hostId.equals(Api.memberCode)) {
                    intent.putExtra("type", "group_owner");
                } else {
                    intent.putExtra("type", "group");
                }
                intent.putExtra("groupCode", groupCode);
                intent.putExtra("groupName", groupName);
                intent.putExtra("activityCode", activityCode);
                startActivity(intent);
                break;
            case R.id.m_send_tv:
                // Empty text shows a toast instead of sending.
                input = mInputEt.getText().toString();
                if (!Utils.isEmpty(input)) {
                    sendMsg("1", input);
                } else {
                    ToastUtil.show(this, "发送内容不能为空!");
                }
                break;
            case R.id.m_down_iv:
                drawerLayout.closeDrawer(Gravity.BOTTOM);
                break;
            case R.id.m_up_iv:
                drawerLayout.openDrawer(Gravity.BOTTOM);
                break;
        }
    }

    /**
     * sendType "1" is text, "2" is a Base64 image and "3" is Base64 voice. The message is appended
     * to items and shown before it is sent.
     */
    private void sendMsg(String sendType, String content) {
        // Sender details come from the "userinfo" preference entry.
        Data userinfo = (Data) SPUtils.get(getApplicationContext(), "userinfo", null);
        ChatInfo chatInfo = SugarUtils.addGroupChatSend(userinfo, groupName, groupLogo, groupCode, sendType, content);
        items.add(chatInfo);
        chatAdapter.notifyDataSetChanged();
        mChatLv.setSelection(chatAdapter.getCount() - 1);
        // The TCP send runs on a new thread; any sendType other than "1", "2" or "3" sends
        // nothing.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (sendType.equals("1")) {
                    QuatafenTcpClient.getInstance().sendGroupMessage(content, "text", groupCode);
                } else if (sendType.equals("2")) {
                    QuatafenTcpClient.getInstance().sendGroupMessage(content, "image", groupCode);
                } else if (sendType.equals("3")) {
                    QuatafenTcpClient.getInstance().sendGroupMessage(content, "voice", groupCode);
                }
            }
        });
        thread.start();
        // The input field is cleared after image and voice sends as well as after text.
        input = "";
        mInputEt.setText(input);
    }


    /**
     * Handles "chat_msg" events on the main thread; only group events for this screen's group are
     * acted on.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("chat_msg")
            }
    )
    public void rechargeState(ChatEvent event) {
        ChatBean chatBean = JSON.parseObject(event.data, ChatBean.class);
        if (event.chatType.equals("group")) {
            if (chatBean.TcpCont.GroupCode.equals(groupCode)) {
                ChatBean sender = chatBean.SvcCont.sender;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.chatId = sender.memberCode;
                chatInfo.chatUrl = sender.logo;
                chatInfo.sendType = event.type;
                chatInfo.isRead = true;
                if (event.type.equals("1")) {
                    chatInfo.text = event.content;
                } else if (event.type.equals("2")) {
                    chatInfo.pic = event.content;
                } else if (event.type.equals("3")) {
                    chatInfo.voice = event.content;
                }
                // Marks the newest stored record read and rebinds the list only if that record was
                // unread; this assumes the group has at least one record.
                List<ChatInfo> list = SugarUtils.getChatRecord(groupCode);
                ChatInfo chat = list.get(list.size() - 1);
                if (!chat.isRead) {
                    chat.isRead = true;
                    chat.save();
                    items = list;
                    chatAdapter.setItems(items);
                    chatAdapter.notifyDataSetChanged();
                    mChatLv.setSelection(chatAdapter.getCount() - 1);
                }
                // Lowers the first group record's number by one for each matching event and saves
                // it; this assumes a group record exists.
                List<GroupInfo> groupRecord = SugarUtils.findGroupRecord(groupCode);
                GroupInfo groupInfo = groupRecord.get(0);
                groupInfo.number -= 1;
                groupInfo.save();
            }
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("chat_num")
            }
    )
    public void rechargeNum(ChatEvent event) {
        // Acts only on group events whose result code is "SUCCESS". It uses the group code carried
        // in the message, which may differ from this screen's group, and rebinds only for this
        // screen's group. Assumes that group has at least one stored record.
        ChatBean chatBean = JSON.parseObject(event.data, ChatBean.class);
        if (chatBean.SvcCont.message.resultCode.equals("SUCCESS")) {
            if (event.chatType.equals("group")) {
                List<ChatInfo> list = SugarUtils.getChatRecord(chatBean.TcpCont.GroupCode);
                ChatInfo chatInfo = list.get(list.size() - 1);
                if (!chatInfo.isRead) {
                    chatInfo.isRead = true;
                    chatInfo.save();
//				旧值赋新值然后刷新
                    if (chatBean.TcpCont.GroupCode.equals(groupCode)) {
                        items = list;
                        chatAdapter.setItems(items);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Fast double taps are ignored. Only position 1 opens the media picker, asking for one item in
     * select mode 100 under request code 900.
     */
    @OnItemClick(R.id.m_board_gv)
    public void OnItemClick(int position) {
        if (Utils.isFastDoubleClick())
            return;
        switch (position) {
            case 0:
                break;
            case 1:
                select.clear();
                Intent intent = new Intent(this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("default_list", select);
                startActivityForResult(intent, 900);
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result is handled, and only its first item is compressed and sent.
        if (requestCode == 900 && data != null) {
            select = data.getParcelableArrayListExtra("select_result");
            if (select.size() > 0) {
                customCompressImage(new File(select.get(0).path));
            }
        }
    }

    /**
     * Scales the picture to fit 640x480 and saves it as JPEG at quality 75 in FILE_PATH, then
     * sends it as a type "2" message. Any exception is printed and nothing is sent.
     */
    public void customCompressImage(File orgImage) {
        try {
            compressedImage = new Compressor(getApplicationContext()).setMaxWidth(640).setMaxHeight(480).setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(FILE_PATH).compressToFile(orgImage);
            baseEncode = CommonUtils.getBase64Str("", compressedImage);
            sendMsg("2", baseEncode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ScreenUtil screenUtil;
    /**
     * True while the keyboard is open; onViewClicked reads it to choose between the board and the
     * keyboard.
     */
    private boolean softInputStateFlag = false;
    /**
     * Tracks keyboard state. Both open and close hide the board, so the board and the keyboard
     * never show together.
     */
    private ScreenUtil.OnInputActionListener onInputActionListener = new ScreenUtil.OnInputActionListener() {
        @Override
        public void onOpen(int heightDifference) {
            if (!softInputStateFlag) {
                softInputStateFlag = true;
                if (!isBoard) {
                    // The board's height is set once, from the first keyboard height reported, so
                    // the board fills the same space the keyboard used.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(ChatMapActivity.this, -1), heightDifference);
                    mBoardLl.setLayoutParams(lp);
                    isBoard = true;
                }
                mBoardLl.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClose() {
            if (softInputStateFlag) {
                softInputStateFlag = false;
                mBoardLl.setVisibility(View.GONE);
            }
            // Reset on every close, so the next add-button tap opens the board again.
            isShowBoard = false;
        }
    };

    private void addMarkersToMap(int position, double lat, double lng) {
        // This response's list, which the next response replaces.
        List<Data> members = list;
        // Loading and scaling the logo happen on a new thread, one thread per marker.
        new Thread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void run() {
                // Each member's logo is scaled to 120x120 for the marker icon; a logo that cannot
                // be loaded leaves the default marker.
                Bitmap logo = Utils.returnBitMap(members.get(position).friendLogo);
                BitmapDescriptor icon = logo == null ? BitmapDescriptorFactory.defaultMarker()
                        : BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(logo, 120, 120, true));
                LatLng latLng = new LatLng(lat, lng);
                // The marker is added on the main thread, and only while no newer response has
                // cleared the map.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (members != list) {
                            return;
                        }
                        // period carries the member's index in the response list, and the title
                        // shows the decoded friend name.
                        aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .period(position)
                                .icon(icon)
                                .title(CommonUtils.decodeStr(members.get(position).friendName))
                                .draggable(false));
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the server once, from initView, whether chat is closed. A server isCheck of "1" hides
     * the drawer handles, the chat list and the input bar, and any other value shows them. A null
     * value leaves the layout as it is. This isCheck belongs to the response and is separate from
     * the static switch flag.
     */
    private void requestCloseChat() {
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestClose();
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                if (data.isCheck != null) {
                    if (data.isCheck.equals("1")) {
                        mUpLl.setVisibility(View.GONE);
                        mChatLl.setVisibility(View.GONE);
                        mChatLv.setVisibility(View.GONE);
                        mUpIv.setVisibility(View.GONE);
                        mBottomRl.setVisibility(View.GONE);
                        mDrawRl.setVisibility(View.GONE);
                    } else {
                        mUpLl.setVisibility(View.VISIBLE);
                        mChatLl.setVisibility(View.VISIBLE);
                        mChatLv.setVisibility(View.VISIBLE);
                        mUpIv.setVisibility(View.VISIBLE);
                        mBottomRl.setVisibility(View.VISIBLE);
                        mDrawRl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }


}
