/*
 * Shows another member's profile, loaded from the server, and offers actions on that member: open
 * their album, chat, add or delete them as a friend, rename them, block or unblock, shield or
 * unshield, and report them. initView reads the member code and origin from the launching Intent
 * and calls requestPersonal. Its success handler fills the views, sets type, isBlack and isShield,
 * and hides buttons for the user's own profile or a public account. The click handlers read those
 * fields, so they act on the last server answer. Each block or shield request flips its flag and
 * button label on success, and every request except requestPersonal shows a loading indicator that
 * each of its callbacks hides.
 */
package com.lorrilia.where.activity.chat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.mine.AlbumActivity;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.dialog.EditSignDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.SugarUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PersonalActivity extends BaseActivity {

    private static final String TAG = "PersonalActivity";


    /**
     * Set only by requestPersonal's success handler, to "friend" or "nofriend". It stays null
     * before that answer, for the user's own profile, for a public account, or when isFriend is
     * neither "1" nor "2". It decides what the delete button does and is passed to ChatActivity as
     * "type".
     */
    String type;
    @BindView(R.id.part_line)
    View partLine;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.m_age_tv)
    TextView mAgeTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_intro_tv)
    TextView mIntroTv;
    @BindView(R.id.m_sex_iv)
    ImageView mSexIv;
    @BindView(R.id.m_album_ll)
    LinearLayout mAlbumLl;
    @BindView(R.id.m_delete_tv)
    TextView mDeleteTv;
    @BindView(R.id.m_send_msg_tv)
    TextView mSendMsgTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_pull_black_tv)
    TextView mPullBlackTv;
    @BindView(R.id.m_shield_tv)
    TextView mShieldTv;
    @BindView(R.id.m_report_tv)
    TextView mReportTv;
    /**
     * Code of the member being viewed, taken from the "result" extra. Every request sends it as
     * friendCode or objectCode, next to the signed-in user's Api.memberCode.
     */
    String memberCode;//用户memberCode
    /**
     * Filled from the profile response, so it is null until requestPersonal succeeds. Passed to
     * ChatActivity and sent as objectName by the report and shield requests.
     */
    String friendName;
    /**
     * Logo URL from the profile response, forwarded to ChatActivity as "friendLogo"; null until
     * the profile has loaded.
     */
    String friendLogo;
    /**
     * Last name typed into the rename dialog; it is shown at once and sent to the server.
     */
    private String nickName;
    /**
     * Where the screen was opened from. The value "store" makes the chat screen open with type
     * "store" whatever the friendship state.
     */
    String from;

    //是否拉黑
    boolean isBlack = false;
    //是否屏蔽
    boolean isShield = false;
    List<Data> items = new ArrayList<>();
    /**
     * Kept in a field so the anonymous listener created with it can dismiss the same dialog after
     * submitting the report.
     */
    private EditSignDialog complainDialog;


    @Override
    protected int setLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("个人中心");
        partLine.setVisibility(View.GONE);
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this,mRootCl);
        // Both extras are read before the request, because requestPersonal sends memberCode as
        // friendCode.
        from = getIntent().getStringExtra("from");
        memberCode = getIntent().getStringExtra("result");
        // A missing or empty origin becomes "", so the from.equals("store") call in the
        // send-message case has a non-null receiver.
        if (Utils.isEmpty(from)){
            from = "";
        }
        // Until this answer arrives, type is null and both flags are false. A tap on delete in
        // that window opens the delete confirmation, because only "nofriend" leads to the
        // add-friend screen.
        requestPersonal();
    }

    /**
     * One handler serves all eight buttons. Each tap builds a fresh Intent, but only the album,
     * add-friend and send-message cases start it.
     */
    @OnClick({R.id.m_album_ll, R.id.m_back_iv, R.id.m_delete_tv, R.id.m_send_msg_tv, R.id.m_name_tv, R.id.m_pull_black_tv, R.id.m_shield_tv, R.id.m_report_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_album_ll:
                //用户相册
                intent.setClass(this, AlbumActivity.class);
                intent.putExtra("memberCode", memberCode);
                startActivity(intent);
                break;
            case R.id.m_back_iv:
                //返回
                finish();
                break;
            case R.id.m_delete_tv:
                //删除好友
                if ("nofriend".equals(type)){
                    intent.setClass(this,JoinFriendActivity.class);
                    intent.putExtra("type","friend");
                    intent.putExtra("result",memberCode);
                    startActivity(intent);
                }else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage("确定删除好友？");
                    confirmDialog.setNegativeButton("取消", null);
                    // Only the positive button does work; the negative button has a null listener
                    // and just closes the dialog.
                    confirmDialog.setPositiveButton("确定", R.drawable.edit_yellow_left_10, R.color.title_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDeleteFriend();
                        }
                    });
                    confirmDialog.show();
                }
                break;
            case R.id.m_send_msg_tv:
                //发送消息
                intent.setClass(this, ChatActivity.class);
                // The "store" origin wins over the friendship type; otherwise type passes through
                // as is, null if the profile has not loaded.
                if (from.equals("store")){
                    intent.putExtra("type","store");
                }else {
                    intent.putExtra("type",type);
                }
                // The extras are read from fields filled by requestPersonal, so friendName and
                // friendLogo are null if the profile request has not succeeded.
                intent.putExtra("friendCode",memberCode);
                intent.putExtra("friendName",friendName);
                intent.putExtra("friendLogo",friendLogo);
                Log.d(TAG, "onViewClicked  type: " + type);
                Log.d(TAG, "onViewClicked  memberCode: " + memberCode);
                Log.d(TAG, "onViewClicked  friendName: " + friendName);
                Log.d(TAG, "onViewClicked  friendLogo: " + friendLogo);
                startActivity(intent);
                break;
            case R.id.m_name_tv:
                //更改昵称
                String name = mNameTv.getText().toString();
                EditSignDialog signDialog = new EditSignDialog(this);
                signDialog.setInput(name);
                signDialog.setTitle("更改昵称", "请输入昵称");
                signDialog.setOnStatusListener(new OnStatusListener() {
                    @Override
                    public void onStatus(int status, String input) {
                        nickName = input;
                        mNameTv.setText(nickName);
                        requestUpdateFriendName(nickName);
                    }
                });
                signDialog.show();
                break;
            case R.id.m_pull_black_tv:
                //拉黑好友
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setCaption("温馨提示");
                // The flag is read once here for the message and again inside onClick. The request
                // that runs follows the value at the moment of confirming.
                if (isBlack){
                    confirmDialog.setMessage("是否确定恢复成好友？");
                }else {
                    confirmDialog.setMessage("确定拉黑好友？");
                }
                confirmDialog.setNegativeButton("取消", null);
                confirmDialog.setPositiveButton("确定", R.drawable.edit_yellow_left_10, R.color.title_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With isBlack true the confirm calls requestBackBlack, otherwise
                        // requestBlackFriend; on success each one sets the flag to the opposite
                        // value.
                        if (isBlack){
                            //取消好友拉黑
                            requestBackBlack();
                        }else {
                            //拉黑好友
                            requestBlackFriend();
                        }

                    }
                });
                confirmDialog.show();
                break;
            case R.id.m_shield_tv:
                //屏蔽好友
                ConfirmDialog confirmShieldDialog = new ConfirmDialog(this);
                confirmShieldDialog.setCaption("温馨提示");
                // Same pattern as blocking: the isShield value when the dialog is built picks the
                // message, and the value at confirm picks the request.
                if (isShield){
                    confirmShieldDialog.setMessage("是否解除屏蔽");
                }else {
                    confirmShieldDialog.setMessage("确定屏蔽");
                }
                confirmShieldDialog.setNegativeButton("取消", null);
                confirmShieldDialog.setPositiveButton("确定", R.drawable.edit_yellow_left_10, R.color.title_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isShield){
                            //取消屏蔽
                            requestBackShield();
                        }else {
                            //屏蔽好友
                            requestShieldFriend();
                        }

                    }
                });
                confirmShieldDialog.show();
                break;
            case R.id.m_report_tv:
                //个人举报
                complainDialog = new EditSignDialog(this);
                complainDialog.setTitle("举报用户", "请描述用户的违规行为");
                complainDialog.setOnStatusListener(new OnStatusListener() {
                    @Override
                    public void onStatus(int status, String input) {
                        Log.d(TAG, "onStatus: " + input);
                        requestComplainFriend("2",input);
                        complainDialog.dismiss();
                    }
                });
                complainDialog.show();
                break;
        }
    }

    private void requestUpdateFriendName(String nickName) {
        // Sends the signed-in user's code, the viewed member's code and the new name. This request
        // uses httpRequest2 and expects a String payload, which the success toast shows as the
        // server's own text.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.friendCode = memberCode;
        paramInfo.friendName = nickName;
        Log.d(TAG, "requestUpdateFriendName  memberCode: " + paramInfo.memberCode);
        Log.d(TAG, "requestUpdateFriendName  friendCode: " + paramInfo.friendCode);
        Log.d(TAG, "requestUpdateFriendName  friendName: " + paramInfo.friendName);
        Call<ResponseBean<String>> call = NetWorkManager.getInstance().getRequest().requestUpdateFriendName(paramInfo);
        HttpRequestUtil.httpRequest2(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                String data = (String) response.data;
                ToastUtil.show(getApplicationContext(),data);
                Log.d(TAG, "onSuccess: 请求成功");
                Log.d(TAG, "onSuccess  memberCode: " + memberCode);
                Log.d(TAG, "onSuccess nickName: " + nickName);
                hideLoading();
            }

            // Both failure paths toast the server message and hide the loader. mNameTv keeps the
            // name that was typed.
            @Override
            public void onFailure(String message) {
                Log.d(TAG, "onFailure: 请求失败");
                ToastUtil.show(getApplicationContext(),message);
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                Log.d(TAG, "onDefeat: 请求失败");
                ToastUtil.show(getApplicationContext(),message);
                hideLoading();
            }
        });
    }


    //举报朋友
    private void requestComplainFriend(String reportType,String content) {
        // The reporter's name comes from the object cached under "userinfo" and cast to Data. The
        // reported member's name comes from friendName, which the profile request filled.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;//用户ID
        paramInfo.objectCode = memberCode;//举报对象用户ID
        paramInfo.type = reportType;
        Data userInfo = (Data) SPUtils.get(this, "userinfo", null);
        paramInfo.memberName = userInfo.memberName;//用户名称
        paramInfo.objectName = friendName;//被举报人名称
        paramInfo.content = content;//举报内容
        Log.d(TAG, "requestComplainFriend: "+paramInfo.memberCode);
        Log.d(TAG, "requestComplainFriend: "+paramInfo.objectCode);
        Log.d(TAG, "requestComplainFriend: "+paramInfo.memberName);
        Log.d(TAG, "requestComplainFriend: "+paramInfo.objectName);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestComplainFriend(paramInfo);
        // On success only a fixed toast is shown; the returned Data is cast but not used. The
        // failure callbacks hide the loader without telling the user.
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                Log.d(TAG, "onSuccess: 请求成功");
                ToastUtil.show(PersonalActivity.this, "举报成功!");
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG, "onFailure: 请求失败");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                Log.d(TAG, "onDefeat: 请求失败");
                hideLoading();
            }
        });
    }

    //取消屏蔽朋友
    private void requestBackShield() {
        // Unshielding sends only the two member codes, as memberCode and objectCode; the block
        // requests use friendCode instead.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.objectCode = memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestBackShield(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // Success resets the label and isShield to false, so the next tap on the button
                // offers shielding again.
                Data data = (Data) response.data;
                Log.d(TAG, "onSuccess: 请求成功");
                mShieldTv.setText("屏蔽");
                isShield = false;
                ToastUtil.show(PersonalActivity.this, "解除屏蔽!");
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG, "onFailure: 请求失败");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                Log.d(TAG, "onDefeat: 请求失败");
                hideLoading();
            }
        });
    }

    //屏蔽朋友
    private void requestShieldFriend() {
        // Shielding sends both codes and both names. The user's own name comes from the "userinfo"
        // cache, as in requestComplainFriend.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        Data userInfo = (Data) SPUtils.get(this, "userinfo", null);
        paramInfo.memberName = userInfo.memberName;
        paramInfo.objectCode = memberCode;
        paramInfo.objectName = friendName;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestShieldFriends(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                Log.d(TAG, "onSuccess: 请求成功");
                // The label and flag change only here, after the server accepts, so a failed
                // request leaves the button in its previous state.
                mShieldTv.setText("已屏蔽");
                isShield = true;
                ToastUtil.show(PersonalActivity.this, "屏蔽成功!");
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG, "onFailure: 请求失败");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                Log.d(TAG, "onDefeat: 请求失败");
                hideLoading();
            }
        });
    }

    //取消拉黑
    private void requestBackBlack() {
        // Unblocking sends memberCode and friendCode. On success the label goes back to "拉黑好友" and
        // isBlack to false.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.friendCode = memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestBackBlack(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                mPullBlackTv.setText("拉黑好友");
                isBlack = false;
                ToastUtil.show(PersonalActivity.this, "已恢复为好友!");
                hideLoading();
            }

            // Failure and defeat only hide the loader; the flag and label stay as they were.
            @Override
            public void onFailure(String message) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                hideLoading();
            }
        });
    }

    //拉黑好友
    private void requestBlackFriend() {
        // Blocking mirrors requestBackBlack with the opposite outcome: success sets the label to
        // "取消拉黑" and isBlack to true.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.friendCode = memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestBlackFriends(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                mPullBlackTv.setText("取消拉黑");
                isBlack = true;
                ToastUtil.show(PersonalActivity.this, "好友已拉黑!");
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                hideLoading();
            }
        });
    }

    /**
     * Deletes the friendship for the signed-in user and the viewed member.
     */
    private void requestDeleteFriend(){
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.friendCode = memberCode;
        Log.d(TAG, "requestDeleteFriend  paramInfo.friendCode: "+ paramInfo.friendCode);
        Log.d(TAG, "requestDeleteFriend  Api.memberCode: "+ Api.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDelFriends(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(PersonalActivity.this, "好友已删除!");
                // After the server confirms, SugarUtils.deleteChat is called with both codes. The
                // loader is hidden before finish() closes the screen.
                SugarUtils.deleteChat(Api.memberCode, memberCode);
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
            }

            // Only this path toasts the server message; onFailure just hides the loader.
            @Override
            public void onDefeat(String code, String message) {
                ToastUtil.show(getApplicationContext(),message);
                hideLoading();
            }
        });
    }


    private void requestPersonal() {
        // No loading indicator is shown for this request; its callbacks fill the views in place.
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.friendCode = memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestPersonal(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // Stored for later use by the chat intent and by the report and shield requests.
                friendName = data.memberName;
                friendLogo = data.logo;
                // Loads the avatar into mHeadIv with the "circle" default applied.
                GlideLoader.init(PersonalActivity.this)
                        .applyDefault("circle")
                        .load(data.logo).into(mHeadIv);
                // An empty birthday shows "0岁".
                if (Utils.isEmpty(data.birthday)) {
                    mAgeTv.setText("0岁");
                } else {
                    // Only the year parts are compared: the current year minus the first four
                    // characters of birthday. Month and day do not change the age shown.
                    int year = Integer.parseInt(Utils.currentDate("year")) - Integer.parseInt(data.birthday.substring(0, 4));
                    mAgeTv.setText(year + "岁");
                }
                mNameTv.setText(data.memberName);
                // Only "1" gets the boy icon; any other sex value shows the girl icon.
                if (data.sex.equals("1")) {
                    mSexIv.setImageResource(R.mipmap.icon_boy);
                } else {
                    mSexIv.setImageResource(R.mipmap.icon_girl);
                }
                // The signature text goes into the intro field as it is.
                mIntroTv.setText(data.sign);
                // Any type other than "2" takes the personal branch, including values not covered
                // by the inline note.
                if (!data.type.equals("2")) {//2:公共号
                    //1:好友 2:非好友
                    if (memberCode.equals(Api.memberCode)) {//是自己，隐藏操作按钮
                        mPullBlackTv.setVisibility(View.GONE);
                        mSendMsgTv.setVisibility(View.GONE);
                        mDeleteTv.setVisibility(View.GONE);
                        mShieldTv.setVisibility(View.GONE);
                        mReportTv.setVisibility(View.GONE);
                    } else {//不是自己
                        // "1" only sets type and keeps the layout's labels. "2" also relabels the
                        // buttons. Any other value leaves type null.
                        if (data.isFriend.equals("1")) {
                            //好友，显示删除
                            type = "friend";
                        } else if (data.isFriend.equals("2")) {
                            //非好友，隐藏拉黑，发送改为打招呼，删除改为添加为好友
                            type = "nofriend";
                            mPullBlackTv.setVisibility(View.GONE);
                            mSendMsgTv.setText("打招呼");
                            // After relabelling, the delete button's tap sees type "nofriend" and
                            // opens JoinFriendActivity instead of deleting.
                            mDeleteTv.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.title_color));
                            mDeleteTv.setText("添加为好友");
                        }
                        //是否已拉黑
                        if (data.isblack.equals("1")){
                            //1:已拉黑
                            mPullBlackTv.setText("取消拉黑");
                            isBlack = true;
                        }else if (data.isblack.equals("2")){
                            mPullBlackTv.setText("拉黑好友");
                            isBlack = false;
                        }
                    }

                    if (data.isblack.equals("1")){
                        //1:已拉黑
                        mPullBlackTv.setText("取消拉黑");
                        isBlack = true;
                    }else if (data.isblack.equals("2")){
                        mPullBlackTv.setText("拉黑好友");
                        isBlack = false;
                    }

                    // Shield state uses "1" and "0", while block state uses "1" and "2". Any other
                    // value leaves isShield and the label unchanged.
                    if (data.isShield.equals("1")){
                        //1是屏蔽
                        mShieldTv.setText("已屏蔽");
                        isShield = true;
                    }else if (data.isShield.equals("0")){
                        mShieldTv.setText("屏蔽");
                        isShield = false;
                    }


                    // This check uses the memberCode inside the response rather than the Intent
                    // extra. It hides only the block, send and delete buttons.
                    if (data.memberCode.equals(Api.memberCode)) {
                        //隐藏拉黑删除发送消息
                        mPullBlackTv.setVisibility(View.GONE);
                        mSendMsgTv.setVisibility(View.GONE);
                        mDeleteTv.setVisibility(View.GONE);
                    }

                    if (data.isblack.equals("1")){
                        //1:已拉黑
                        mPullBlackTv.setText("取消拉黑");
                        isBlack = true;
                    }else if (data.isblack.equals("2")){
                        mPullBlackTv.setText("拉黑好友");
                        isBlack = false;
                    }

                } else {
                    //公共号
                    mDeleteTv.setVisibility(View.GONE);
                    mPullBlackTv.setVisibility(View.GONE);
                    mShieldTv.setVisibility(View.GONE);
                    mReportTv.setVisibility(View.GONE);
                }
            }

            // Both failure callbacks are empty, so the views keep their layout defaults and the
            // fields keep their initial values.
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onDefeat(String code, String message) {

            }
        });
    }
}
