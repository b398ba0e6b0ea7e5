/*
 * Lists friend requests for the current member (Api.memberCode) page by page, with pull-to-refresh
 * and load-more from a SmartRefreshLayout. items collects every loaded page and is the one list
 * the ChatRoomAdapter shows. pageNum is the page being requested and is shared by refresh,
 * load-more, the failure rollbacks and the reload after an action. Row buttons report "agree" or
 * "refund" through OnStatusListener, which sends requestDealApply with status 1 or 3. A successful
 * reply resets to page 1 and reloads the whole list.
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
import com.lorrilia.where.adapter.ChatRoomAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ApplyFriendActivity extends BaseActivity {
    private static final String TAG = "ApplyFriendActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.m_chat_lv)
    ListView mChatLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ChatRoomAdapter roomAdapter;

    /**
     * 1-based page number: load-more raises it before the request, and a failed request lowers it
     * again so the same page is retried.
     */
    int pageNum = 1;
    /**
     * Appended to by every successful page load, so it must be cleared whenever loading restarts
     * from page 1; otherwise rows would show twice.
     */
    List<PageInfo> items = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_apply_friend;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("好友申请");
        CommonUtils.setStatusBar(this, mRootCl);
        roomAdapter = new ChatRoomAdapter(this);
        roomAdapter.setIndex(4);
        roomAdapter.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                // position indexes straight into items, so the adapter must be showing this same
                // list. Any status other than "refund" or "agree" is ignored.
                if (status.equals("refund")) {
                    requestDealApply("3", items.get(position).noticeCode, items.get(position).objectCode,items.get(position).memberCode);
                } else if (status.equals("agree")) {
                    requestDealApply("1", items.get(position).noticeCode, items.get(position).objectCode,items.get(position).memberCode);
                }
            }
        });
        mChatLv.setAdapter(roomAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the failure callbacks in requestItems undo this step.
                pageNum = pageNum + 1;
                requestItems();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // Cleared before the request because onSuccess appends with addAll;
                // finishRefresh(3000) ends the pull animation after a 3000 ms delay.
                items.clear();
                refreshLayout.finishRefresh(3000);
                requestItems();
            }
        });
        requestItems();
    }

    /**
     * 处理好友申请
     */

    private void requestDealApply(String status, String noticeCode, String objectCode, String memberCode) {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.noticeCode = noticeCode;
        paramInfo.objectCode = objectCode;
        // The current user goes in memberCode, while the memberCode argument, the applicant's code
        // from the row, is sent as friendCode.
        paramInfo.memberCode = Api.memberCode;
        paramInfo.status = status;//处理申请 1 同意 3 拒绝
        paramInfo.friendCode = memberCode;
        Log.d(TAG, "requestDealApply: ==============" + paramInfo.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDealApply(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // After an accept or refuse succeeds, the list reloads from page 1 so the handled
                // request shows its new state.
                pageNum = 1;
                items.clear();
                refreshLayout.finishRefresh(3000);
                requestItems();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(ApplyFriendActivity.this, msg);
            }
        });
    }

    private void requestItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        // Asks for pages of 10 entries, sending the 1-based pageNum as the page.
        paramInfo.type = "0";
        paramInfo.memberCode = Api.memberCode;
        paramInfo.page = String.valueOf(pageNum);
        paramInfo.size = "10";
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestApplyFriends(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // data.count is a decimal string; if it is not one, parseInt throws
                // NumberFormatException. CommonUtils.getPageNum turns the total into the last page
                // number, which is checked below.
                int totalNum = CommonUtils.getPageNum(Integer.parseInt(data.count));
                items.addAll(data.data);
                roomAdapter.setItems(items);
                roomAdapter.notifyDataSetChanged();
                // An empty result hides the divider and shows the empty-state view in mode 1.
                if (items.size() == 0) {
                    line.setVisibility(View.GONE);
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
                // Only an exact match with the last page turns load-more off; otherwise it stays
                // on for the next page.
                if (pageNum == totalNum) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                refreshLayout.finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The page step is undone so the next load-more retries the same page; page 1
                // never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // Same rollback as onFailure, plus the server's message is shown as a toast.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                ToastUtil.show(ApplyFriendActivity.this, msg);
                hideLoading();
            }
        });
    }


    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }
}
