/*
 * Lists the members of a group and lets the user set a member's nickname. initView reads the group
 * name, activityCode and type from the intent, sets up the adapter and pull-to-refresh, then loads
 * members with activityCode and Api.memberCode. When type is "1", tapping a row opens an
 * EditSignDialog. The text it reports is sent by requestChangeNickname together with that row's
 * member id, and a successful change reloads the list. The list field links these steps, because
 * the tapped row's position indexes it when the nickname request is built.
 */
package com.lorrilia.where.activity.chat;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.SetNicknameAdapter;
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
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

public class SetNicknameActivity extends BaseActivity {
    private static final String TAG = "SetNicknameActivity";
    /**
     * Group code sent with every member-list request.
     */
    public String activityCode;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.part_line)
    View partLine;
    @BindView(R.id.m_group_lv)
    ListView mGroupLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    private SetNicknameAdapter setNicknameAdapter;
    private List<PageInfo> items;
    private EditSignDialog signDialog;
    public String id;
    /**
     * Members from the last successful load, replaced on each load and indexed by row position
     * when renaming.
     */
    List<Data> list;
    /**
     * Intent value compared with "1" to decide whether renaming is allowed; it is also passed to
     * the adapter on every load.
     */
    public String type;

    @Override
    protected int setLayout() {
        return R.layout.activity_set_nickname;
    }

    @Override
    protected void initView() {
        String groupName = getIntent().getStringExtra("groupName");
        mTitleTv.setText(groupName);
        partLine.setVisibility(View.GONE);
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this, mRootCl);
        activityCode = getIntent().getStringExtra("activityCode");
        type = getIntent().getStringExtra("type");
        Log.d(TAG, "initView:.......: " + activityCode);
        setNicknameAdapter = new SetNicknameAdapter(this);
        mGroupLv.setAdapter(setNicknameAdapter);
        // Only pull-to-refresh is enabled, because the whole member list arrives in one response.
        refreshLayout.setEnableLoadMore(false);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The null check covers a refresh before any load has succeeded.
                if (list != null) {
                    list.clear();
                }
                // finishRefresh(3000) ends the pull indicator after 3000 ms, however long the
                // reload takes. The separate loading indicator follows the actual request.
                refreshLayout.finishRefresh(3000);
                requestGroupMember();
            }
        });
        setNicknameAdapter.setOnItemClickListener(new SetNicknameAdapter.OnItemClickListener() {
            @Override
            public void OnItem(View view, int itemPosition) {
                // Any type other than "1" only gets the toast, and no dialog opens.
                if (type.equals("1")) {
                    signDialog = new EditSignDialog(SetNicknameActivity.this);
                    signDialog.setTitle("设置昵称","请输入昵称");
                    signDialog.setOnStatusListener(new OnStatusListener() {
                        @Override
                        public void onStatus(int position, String status) {
                            // The dialog's own position argument is ignored; itemPosition from the
                            // tapped row picks the member.
                            requestChangeNickname(itemPosition,status);
                        }
                    });
                    signDialog.show();
                } else{
                    ToastUtil.show(getApplicationContext(),"只有群主才能设置标签");
                }
            }
        });
        requestGroupMember();
    }

    private void requestChangeNickname(int position, String nickName) {
        ParamInfo paramInfo = new ParamInfo();
        // position has to be inside the list from the last load, and that entry's id tells the
        // server whose nickname changes.
        paramInfo.id = list.get(position).id;
        paramInfo.nickName = nickName;
        Log.d(TAG, "requestHideLocation  paramInfo.id: " + paramInfo.id);
        Log.d(TAG, "requestHideLocation  paramInfo.nickName: " + paramInfo.nickName);
        Call<ResponseBean> call = NetWorkManager.getInstance()
                .getRequest()
                .requestMyLocation(paramInfo);
        HttpRequestUtil.httpRequest7(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Log.d(TAG, "onSuccess 1111111111: 请求成功");
                // Reloading after success shows the new nickname; failures are only logged and the
                // list stays as it was.
                requestGroupMember();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败");
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败");
            }
        });
    }

    private void requestGroupMember() {
        // The loader shown here is hidden in each of the three callbacks, so every outcome clears
        // it.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = activityCode;
        paramInfo.memberCode = Api.memberCode;
        Log.d(TAG, "requestGroupMember: "+paramInfo.activityCode);
        Log.d(TAG, "requestGroupMember: "+paramInfo.memberCode);
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance()
                .getRequest()
                .requestGroupMember(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Log.d(TAG, "onSuccess: 请求成功");
                // The new list replaces the field that requestChangeNickname indexes, and type is
                // handed to the adapter before the rows.
                list = (List<Data>) response.data;
                setNicknameAdapter.setType(type);
                setNicknameAdapter.setItems(list);
                setNicknameAdapter.notifyDataSetChanged();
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


    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        // Only the back arrow is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }


}
