/*
 * Shows the user's friends in a list with letter section headers, counts how many are ticked, and
 * creates a group chat from the ticked ones. initView attaches the adapter and then calls
 * requestItems, which fills items from the server. Each tick or untick reported by the adapter
 * changes num. Pressing commit opens a name dialog; confirming it copies the ticked friends into
 * memberList and calls requestCommit. On success it broadcasts a refresh event, opens the new
 * group's chat as owner and closes this screen.
 */
package com.lorrilia.where.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.MailAdapter;
import com.lorrilia.where.dialog.EditSignDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.FixedData;
import com.lorrilia.where.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 创建群聊页面
 */
public class CreateGroupActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_num_tv)
    TextView mNumTv;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;
    @BindView(R.id.m_mail_lv)
    StickyListHeadersListView mMailLv;

    /**
     * Section letters from FixedData, handed to MailAdapter to build the sticky headers.
     */
    List<String> letters;
    MailAdapter mailAdapter;

    /**
     * Empty until requestItems succeeds, so confirming a name before that sends an empty
     * memberList.
     */
    List<Data> items = new ArrayList<>();
    /**
     * Rebuilt from items every time a group name is confirmed.
     */
    List<Data> memberList = new ArrayList<>();
    /**
     * Selection count shown in mNumTv; it follows the adapter's status callbacks and is not
     * recounted from items.
     */
    int num = 0;
    /**
     * Set from the dialog before requestCommit runs and reused as the groupName extra for
     * ChatActivity.
     */
    String groupName;

    @Override
    protected int setLayout() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initView() {

        mTitleTv.setText("创建群聊");
        CommonUtils.setStatusBar(this, mRootCl);
        letters = FixedData.getLetters();
        mailAdapter = new MailAdapter(this, letters);
        mailAdapter.setType("friend");
        // Status "1" counts as a tick and any other value as an untick; from 2 ticks, one untick
        // shows "共1位".
        mailAdapter.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                if (status.equals("1")) {
                    num++;
                } else {
                    // An untick at zero leaves num at 0, so the count never goes negative.
                    if (num == 0) {
                        num = 0;
                    } else {
                        num--;
                    }
                }
                mNumTv.setText("共" + num + "位");

            }
        });
        mMailLv.setAdapter(mailAdapter);
        mMailLv.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
                mailAdapter.getSectionForPosition(itemPosition);
            }
        });
        // Called last so the adapter is already attached when the friend list arrives.
        requestItems();
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                // The request is not sent on this click, only when the dialog reports the entered
                // name through onStatus.
                EditSignDialog signDialog = new EditSignDialog(this);
                signDialog.setTitle("创建群名称", "请输入群名称");
                signDialog.setOnStatusListener(new OnStatusListener() {
                    @Override
                    public void onStatus(int position, String status) {
                        groupName = status;
                        // Cleared first so confirming the dialog again does not add the same
                        // members twice.
                        memberList.clear();
                        for (int i = 0; i < items.size(); i++) {
                            // Only entries whose isChoice equals "1" become members; friend fields
                            // are copied into the member fields the create request uses.
                            if (items.get(i).isChoice.equals("1")) {
                                Data data = new Data();
                                data.memberName = items.get(i).friendName;
                                data.memberCode = items.get(i).friendCode;
                                data.logo = items.get(i).friendLogo;
                                memberList.add(data);
                            }
                        }
                        requestCommit();
                    }
                });
                signDialog.show();
                break;
        }
    }


    /**
     * 创建群聊
     */
    private void requestCommit() {
        // The creator's code, logo and name come from the user object stored under "userinfo", not
        // from Api.memberCode.
        final Data data = (Data) SPUtils.get(this, "userinfo", null);
        ParamInfo params = new ParamInfo();
        params.memberCode = data.memberCode;
        params.memberLogo = data.logo;
        params.memberName = data.memberName;
        params.groupName = groupName;
        params.memberList = memberList;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestCreateGroup(params);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {

            @Override
            public void onSuccess(ResponseBean info) {
                Data groupData = (Data) info.data;
                ToastUtil.show(CreateGroupActivity.this, "创建成功!");
                // Posts tag "refresh" with content "createGroup"; GroupActivity listens for
                // exactly this pair and reloads its list.
                RxBus.get().post("refresh", "createGroup");
                Intent intent = new Intent();
                intent.setClass(CreateGroupActivity.this, ChatActivity.class);
                // The creator always opens the chat as "group_owner", using the groupCode from the
                // response and the creator's own logo as the group logo.
                intent.putExtra("type", "group_owner");
                intent.putExtra("groupCode", groupData.groupCode);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupLogo",data.logo);
                startActivity(intent);
                // Closing this screen means Back from the chat skips the selection list.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // A network failure only hides the loading indicator; no message is shown and the
                // screen stays open.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // A server rejection shows its message and keeps the screen, so the user can try
                // again.
                ToastUtil.show(CreateGroupActivity.this, msg);
            }
        });
    }


    /**
     * 请求通讯录列表
     */
    private void requestItems() {
        ParamInfo params = new ParamInfo();
        // The friend query uses Api.memberCode, while requestCommit takes the creator from stored
        // user info.
        params.memberCode = Api.memberCode;
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestMyFriends(params);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {

            @Override
            public void onSuccess(ResponseBean info) {
                // The items reference is replaced rather than appended to, so the commit scan
                // reads the latest list.
                items = (List<Data>) info.data;
                mailAdapter.setItems(items);
                mailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(CreateGroupActivity.this, msg);
            }
        });
    }

}
