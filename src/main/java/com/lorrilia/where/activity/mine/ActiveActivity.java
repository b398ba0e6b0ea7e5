/*
 * Shows the member's joined and launched activities in a paged, pull-to-refresh list, and lets the
 * member exit, dismiss or delete an item after confirming. Tapping a tab label sets index,
 * recolours the tabs, and then either reuses that tab's cached list or fetches it. Refresh,
 * load-more, onResume and the RxBus "refresh" event all go to requestJoinItems or
 * requestLaunchItems according to index. Each per-item action finds its row by position in its
 * tab's list, sends a request through NetWorkManager and HttpRequestUtil, and reloads page 1 of
 * that tab on success. The RxBus registration made in initView is undone in onDestroy.
 */
package com.lorrilia.where.activity.mine;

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
import com.lorrilia.where.OutActiveBean;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.home.ActiveDetailActivity;
import com.lorrilia.where.adapter.ActiveAdapter;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Lists the member's activities in two tabs that share one adapter. Index 0 shows joined
 * activities, paged by joinPageNum. Index 1 shows launched ones, paged by launchPageNum.
 */
public class ActiveActivity extends BaseActivity  {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_join_tv)
    TextView mJoinTv;
    @BindView(R.id.m_send_tv)
    TextView mSendTv;
    @BindView(R.id.m_active_lv)
    ListView mActiveLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private static final String TAG = "ActiveActivity";
    private TextView m_status_tv;
    private GradientView m_left_tv;

    /**
     * Selected tab: 0 for joined, 1 for launched. It decides which list and page counter every
     * refresh, load-more, reload and item tap uses.
     */
    int index = 0;
    /**
     * One adapter serves both tabs; setItems switches which list it displays.
     */
    ActiveAdapter activeAdapter;
    /**
     * Next page to request for the joined tab, counting from 1. It is reset to 1 before any full
     * reload and incremented by load-more.
     */
    int joinPageNum = 1;
    int launchPageNum = 1;
    /**
     * Rows received so far for each tab. Per-item actions and taps index into these by ListView
     * position, so each list must match what the adapter is currently showing.
     */
    List<PageInfo> joinItems = new ArrayList<>();
    List<PageInfo> launchItems = new ArrayList<>();


    @Override
    protected int setLayout()  {
        return R.layout.activity_active;
    }

    /**
     * Reloads the current tab from page 1 each time the screen comes back to the foreground, for
     * example on return from the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (index == 0){
            joinPageNum = 1;
            requestJoinItems();
        }else {
            launchPageNum = 1;
            requestLaunchItems();
        }
    }

    @Override
    protected void initView()  {
        mTitleTv.setText("我的活动");
        CommonUtils.setStatusBar(this,mRootCl);
        // Registered here and unregistered in onDestroy, so the refresh subscriber only gets
        // events while this screen exists.
        RxBus.get().register(this);

        // The adapter is given the type "myactive" before any items arrive. The listener below
        // receives a row position and an action string from it.
        activeAdapter = new ActiveAdapter(this);
        activeAdapter.setType("myactive");
        activeAdapter.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                // Each of the four recognised action strings opens a ConfirmDialog, and only its
                // positive button sends the request; any other status does nothing. "out" and
                // "delete_join" read joinItems, while "dismiss" and "delete_launch" read
                // launchItems.
                if (status.equals("out")){//退出活动
                    ConfirmDialog confirmDialog = new ConfirmDialog(ActiveActivity.this);
                    confirmDialog.setMessage("确定退出活动？");
                    confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("确定",R.drawable.edit_yellow_left_10,R.color.title_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exit request and the page-1 reload are sent one after the other
                            // without waiting for each other. requestOutActive's own onSuccess
                            // reloads page 1 again once the exit succeeds.
                            requestOutActive(position);
                            joinPageNum = 1;
                            requestJoinItems();
                            if (m_left_tv != null && m_status_tv !=null){
                                m_left_tv.setVisibility(View.GONE);
                            }
                        }
                    });
                    confirmDialog.show();
                }else if(status.equals("dismiss")){
                    ConfirmDialog confirmDialog = new ConfirmDialog(ActiveActivity.this);
                    confirmDialog.setMessage("确定要解散活动？");
                    confirmDialog.setNegativeButton("取消", null);
                    confirmDialog.setPositiveButton("确定",R.drawable.edit_yellow_left_10,R.color.title_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row comes from launchItems, and the list is reloaded only in the
                            // request's onSuccess.
                            requestDismissActive(position);
                            if (m_left_tv != null && m_status_tv !=null){
                                m_left_tv.setVisibility(View.GONE);
                                m_status_tv.setText("已解散");
                            }
                        }
                    });
                    confirmDialog.show();
                }else if(status.equals("delete_launch")){
                    ConfirmDialog confirmDialog = new ConfirmDialog(ActiveActivity.this);
                    confirmDialog.setMessage("确定要删除活动？");
                    confirmDialog.setNegativeButton("取消", null);
                    confirmDialog.setPositiveButton("确定",R.drawable.edit_yellow_left_10,R.color.title_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDeleteLaunchActive(position);
                        }
                    });
                    confirmDialog.show();
                }else if(status.equals("delete_join")){
                    ConfirmDialog confirmDialog = new ConfirmDialog(ActiveActivity.this);
                    confirmDialog.setMessage("确定要删除活动？");
                    confirmDialog.setNegativeButton("取消", null);
                    confirmDialog.setPositiveButton("确定",R.drawable.edit_yellow_left_10,R.color.title_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDeleteJoinActive(position);
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
        mActiveLv.setAdapter(activeAdapter);
        // Load-more advances only the selected tab's page counter and appends rows.
        // Pull-to-refresh clears that tab and restarts it at page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (index == 0) {
                    joinPageNum++;
                    requestJoinItems();
                }else {
                    launchPageNum++;
                    requestLaunchItems();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(3000) closes the header after 3000 ms if nothing closes it sooner.
                // A successful load calls finishRefresh right away.
                refreshLayout.finishRefresh(3000);
                if (index == 0) {
                    joinPageNum = 1;
                    // Once cleared, the tab's list is empty until the response arrives. Switching
                    // tabs in that window takes the fetch path in onViewClicked.
                    joinItems.clear();
                    requestJoinItems();
                }else {
                    launchPageNum = 1;
                    launchItems.clear();
                    requestLaunchItems();
                }

            }
        });
        // index starts at 0, so the first load is for the joined tab.
        requestJoinItems();
    }

    /**
     * Deletes a joined activity, identified by the row's activityCode and the logged-in
     * Api.memberCode, then reloads page 1 of the joined tab. onFailure only hides the loading
     * view, while onDefeat also shows the message it receives.
     */
    private void requestDeleteJoinActive(int position) {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        // position must still point at the same row in joinItems as when the dialog was opened.
        paramInfo.activityCode = joinItems.get(position).activityCode;
        paramInfo.memberCode = Api.memberCode;
        Log.d(TAG, "requestDismissActive: " + paramInfo.activityCode);
        Log.d(TAG, "requestDismissActive: " + paramInfo.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDeleteJoin(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(getApplicationContext(),"成功删除活动");
                joinPageNum = 1;
                requestJoinItems();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败1111111111111111");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败222222222222222222");
                hideLoading();
                ToastUtil.show(ActiveActivity.this,msg);
            }
        });
    }


    /**
     * Launched-tab counterpart of requestDeleteJoinActive. Both codes come from the launchItems
     * row, including that row's own memberCode, and success reloads page 1 of launchItems.
     */
    private void requestDeleteLaunchActive(int position) {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = launchItems.get(position).activityCode;
        paramInfo.memberCode = launchItems.get(position).memberCode;
        Log.d(TAG, "requestDismissActive: " + paramInfo.activityCode);
        Log.d(TAG, "requestDismissActive: " + paramInfo.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDeleteLaunch(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(getApplicationContext(),"成功删除活动");
                launchPageNum = 1;
                requestLaunchItems();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败1111111111111111");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败222222222222222222");
                hideLoading();
                ToastUtil.show(ActiveActivity.this,msg);
            }
        });
    }

    /**
     * RxBus subscriber for events tagged "refresh", delivered on the main thread. It ignores the
     * string payload and clears and reloads the selected tab from page 1, the same as a
     * pull-to-refresh.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refresh(String str){
        if (index == 0){
            joinPageNum = 1;
            joinItems.clear();
            requestJoinItems();
        }else {
            launchPageNum = 1;
            launchItems.clear();
            requestLaunchItems();
        }
    }

    /**
     * Dismisses a launched activity using the codes stored on its launchItems row, then reloads
     * page 1 of the launched tab. Failure handling matches the delete requests.
     */
    private void requestDismissActive(int position) {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = launchItems.get(position).activityCode;
        paramInfo.memberCode = launchItems.get(position).memberCode;
        Log.d(TAG, "requestDismissActive: " + paramInfo.activityCode);
        Log.d(TAG, "requestDismissActive: " + paramInfo.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDismissActive(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(ActiveActivity.this,"解散活动成功!");
                launchPageNum = 1;
                requestLaunchItems();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败1111111111111111");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败222222222222222222");
                hideLoading();
                ToastUtil.show(ActiveActivity.this,msg);
            }
        });
    }

    /**
     * Leaves a joined activity. The member code goes in signupCode rather than memberCode, and the
     * call goes through httpRequest6 with an OutActiveBean response instead of Data.
     */
    private void requestOutActive(int position) {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = joinItems.get(position).activityCode;
        paramInfo.signupCode = Api.memberCode;
        Log.d(TAG, "requestOutActive: " + paramInfo.activityCode);
        Log.d(TAG, "requestOutActive: " + paramInfo.signupCode);
        Call<ResponseBean<OutActiveBean>> call = NetWorkManager.getInstance().getRequest().requestOutActive(paramInfo);
        HttpRequestUtil.httpRequest6(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Log.d(TAG, "onSuccess: " + response);
                OutActiveBean data = (OutActiveBean) response.data;
                ToastUtil.show(ActiveActivity.this,"退出活动成功!");
                Log.d(TAG, "onSuccess: " + data);
                joinPageNum = 1;
                requestJoinItems();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(ActiveActivity.this,msg);
            }
        });
    }

    /**
     * Fetches one page of up to 10 activities launched by the member. Page 1 replaces launchItems,
     * a later page is added after it, and the adapter is pointed at the list.
     */
    private void requestLaunchItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        // page and size are sent as strings, and page is read back in onSuccess to decide whether
        // to replace or append.
        paramInfo.page = ""+launchPageNum;
        paramInfo.size = "10";
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestLaunchActives(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // The check uses the page this request asked for, not the current counter. A
                // page-1 response therefore replaces the list even if load-more changed
                // launchPageNum in the meantime.
                if (paramInfo.page.equals("1")) {
                    launchItems.clear();
                }
                launchItems.addAll(data.data);
                // setItems points the shared adapter at this tab's list, and notifyDataSetChanged
                // redraws the ListView.
                activeAdapter.setItems(launchItems);
                activeAdapter.notifyDataSetChanged();
                // ShowView gets show(1) when the tab has no rows and hide() otherwise.
                if (launchItems.size() == 0) {
                    mShowLl.show(1);
                }else {
                    mShowLl.hide();
                }
                // A short page ends paging. With size 10, pages of 10 and then 4 rows leave 14
                // items: the 4-row page disables load-more and marks no more data, while a full
                // page keeps load-more on.
                if(data.data.size() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                // Also closes any pull-to-refresh animation started in onRefresh.
                refreshLayout.finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(ActiveActivity.this,msg);
            }
        });
    }

    /**
     * Joined-tab counterpart of requestLaunchItems, filtered by signupCode and paged by joinPageNum.
     */
    private void requestJoinItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.signupCode = Api.memberCode;
        paramInfo.page = ""+joinPageNum;
        paramInfo.size = "10";
        Log.d(TAG, "requestJoinItems: " + paramInfo.signupCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestJoinActives(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                Log.d(TAG, "onSuccess: " + data.data.toString());
                // Same replace-on-page-1 rule as the launched tab, keyed on the page this request
                // asked for.
                if (paramInfo.page.equals("1")) {
                    joinItems.clear();
                }
                joinItems.addAll(data.data);
                activeAdapter.setItems(joinItems);
                activeAdapter.notifyDataSetChanged();
                if (joinItems.size() == 0 && mShowLl != null) {
                    mShowLl.show(1);
                }else {
                    mShowLl.hide();
                }
                if(data.data.size() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                refreshLayout.finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(ActiveActivity.this,msg);
            }
        });
    }

    /**
     * Tab taps set index first, because showView and every later refresh read it. A tab whose list
     * already has rows is shown from memory without a request. An empty one is fetched using its
     * current page counter.
     */
    @OnClick({R.id.m_back_iv, R.id.m_join_tv, R.id.m_send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_join_tv:
                index = 0;
                showView();
                if (joinItems.size() == 0) {
                    requestJoinItems();
                }else {
                    mShowLl.hide();
                    activeAdapter.setItems(joinItems);
                    activeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.m_send_tv:
                index = 1;
                showView();
                if (launchItems.size() == 0) {
                    requestLaunchItems();
                }else {
                    mShowLl.hide();
                    activeAdapter.setItems(launchItems);
                    activeAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Gives the selected tab the yellow background and the other tab the gray one, using left and
     * right drawables to match each label's side.
     */
    private void showView() {
        if (index == 0) {
            mJoinTv.setBackgroundResource(R.drawable.bg_yellow_left);
            mSendTv.setBackgroundResource(R.drawable.bg_gray_right);

        }else {
            mJoinTv.setBackgroundResource(R.drawable.bg_gray_left);
            mSendTv.setBackgroundResource(R.drawable.bg_yellow_right);
        }
    }

    /**
     * 跳转到活动详情页面
     * @param position
     */
    @OnItemClick(R.id.m_active_lv)
    public void OnItemClick(int position){
        // Utils.isFastDoubleClick filters out repeated taps. The extra "activeCode" carries the
        // tapped row's activityCode from the selected tab's list.
        if (!Utils.isFastDoubleClick()){
            Intent intent = new Intent();
            intent.setClass(this, ActiveDetailActivity.class);
            if (index == 0) {
                intent.putExtra("activeCode",joinItems.get(position).activityCode);
            }else {
                intent.putExtra("activeCode",launchItems.get(position).activityCode);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        RxBus.get().unregister(this);
    }
}
