/*
 * Shows one group's details, namely the owner's name, avatar and star rating, a grid of members
 * and the group name, and lets the user report, rename, leave or disband the group, open its QR
 * code or open the nickname screen. initView reads the group code from the intent and calls
 * requestDetail once. That request's success callback fills the shared fields type, groupType,
 * activityCode and items, which the click handlers read later. type "1" means the current member
 * matches the group's memberCode and leads to disbanding; "2" means any other member and leads to
 * leaving. Each server action builds a ParamInfo, sends it through NetWorkManager and handles the
 * outcome in an HttpRequestCallback.
 */
package com.lorrilia.where.activity.chat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.mine.QrCodeActivity;
import com.lorrilia.where.adapter.OptionAdapter;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.dialog.EditSignDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;

public class GroupCentreActivity extends BaseActivity {
    private static final String TAG = "GroupCentreActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.part_line)
    View partLine;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_level_star)
    SimpleRatingBar mLevelStar;
    @BindView(R.id.m_member_gv)
    GridViewForScrollView mMemberGv;
    @BindView(R.id.m_show_tv)
    TextView mShowTv;
    @BindView(R.id.m_qrcode_ll)
    RelativeLayout mQrcodeLl;
    @BindView(R.id.m_group_ll)
    RelativeLayout mGroupLl;
    @BindView(R.id.m_group_name_tv)
    TextView mGroupNameTv;
    @BindView(R.id.m_dismiss_tv)
    TextView mDismissTv;
    @BindView(R.id.m_set_nickname_tv)
    TextView mSetNicknameTv;
    @BindView(R.id.m_report_tv)
    TextView mReportTv;
    /**
     * Adapter for the member grid; its count is 5 while collapsed and is switched between 5 and 0
     * by the show-all toggle.
     */
    OptionAdapter optionAdapter;
    /**
     * Set only by requestDetail: "1" when the group's memberCode equals Api.memberCode, "2"
     * otherwise; it stays unset until that response arrives.
     */
    String type;
    /**
     * Member list from the detail response; it is the same list given to the adapter, so grid
     * positions index into it.
     */
    List<PageInfo> items;
    /**
     * True while the member grid is expanded; flipped on each tap of mShowTv.
     */
    boolean isShow = false;
    /**
     * Taken from the intent and passed to the report and nickname screens; requestChange's
     * parameter of the same name shadows it, so a rename updates only the views.
     */
    private String groupName;
    /**
     * Taken from the intent; identifies the group in every request and is the QR content.
     */
    String groupCode;
    private PageInfo pageInfo;
    /**
     * Kept in a field so its listener can dismiss the same dialog after submitting.
     */
    private EditSignDialog complainDialog;
    /**
     * Filled from data.group.activityCode in requestDetail and forwarded to the nickname screen.
     */
    private String activityCode;
    /**
     * Copied from data.group.type; when type is "2", only "1" allows leaving, and any other value
     * shows a toast instead.
     */
    private String groupType;

    @Override
    protected int setLayout() {
        return R.layout.activity_group_centre;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("群中心");
        partLine.setVisibility(View.GONE);
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this, mRootCl);
        groupName = getIntent().getStringExtra("groupName");
        groupCode = getIntent().getStringExtra("groupCode");
        optionAdapter = new OptionAdapter(this);
        optionAdapter.setType("2");
        // The grid starts collapsed at 5, the same count the toggle restores.
        optionAdapter.setCount(5);
        optionAdapter.setSize(41, 41);
        mMemberGv.setAdapter(optionAdapter);
        requestDetail();
    }


    @OnClick({R.id.m_back_iv, R.id.m_report_tv, R.id.m_set_nickname_tv, R.id.m_group_ll, R.id.m_dismiss_tv, R.id.m_show_tv, R.id.m_qrcode_ll})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_report_tv:
                //举报群
                complainDialog = new EditSignDialog(this);
                complainDialog.setTitle("举报用户", "请描述用户的违规行为");
                // The text passed back as status becomes the report content, sent with complaint
                // type "1"; the dialog closes at once without waiting for the request.
                complainDialog.setOnStatusListener(new OnStatusListener() {
                    @Override
                    public void onStatus(int position, String status) {
                        Log.d(TAG, "onStatus: " + status);
                        requestComplainGroup("1", status);
                        complainDialog.dismiss();
                    }
                });
                complainDialog.show();
                break;
            case R.id.m_dismiss_tv:
                // A member who is not the matching owner (type "2") gets the leave flow, and
                // everyone else gets the disband flow.
                if (type.equals("2")) {
                    // Only groupType "1" offers the leave confirmation; for example, a group with
                    // type "2" falls through to the toast that says it cannot be left.
                    if (groupType.equals("1")) {
                        Log.d(TAG, "onViewClicked: 不是群主");
                        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                        confirmDialog.setCaption("温馨提示");
                        confirmDialog.setMessage("是否要退出群聊?");
                        confirmDialog.setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setPositiveButton("是", R.drawable.edit_yellow_left_10, R.color.white,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestOutGroup();
                                        confirmDialog.dismiss();
                                    }
                                });
                        confirmDialog.show();
                    } else {
                        ToastUtil.show(getApplicationContext(), "无法退出活动群");

                    }
                    break;
                } else {
                    // Disband confirmation; only the positive button calls requestCloseGroup, and
                    // both buttons dismiss the dialog.
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption("温馨提示");
                    confirmDialog.setMessage("是否要解散群聊?");
                    confirmDialog.setNegativeButton("否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("是", R.drawable.edit_yellow_left_10, R.color.white,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCloseGroup();
                                    confirmDialog.dismiss();
                                }
                            });
                    confirmDialog.show();

                }
                break;
            case R.id.m_group_ll:
                // Renaming is offered only when type is not "2"; the row itself is hidden
                // unless the detail response matched the current member.
                if (!type.equals("2")) {
                    EditSignDialog signDialog = new EditSignDialog(this);
                    signDialog.setTitle("修改群名称", "请输入群名称");
                    signDialog.setOnStatusListener(new OnStatusListener() {
                        @Override
                        public void onStatus(int position, String status) {
                            requestChange(status);
                        }
                    });
                    signDialog.show();
                }
                break;
            case R.id.m_qrcode_ll:
                // Opens the QR screen with kind "group" and the group code as its content.
                intent.setClass(this, QrCodeActivity.class);
                intent.putExtra("type", "group");
                intent.putExtra("content", groupCode);
                startActivity(intent);
                break;
            case R.id.m_set_nickname_tv:
                // Passes activityCode, which is still null if the detail response has not arrived,
                // together with the group name, code and type.
                intent.setClass(this, SetNicknameActivity.class);
                intent.putExtra("activityCode", activityCode);
                Log.d(TAG, "onViewClicked  activityCode: " + activityCode);
                intent.putExtra("groupName", groupName);
                intent.putExtra("content", groupCode);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.m_show_tv:
                // Example: the first tap sets isShow true, changes the label to collapse and sets
                // the count to 0; the second tap restores the label and the count of 5.
                // notifyDataSetChanged redraws the grid after each change.
                if (!isShow) {
                    isShow = true;
                    mShowTv.setText("收起");
                    optionAdapter.setCount(0);
                    optionAdapter.notifyDataSetChanged();
                } else {
                    isShow = false;
                    mShowTv.setText("查看全部");
                    optionAdapter.setCount(5);
                    optionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The parameter type shadows the field, so the report always carries the value given by the
     * caller. A loading indicator is shown first and hidden on success, failure and defeat alike.
     */
    private void requestComplainGroup(String type, String input) {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.objectCode = groupCode;
        paramInfo.type = type;
        // The reporter's name comes from the user record cached under the key "userinfo".
        Data data = (Data) SPUtils.get(this, "userinfo", null);
        paramInfo.memberName = data.memberName;
        paramInfo.objectName = groupName;
        paramInfo.content = input;
        Log.d(TAG, "requestComplainFriend: " + paramInfo.memberCode);
        Log.d(TAG, "requestComplainFriend: " + paramInfo.objectCode);
        Log.d(TAG, "requestComplainFriend: " + paramInfo.memberName);
        Log.d(TAG, "requestComplainFriend: " + paramInfo.objectName);
        Call<ResponseBean<Data>> call =
                NetWorkManager.getInstance().getRequest().requestComplainGroup(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                Log.d(TAG, "onSuccess: 请求成功");
                ToastUtil.show(GroupCentreActivity.this, "举报成功!");

                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败");
                hideLoading();
            }
        });
    }


    @OnItemClick(R.id.m_member_gv)
    public void OnOptionItemClick(int pos) {
        // Taps that follow another too quickly are ignored. The member at pos in items supplies
        // its friendCode, which is sent to the personal page under the key "result".
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, PersonalActivity.class);
            intent.putExtra("result", items.get(pos).friendCode);
            startActivity(intent);
        }
    }

    /**
     * 解散群
     */
    private void requestCloseGroup() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.groupCode = groupCode;
        paramInfo.memberCode = Api.memberCode;

        Call<ResponseBean<Data>> call =
                NetWorkManager.getInstance().getRequest().requestCloseGroup(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(GroupCentreActivity.this, msg);

            }
        });
    }


    /**
     * 退出群
     */
    private void requestOutGroup() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.groupCode = groupCode;
        paramInfo.friendCode = Api.memberCode;
        Log.d(TAG, "requestOutGroup: " + paramInfo.groupCode);
        Log.d(TAG, "requestOutGroup: " + paramInfo.friendCode);

        Call<ResponseBean<Data>> call =
                NetWorkManager.getInstance().getRequest().requestOutGroup(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {


                Log.d(TAG, "onSuccess: 请求成功");
                ToastUtil.show(getApplicationContext(), "退出群聊成功!");

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(GroupCentreActivity.this, msg);

            }
        });

    }

    /**
     * On success the new name, meaning this method's parameter, is written to the title and to the
     * group-name row. The row is null-checked because unbind clears the bound fields.
     */
    private void requestChange(String groupName) {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.groupCode = groupCode;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.groupName = groupName;

        Call<ResponseBean<Data>> call =
                NetWorkManager.getInstance().getRequest().requestChangeName(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {


                Data data = (Data) response.data;
                ToastUtil.show(GroupCentreActivity.this, "修改成功！");
                mTitleTv.setText(groupName);
                if (mGroupNameTv != null) {
                    mGroupNameTv.setText(groupName);
                }

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(GroupCentreActivity.this, msg);

            }
        });
    }

    /**
     * Populates the whole screen and sets the state that the click handlers depend on.
     */
    private void requestDetail() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.groupCode = groupCode;
        paramInfo.memberCode = Api.memberCode;
        Log.d(TAG, "requestDetail: " + paramInfo.groupCode);
        Log.d(TAG, "requestDetail: " + paramInfo.memberCode);


        Call<ResponseBean<Data>> call =
                NetWorkManager.getInstance().getRequest().requestGroupCentre(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // Read before the null check, so activityCode is stored even when the group has no
                // memberCode.
                activityCode = data.group.activityCode;
                // The remaining UI and state are filled only when group.memberCode is present;
                // otherwise type, groupType and items stay unset.
                if (data.group.memberCode != null) {
                    // Example: if the owner code equals Api.memberCode, the button shows the
                    // disband label, the nickname entry becomes visible and type becomes "1"; if
                    // not, the button shows the leave label, the nickname entry is hidden and type
                    // becomes "2".
                    if (data.group.memberCode.equals(Api.memberCode)) {
                        mDismissTv.setText("解散群聊");
                        mSetNicknameTv.setVisibility(View.VISIBLE);
                        type = "1";
                    } else {
                        mDismissTv.setText("退出群聊");
                        mSetNicknameTv.setVisibility(View.GONE);
                        type = "2";
                    }

                    Log.d(TAG, "onSuccess  activityCode: " + activityCode);
                    items = data.groupMembers;
                    // The name shown is data.memberName followed by an owner marker.
                    mNameTv.setText(data.memberName + "（群主）");
                    groupType = data.group.type;
                    GlideLoader.init(GroupCentreActivity.this).applyDefault("circle")
                            .load(data.memberLogo).into(mHeadIv);
                    // An empty star value shows a rating of 0; otherwise the value goes through
                    // CommonUtils.div before reaching the rating bar.
                    if (Utils.isEmpty(data.star)) {
                        mLevelStar.setRating(0);
                    } else {
                        mLevelStar.setRating(CommonUtils.div(data.star));
                    }
                    mTitleTv.setText(data.group.groupName);
                    mGroupNameTv.setText(data.group.groupName);
                    optionAdapter.setItems(items);
                    optionAdapter.notifyDataSetChanged();
                    // Example: with 3 members all of them fit the collapsed count of 5, so the
                    // toggle is hidden; with exactly 5 the toggle stays visible.
                    if (data.groupMembers.size() < 5) {
                        mShowTv.setVisibility(View.GONE);
                    }

                    Log.d(TAG, "onSuccess: " + data.memberCode);
                    Log.d(TAG, "onSuccess: " + Api.memberCode);

                    // Rename row visibility compares the top-level data.memberCode, not
                    // data.group.memberCode, with the current member.
                    if (data.memberCode.equals(Api.memberCode)) {
                        mGroupLl.setVisibility(View.VISIBLE);
                    } else {
                        mGroupLl.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(GroupCentreActivity.this, msg);

            }
        });
    }

}
