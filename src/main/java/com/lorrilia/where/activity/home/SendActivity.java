/*
 * Collects the fields of a new activity post, uploads the chosen pictures one at a time, and then
 * submits the post. Pictures come back from the picker under request 900 and replace the
 * selection. The first picture is compressed, base64-encoded and uploaded, and each successful
 * upload adds its URL to list and starts the next, with select, position and num shared between
 * these callbacks. A map screen under request 800 fills latitude, longitude and addr. The commit
 * button joins tags and uploaded URLs with commas, validates the form, sends the post, and on
 * success broadcasts a refresh and closes the screen.
 */
package com.lorrilia.where.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.autonavi.base.amap.mapcore.FileUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ChoosePicAdapter;
import com.lorrilia.where.adapter.TagAdapter;
import com.lorrilia.where.interfaces.OnChooseListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.bean.TagInfo;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SendActivity extends BaseActivity {

    private static final String TAG = "SendActivity";

    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_pic_gv)
    GridViewForScrollView mPicGv;
    @BindView(R.id.m_start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.m_end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.m_code1_et)
    EditText mCode1Et;
    @BindView(R.id.m_code2_et)
    EditText mCode2Et;
    @BindView(R.id.m_code3_et)
    EditText mCode3Et;
    @BindView(R.id.m_code4_et)
    EditText mCode4Et;
    @BindView(R.id.m_desc_et)
    EditText mDescEt;
    @BindView(R.id.m_title_et)
    EditText mTitleEt;
    @BindView(R.id.m_tag_et)
    EditText mTagEt;
    @BindView(R.id.m_tag_rv)
    RecyclerView mTagRv;
    @BindView(R.id.m_choose_ll)
    LinearLayout mChooseLl;
    @BindView(R.id.m_addr_et)
    EditText mAddrEt;
    @BindView(R.id.m_join_num_et)
    EditText mJoinNumEt;

    /**
     * Tags the user has added, capped at 3 by the add-tag branch, joined with commas on commit.
     */
    List<TagInfo> items = new ArrayList<>();
    TagAdapter tagAdapter;
    /**
     * URLs returned by the upload chain, in the same order as select; it is shorter than select
     * while uploads are pending or after an upload failed.
     */
    List<String> list = new ArrayList<>();
    ChoosePicAdapter picAdapter;
    /**
     * Snapshot of the form taken on each commit; tag is also used to hold the add-tag input before
     * it becomes a TagInfo.
     */
    String tag, title, startTime, endTime, totalNum, code1, code2, code3, code4, verifyCode, desc, picUrls;
    ArrayList<Media> pics;
    /**
     * Current picture selection, shown in the grid and read by the upload chain by index.
     */
    ArrayList<Media> select;
    /**
     * Directory that Compressor writes the shrunken JPEGs into.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/whereApp/cut/";
    /**
     * num is how many pictures the chain must upload, and position is the index of the next one;
     * position normally equals the number of URLs in list.
     */
    int num = 0;
    int position = 0;
    private File cutImage, compressedImage;
    /**
     * baseEncode holds the latest compressed image as base64 for requestUpload; latitude,
     * longitude and addr come from the map screen.
     */
    String baseEncode, latitude, longitude, addr;

    @Override
    protected int setLayout() {
        return R.layout.activity_send;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("发布活动");
        CommonUtils.setStatusBar(this, mRootCl);
        // Tags flow left to right and wrap onto new rows.
        FlexboxLayoutManager flowLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        flowLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        flowLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flowLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mTagRv.setLayoutManager(flowLayoutManager);
        tagAdapter = new TagAdapter(this);
        mTagRv.setAdapter(tagAdapter);

        picAdapter = new ChoosePicAdapter(this);
        // The grid limit matches the picker's max_select_count of 9.
        picAdapter.setCount(9);
        picAdapter.setChoiceListener(new OnChooseListener() {
            @Override
            public void onChoose(int position, boolean isCheck) {
                // A checked callback deletes the picture at position; an unchecked one opens the
                // picker.
                if (isCheck) {
                    Log.e("###############", "select11111==" + select.size());
                    if (select != null) {
                        // Example: 3 pictures with 2 uploaded (position 2, list size 2); removing
                        // index 0 leaves select 2, num 2, list 1 and position 1, so the chain
                        // still uploads the third picture next.
                        select.remove(position);
                        // The upload chain counts one image less.
                        num--;
                    }
                    // An image not uploaded yet (still to come, or after a failed upload) has no
                    // URL; one already uploaded moves the chain's next index back with the rest.
                    if (list != null && position < list.size()) {
                        list.remove(position);
                        // Qualified because the callback parameter shadows the field.
                        SendActivity.this.position--;
                    }
                    picAdapter.setItems(select);
                    picAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(SendActivity.this, PickerActivity.class);
                    intent.putExtra("select_mode", 100);
                    intent.putExtra("max_select_count", 9);
                    // The current selection is passed so the picker starts with it; the result
                    // returns under request 900.
                    intent.putExtra("default_list", select);
                    startActivityForResult(intent, 900);
                }
            }
        });
        mPicGv.setAdapter(picAdapter);

        // All four boxes share one watcher, which moves focus from box to box as digits are typed.
        mCode1Et.addTextChangedListener(textWatcher);
        mCode2Et.addTextChangedListener(textWatcher);
        mCode3Et.addTextChangedListener(textWatcher);
        mCode4Et.addTextChangedListener(textWatcher);

    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv, R.id.m_start_time_tv, R.id.m_end_time_tv, R.id.m_choose_ll, R.id.m_add_tag_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_start_time_tv:
                // The picker shows year through minute and no seconds, the same pattern that
                // commit parses.
                TimePickerView pvTime1 = new TimePickerView.Builder(this, (date, v) -> mStartTimeTv.setText(CommonUtils.getDate(date, "yyyy-MM-dd HH:mm"))).setType(new boolean[]{true, true, true, true, true, false}).build();
                // Opens the picker on the time already shown, parsed with the same pattern.
                pvTime1.setDate(CommonUtils.stringToDate(mStartTimeTv.getText().toString(), "yyyy-MM-dd HH:mm"));
                pvTime1.show();
                break;
            case R.id.m_end_time_tv:
                TimePickerView pvTime2 = new TimePickerView.Builder(this, (date, v) -> mEndTimeTv.setText(CommonUtils.getDate(date, "yyyy-MM-dd HH:mm"))).setType(new boolean[]{true, true, true, true, true, false}).build();
                pvTime2.setDate(CommonUtils.stringToDate(mEndTimeTv.getText().toString(), "yyyy-MM-dd HH:mm"));
                pvTime2.show();
                break;
            case R.id.m_commit_tv:
                title = mTitleEt.getText().toString();
                tag = "";
                // Example: tags "a" and "b" give tag "a,b"; with no tags, tag stays empty and the
                // check below rejects it.
                for (int i = 0; i < items.size(); i++) {
                    if (Utils.isEmpty(tag)) {
                        tag = items.get(i).tag;
                    } else {
                        tag += "," + items.get(i).tag;
                    }
                }
                // rebuild the URL list on every attempt so repeated clicks don't duplicate entries
                picUrls = "";
                for (int i = 0; i < list.size(); i++) {
                    picUrls = addUrl(picUrls, list.get(i));
                }
                totalNum = mJoinNumEt.getText().toString();
                startTime = mStartTimeTv.getText().toString();
                endTime = mEndTimeTv.getText().toString();
                code1 = mCode1Et.getText().toString();
                code2 = mCode2Et.getText().toString();
                code3 = mCode3Et.getText().toString();
                code4 = mCode4Et.getText().toString();
                desc = mDescEt.getText().toString();

                // The code is sent only when all four boxes are filled; "1","2","3","" gives an
                // empty verifyCode.
                if (!Utils.isEmpty(code1) && !Utils.isEmpty(code2) && !Utils.isEmpty(code3) && !Utils.isEmpty(code4)) {
                    verifyCode = code1 + code2 + code3 + code4;
                } else verifyCode = "";

                // Both times are checked here so that the parse below only sees times set by a
                // picker.
                if (Utils.isEmpty(startTime)) {
                    ToastUtil.show(this, "请选择开始时间");
                    return;
                }
                if (Utils.isEmpty(endTime)) {
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                }
                long startTimes = Long.parseLong(Utils.convertTime(startTime, "yyyy-MM-dd HH:mm"));
                long endTimes = Long.parseLong(Utils.convertTime(endTime, "yyyy-MM-dd HH:mm"));
                // Dividing by 1000 gives seconds, so the converted times are compared as epoch
                // seconds.
                long currentTimes = System.currentTimeMillis() / 1000;
                if (Utils.isEmpty(title)) {
                    ToastUtil.show(this, "请输入活动标题");
                } else if (Utils.isEmpty(tag)) {
                    ToastUtil.show(this, "请输入活动标签");
                } else if (Utils.isEmpty(addr)) {
                    ToastUtil.show(this, "请选择活动地址");
                } else if ((endTimes - startTimes) < 0) {
                    ToastUtil.show(this, "结束时间应晚于开始时间");
                } else if ((endTimes - currentTimes) < 0) {
                    ToastUtil.show(this, "结束时间应晚于当前时间");
                } else if (Utils.isEmpty(totalNum)) {
                    ToastUtil.show(this, "请输入活动人数");
                } else {
                    // The post does not wait for the upload chain: pictures whose upload has not
                    // finished are missing from picUrls.
                    requestCommit();
                }
                break;
            case R.id.m_choose_ll:
                Intent intent = new Intent();
                intent.setClass(this, MapActivity.class);
                // The chosen location returns under request 800.
                startActivityForResult(intent, 800);
                break;
            case R.id.m_add_tag_tv:
                tag = mTagEt.getText().toString();
                // At most 3 tags, and empty input is rejected; each new tag gets type 0.
                if (items.size() < 3) {
                    if (!Utils.isEmpty(tag)) {
                        TagInfo tagInfo = new TagInfo();
                        tagInfo.tag = tag;
                        tagInfo.type = 0;
                        items.add(tagInfo);
                        mTagEt.setText("");
                        tagAdapter.setItems(items);
                        tagAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(this, "请输入活动标签");
                    }
                } else {
                    ToastUtil.show(this, "活动标签最多可设置3个");
                }
                break;
            default:
                break;
        }
    }

    /**
     * number counts the filled code boxes and chooses which box gets focus; isDel is set by the
     * delete key so that the next empty text change counts as a deletion.
     */
    int number = 0;
    boolean isDel = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 resets the counter and locks the first three boxes.
            if (msg.what == 1) {
                number = 0;
                mCode1Et.setFocusable(false);
                mCode1Et.setFocusableInTouchMode(false);
                mCode2Et.setFocusable(false);
                mCode2Et.setFocusableInTouchMode(false);
                mCode3Et.setFocusable(false);
                mCode3Et.setFocusableInTouchMode(false);
            }
        }
    };
    String code;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Once the counter reaches 4 or more it is pulled back to 2 before the branches below
            // use it.
            if (number >= 4) number = 2;
            // Deletion path, example: with two boxes filled (number 2), delete sets number to 1
            // and clears box 2; that clear lands here, unlocks boxes 1 to 3 and focuses box 2.
            if (isDel && Utils.isEmpty(s + "")) {
                isDel = false;
                mCode1Et.setFocusable(true);
                mCode2Et.setFocusable(true);
                mCode3Et.setFocusable(true);
                mCode1Et.setFocusableInTouchMode(true);
                mCode2Et.setFocusableInTouchMode(true);
                mCode3Et.setFocusableInTouchMode(true);
                switch (number) {
                    case 0:
                        mCode1Et.requestFocus();
                        mCode1Et.setCursorVisible(true);
                        break;
                    case 1:
                        mCode2Et.requestFocus();
                        mCode2Et.setCursorVisible(true);
                        break;
                    case 2:
                        mCode3Et.requestFocus();
                        mCode3Et.setCursorVisible(true);
                        break;
                }
            } else {
                // Entry path: number becomes the count of filled boxes, the box just filled is
                // locked, and focus moves to the next box; filling box 4 reaches 4, which has no
                // case.
                code += s;
                number++;
                switch (number) {
                    case 1:
                        mCode1Et.setFocusable(false);
                        mCode1Et.setFocusableInTouchMode(false);
                        mCode2Et.requestFocus();
                        mCode2Et.setCursorVisible(true);
                        break;
                    case 2:
                        mCode2Et.setFocusable(false);
                        mCode2Et.setFocusableInTouchMode(false);
                        mCode3Et.requestFocus();
                        mCode3Et.setCursorVisible(true);
                        break;
                    case 3:
                        mCode3Et.setFocusable(false);
                        mCode3Et.setFocusableInTouchMode(false);
                        mCode4Et.requestFocus();
                        mCode4Et.setCursorVisible(true);
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete lowers the counter, not below 0, and clears the box at the new index; that clear
        // re-enters the watcher with isDel set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            number = number - 1;
            if (number < 0) {
                number = 0;
            }
            isDel = true;
            Log.e("##############", "number=====" + number);
            switch (number) {
                case 0:
                    mCode1Et.getText().clear();
                    break;
                case 1:
                    mCode2Et.getText().clear();
                    break;
                case 2:
                    mCode3Et.getText().clear();
                    break;
                case 3:
                    mCode4Et.getText().clear();
                    break;
            }
        }
        // The event still goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void requestCommit() {
        showLoading();
        // The sender's name comes from the user record stored under "userinfo".
        Data data = (Data) SPUtils.get(this, "userinfo", null);
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.coverUrl = picUrls;
        paramInfo.title = title;
        paramInfo.label = tag;
        // The address sent is the text of the field, which the map result fills, while validation
        // checked addr.
        paramInfo.address = mAddrEt.getText().toString();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.startDt = startTime;
        paramInfo.endDt = endTime;
        paramInfo.num = totalNum;
        paramInfo.verCode = verifyCode;
        paramInfo.describeInfo = desc;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.memberName = data.memberName;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestSendActive(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(SendActivity.this, "发布活动成功!");
                // Posts the event "home" under the tag "refresh" for subscribers before the screen
                // closes.
                RxBus.get().post("refresh", "home");
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // A failure only hides the loading view and shows no message.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: " + msg);
                hideLoading();
                ToastUtil.show(SendActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the selection and location unchanged.
        if (data != null) {
            if (requestCode == 900) {
                pics = data.getParcelableArrayListExtra("select_result");
                Log.e("###############", "pics==" + pics.size());
                // An empty pick keeps the earlier selection and URLs.
                if (pics.size() > 0) {
                    // A new pick replaces everything: the old URLs are dropped and the chain
                    // restarts at index 0, so earlier pictures are uploaded again.
                    picUrls = "";
                    list.clear();
                    position = 0;
                    select = pics;
                    picAdapter.setItems(select);
                    picAdapter.notifyDataSetChanged();
                    num = select.size();
                    // Only the first picture starts here; each later one is started by the
                    // previous upload's success.
                    cutImage = new File(select.get(0).path);
                    customCompressImage(cutImage);
                }
            } else if (requestCode == 800) {
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                addr = data.getStringExtra("addr");
                mAddrEt.setText(addr);
                Log.d(TAG, "onActivityResult  latitude: " + latitude);
                Log.d(TAG, "onActivityResult  longitude: " + longitude);
            }
        }
    }

    /**
     * Shrinks the image to at most 640x480 as JPEG at quality 75, encodes it and starts its
     * upload; an exception is only printed, and then the chain stops with no further uploads.
     */
    public void customCompressImage(File orgImage) {
        try {
            compressedImage = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(FILE_PATH)
                    .compressToFile(orgImage);
            baseEncode = CommonUtils.getBase64Str(select.get(0).path, compressedImage);
            requestUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads baseEncode for the picture at position; only success moves the chain forward.
     */
    private void requestUpload() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.base64 = baseEncode;
        paramInfo.userCode = Api.memberCode;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestUpLoadImage(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // The returned obj is the picture's URL, appended in selection order.
                list.add(data.obj);
                position++;
                // Example with num 3: after the first success position is 1, so index 1 is
                // compressed next; after the third, position is 3 and loading is hidden.
                if (position < num) {
                    cutImage = new File(select.get(position).path);
                    customCompressImage(cutImage);
                } else {
                    hideLoading();
                }
                // This runs after the next compression has started, so compressedImage may already
                // be the newly compressed file, whose base64 is already in baseEncode.
                FileUtil.deleteFile(compressedImage);
            }

            @Override
            public void onFailure(String msg) {
                // After a failure position stays at the failed picture; picking pictures again
                // restarts the chain.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(SendActivity.this, msg);
            }
        });
    }

    /**
     * Example: "" and "u1" give "u1", then "u1" and "u2" give "u1,u2".
     */
    private String addUrl(String urls, String url) {
        return Utils.isEmpty(urls) ? url : urls + "," + url;
    }
}
