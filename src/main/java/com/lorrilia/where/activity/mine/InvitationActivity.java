/*
 * Lists the members the current member has invited, a page at a time, with pull-to-refresh and
 * load-more. setLayout gives the layout id, and initView wires the adapter and the refresh
 * listener, then loads page 1. requestMyInvite sends Api.memberCode and the page number and
 * appends the answer to items, the list the adapter shows. page and items are the shared state:
 * refresh resets both, load-more moves page forward, and a failed request moves it back.
 */
package com.lorrilia.where.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.lorrilia.where.adapter.InvitationAdapter;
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

public class InvitationActivity extends BaseActivity {
    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_invite_ll)
    ListView mInviteLl;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.part_line)
    View partLine;
    private InvitationAdapter invitationAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_invitation;
    }


    @Override
    protected void initView() {
        mTitleTv.setText("我的邀请");
        mRightIv.setVisibility(View.GONE);
        partLine.setVisibility(View.GONE);
        CommonUtils.setStatusBar(this, mRootCl);
        invitationAdapter = new InvitationAdapter(this);
        mInviteLl.setAdapter(invitationAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so that the call carries the next page
                // number.
                page++;
                requestMyInvite();
                // This ends only the refresh animation. The load-more state is finished when the
                // answer arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and emptying items before the request makes the first page
                // replace the old rows instead of following them.
                page = 1;
                if (items != null) {
                    items.clear();
                }
                requestMyInvite();
                refreshLayout.finishRefresh();
            }
        });
        requestMyInvite();
    }

    int page = 1;
    /**
     * Holds every page loaded since the last refresh; each success appends to it and hands the
     * whole list to the adapter.
     */
    List<PageInfo> items = new ArrayList<>();
private static final String TAG = "InvitationActivity";
    private void requestMyInvite() {
        // Each callback below calls hideLoading, so the indicator shown here is hidden whatever
        // the outcome.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.page = page + "";
        Log.d(TAG, "requestMyInvite  paramInfo.memberCode: "+paramInfo.memberCode);
        Log.d(TAG, "requestMyInvite  paramInfo.page: "+paramInfo.page);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestMyInvite(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback<Data>() {
            @Override
            public void onSuccess(ResponseBean<Data> response) {
                hideLoading();
                Data data = response.data;
                List<PageInfo> inviteList = data.data;
                // A null row list leaves items as they were, but the adapter and the empty view
                // are still refreshed.
                if (inviteList != null) {
                    items.addAll(inviteList);
                }
                invitationAdapter.setItems(items);
                invitationAdapter.notifyDataSetChanged();
                // The empty view depends on all loaded rows, not on this page alone, so an empty
                // later page keeps the list visible.
                if (items.size() == 0) {
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
                // Fewer than 10 rows marks the last page. For example, 7 rows ends load-more for
                // good, while exactly 10 allows another request, which may come back empty and end
                // it.
                if (inviteList != null && inviteList.size() < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                refreshLayout.finishRefresh();

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                // A failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                // The rollback matches onFailure: a failed page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                ToastUtil.show(InvitationActivity.this, msg);
            }
        });
    }

    /**
     * Only the back icon is bound to this handler, and it closes the activity.
     */
    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
