/*
 * Shows the groups the user has joined and refreshes them on pull-down or when CreateGroupActivity
 * announces a new group. requestJoinItems appends the server's page to items, and every reload
 * path clears items first. The activity registers with RxBus in initView and unregisters in
 * onDestroy. Tapping a row opens ChatActivity as owner or member, decided by comparing the row's
 * friendCode with Api.memberCode.
 */
package com.lorrilia.where.activity.chat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.GroupBean;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.SelectAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的群聊
 */
public class GroupActivity extends BaseActivity {
    private static final String TAG = "GroupActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_group_lv)
    ListView mGroupLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    SelectAdapter selectAdapter;

    /**
     * Stays 1 here and load-more is disabled, so each load fetches only the first page of 10.
     */
    int pageNum = 1;
    /**
     * Filled with addAll, so every reload has to clear it first or rows repeat.
     */
    List<PageInfo> items = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_group;
    }

    @Override
    protected void initView() {

        mTitleTv.setText("群聊");
        mRightTv.setText("创建群聊");
        mRightTv.setVisibility(View.VISIBLE);
        CommonUtils.setStatusBar(this, mRootCl);
        // Needed for rechargeState to receive events; paired with unregister in onDestroy.
        RxBus.get().register(this);
        selectAdapter = new SelectAdapter(this);
        selectAdapter.setType(5);
        selectAdapter.setSize(25, 25);
        mGroupLv.setAdapter(selectAdapter);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stale rows disappear before the request; finishRefresh(3000) closes the refresh
                // header after a 3000 ms delay whatever the request returns.
                items.clear();
                selectAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(3000);
                requestJoinItems();
            }
        });


        requestJoinItems();
    }


    /**
     * Runs on the main thread for tag "refresh"; any content other than "createGroup" is ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void rechargeState(String content) {
        if (content.equals("createGroup")) {
            items.clear();
            selectAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(3000);
            // Repeats the pull-to-refresh steps so a newly created group shows up when the user
            // comes back.
            requestJoinItems();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                CommonUtils.startActivity(this, CreateGroupActivity.class);
                break;
        }
    }

    private void requestJoinItems() {
        // Every callback below calls hideLoading, so the indicator does not stay on after a
        // failure.
        showLoading();
        ParamInfo params = new ParamInfo();
        params.memberCode = Api.memberCode;
        // The page number and size are sent as strings.
        params.page = pageNum + "";
        params.size = "10";
        Log.d(TAG, "requestJoinItems: " + params.memberCode);
        Log.d(TAG, "requestJoinItems: " + params.page);
        Log.d(TAG, "requestJoinItems: " + params.size);


        Call<ResponseBean<GroupBean>> call = NetWorkManager.getInstance().getRequest().requestJoinGroupList(params);
        HttpRequestUtil.httpRequest4(call, new HttpRequestCallback() {

            @Override
            public void onSuccess(ResponseBean info) {
                Log.d(TAG, "onSuccess: 请求成功");
                GroupBean groupBean = (GroupBean) info.data;
                // Null data leaves the list as it was (empty after a reload), but loading is still
                // hidden.
                if (groupBean != null) {
                    items.addAll(groupBean.data);
                    // The same list object is passed each time, so the adapter and the click
                    // handler use the same positions.
                    selectAdapter.setItems(items);
                    selectAdapter.notifyDataSetChanged();
                }


                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败111111     " + msg);
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败222222");
                ToastUtil.show(GroupActivity.this, msg);
                hideLoading();
            }
        });


    }


    @OnItemClick({R.id.m_group_lv})
    public void OnOptionItemClick(int position) {
        // Ignores a tap that comes too soon after the previous one, so the chat is not opened
        // twice.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            // A row counts as owned when its friendCode equals the current member code; every
            // other row opens as "group".
            if (Api.memberCode.equals(items.get(position).friendCode)) {
                intent.putExtra("type", "group_owner");
            }else{
                intent.putExtra("type", "group");
            }
            intent.putExtra("groupCode", items.get(position).groupCode);
            intent.putExtra("groupName", items.get(position).groupName);
            intent.putExtra("groupLogo", items.get(position).friendLogo);
            // Unlike the owner path in CreateGroupActivity, this also passes the row's
            // activityCode.
            intent.putExtra("activityCode",items.get(position).activityCode);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RxBus from calling this closed activity.
        RxBus.get().unregister(this);
    }

}
