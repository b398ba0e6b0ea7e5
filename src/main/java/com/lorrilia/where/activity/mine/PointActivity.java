/*
 * Shows the member's point records as a paged list with pull-to-refresh and load-more. initView
 * attaches the adapter and the refresh listener and asks for page 1. Every request goes through
 * requestItems, which sends the current pageNum with a page size of 10 and appends the returned
 * records to items, the list the adapter is given and item clicks read. Refresh resets paging and
 * clears items first, load-more advances the page, and failures step the page back. Tapping a
 * record opens PointDetailsActivity with that record's merchantCode.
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

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.PointAdapter;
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

public class PointActivity extends BaseActivity {
    private static final String TAG = "PointActivity";

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.part_line)
    View mPartLine;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_point_lv)
    ListView mPointLv;
    PointAdapter pointAdapter;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number. Load-more increments it before requesting, and a failed load-more
     * takes it back; refresh resets it to 1.
     */
    int pageNum = 1;
    /**
     * All records loaded so far across pages; only refresh empties it.
     */
    List<PageInfo> items = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.activity_point;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("我的积分");
        CommonUtils.setStatusBar(this, mRootCl);
        pointAdapter = new PointAdapter(this);
        mPointLv.setAdapter(pointAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                requestItems();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // Cleared before the request so page 1 replaces the old list rather than extending
                // it.
                items.clear();
                // Schedules the refresh animation to close after 3000 ms; the failure handlers
                // only finish load-more, so this delay is what closes a refresh that fails.
                refreshLayout.finishRefresh(3000);
                requestItems();
            }
        });
        requestItems();
    }

    private void requestItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        paramInfo.page = pageNum + "";
        // Must match the 10 checked in onSuccess: a page shorter than this is treated as the last.
        paramInfo.size = "10";
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestPoints(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                items.addAll(data.data);
                pointAdapter.setItems(items);
                pointAdapter.notifyDataSetChanged();
                // Tests the accumulated list, so the empty view appears only when nothing at all
                // has loaded, not when a later page comes back empty.
                if (items.size() == 0) {
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
                // Example with 23 records: pages 1 and 2 bring 10 each and keep load-more on; page
                // 3 brings 3, so load-more is turned off. With exactly 20 records the cut-off
                // comes one request later, when page 3 returns 0.
                if (data.data.size() < 10) {
                    //不足一页，没有更多数据
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    //还有更多数据
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                refreshLayout.finishRefresh();
                hideLoading();
            }
            @Override
            public void onFailure(String msg) {
                // A failed page is asked for again by the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
            }
            @Override
            public void onDefeat(String code, String msg) {
                // Same page step-back as onFailure, and the server's message is shown as a toast.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
                ToastUtil.show(PointActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }

    @OnItemClick(R.id.m_point_lv)
    public void OnOptionItemClick(int position) {
        if (!Utils.isFastDoubleClick()) {
            // position indexes items directly because items is the list handed to the adapter and
            // no header rows are added to the ListView.
            String merchantCode = items.get(position).merchantCode;
            Log.d(TAG, "OnOptionItemClick: " + items.get(position).merchantCode);
            Intent intent = new Intent(this, PointDetailsActivity.class);
            // PointDetailsActivity reads this extra under the same key.
            intent.putExtra("merchantCode", merchantCode);
            startActivity(intent);
        }
    }

}
