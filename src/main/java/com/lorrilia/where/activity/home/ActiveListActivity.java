/*
 * Shows a paged list of activities for a city and position passed in by the launching Intent.
 * initView reads the city code and coordinates, attaches an ActiveAdapter to the list, wires
 * pull-to-refresh and load-more, and makes the first request. requestItems sends the current
 * pageNum with a page size of 10. Its callback replaces or appends rows in items, which the
 * adapter and the item-click handler share, and it switches the empty-state view and load-more.
 * Tapping a row opens ActiveDetailActivity with that row's activityCode.
 */
package com.lorrilia.where.activity.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ActiveAdapter;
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

/**
 * 活动列表
 */
public class ActiveListActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_active_lv)
    ListView mActiveLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read once from the launching Intent in initView, and each is null if that extra was not
     * supplied. Every request sends them unchanged.
     */
    String cityCode;
    String latitude;
    String longitude;
    ActiveAdapter activeAdapter;
    /**
     * Page numbers start at 1 and are sent as text. A refresh resets this to 1, and each load-more
     * raises it by one before the request is made; a load-more that fails takes it back.
     */
    int pageNum = 1;
    /**
     * Rows loaded so far across all pages. The adapter is given this same list, and OnItemClick
     * indexes it by list position.
     */
    List<PageInfo> items = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_active_list;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("活动列表");
        CommonUtils.setStatusBar(this, mRootCl);

        cityCode = getIntent().getStringExtra("cityCode");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        activeAdapter = new ActiveAdapter(this);
        activeAdapter.setType("active");
        mActiveLv.setAdapter(activeAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                requestItems();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // finishRefresh(3000) schedules the refresh indicator to close after 3000 ms even
                // if no reply comes. A successful reply calls finishRefresh() and closes it
                // sooner.
                refreshLayout.finishRefresh(3000);
                requestItems();
            }
        });

        // Loads page 1 as soon as the view is set up, without waiting for a pull.
        requestItems();
    }

    /**
     * 请求最新活动
     */
    private void requestItems() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.cityCode = cityCode;
        // For example, after two load-mores pageNum is 3, so page "3" is sent with size "10".
        paramInfo.page = pageNum + "";
        paramInfo.size = "10";

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestActives(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {

                Data data = (Data) response.data;
                // count must parse as a decimal integer, or parseInt throws. totalNum, which
                // CommonUtils.getPageNum derives from it, is compared with pageNum below to decide
                // whether load-more stays on.
                int totalNum = CommonUtils.getPageNum(Integer.parseInt(data.count));
                // A page-1 response replaces the old rows rather than being appended after them.
                // They stay until then, so a tap during a refresh still finds its row.
                if (pageNum == 1) {
                    items.clear();
                }
                items.addAll(data.data);
                activeAdapter.setItems(items);
                activeAdapter.notifyDataSetChanged();
                // The check runs after the merge, so an empty first page shows mShowLl and any
                // rows hide it.
                if (items.size() == 0) {
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
                // Load-more is switched off once the last page arrives, and on again when a
                // refresh brings a page that is not the last.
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
                // Undoes the increment from onLoadMore so that a later load-more asks for the same
                // page again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // Same rollback as onFailure, and the server's message is shown as a toast.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                ToastUtil.show(ActiveListActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }

    @OnItemClick(R.id.m_active_lv)
    public void OnItemClick(int position) {
        // Taps that Utils.isFastDoubleClick reports as a fast repeat are ignored.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, ActiveDetailActivity.class);
            // position indexes items directly, because the adapter was handed that same list.
            intent.putExtra("activeCode", items.get(position).activityCode);
            startActivity(intent);
        }
    }

}
