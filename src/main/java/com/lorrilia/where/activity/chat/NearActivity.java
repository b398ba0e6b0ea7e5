/*
 * Shows a paged list of nearby members, fetched with the stored location and member code, inside a
 * pull-to-refresh list. initView wires the adapter and the refresh/load-more listener, then loads
 * the first page. Refresh resets pageNum to 1 and clears the list, and load-more advances pageNum.
 * Both then call requestItems, whose callbacks append the rows, toggle the empty-state view and
 * end the refresh or load-more animation. pageNum and items are shared by the listener, the
 * request callbacks and the row-click handler, and tapping a row opens PersonalActivity with that
 * row's member code.
 */
package com.lorrilia.where.activity.chat;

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
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ChatRoomAdapter;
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

public class NearActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_chat_lv)
    ListView mChatLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    ChatRoomAdapter roomAdapter;

    /**
     * 1-based number of the page last requested. It is raised before a load-more request and
     * lowered again when that request fails.
     */
    int pageNum = 1;
    /**
     * Holds every row loaded since the last refresh, so adapter row positions index straight into
     * it.
     */
    List<PageInfo> items = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_near;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("附近的人");

        CommonUtils.setStatusBar(this, mRootCl);

        roomAdapter = new ChatRoomAdapter(this);
        roomAdapter.setIndex(3);
        mChatLv.setAdapter(roomAdapter);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced first so requestItems asks for the next page. The failure callbacks
                // undo this.
                pageNum++;
                requestItems();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clearing and notifying before the request removes stale rows at once rather than
                // leaving them until the new page arrives.
                items.clear();
                roomAdapter.notifyDataSetChanged();
                // Sets a three-second upper bound on the refresh animation. A successful response
                // ends it sooner through finishRefresh().
                refreshLayout.finishRefresh(3000);
                requestItems();
            }
        });

        requestItems();
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }

    @OnItemClick(R.id.m_chat_lv)
    public void OnOptionItemClick(int position){
        // Drops rapid repeat taps so that a single tap opens only one PersonalActivity.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, PersonalActivity.class);
            intent.putExtra("result", items.get(position).memberCode);
            startActivity(intent);
        }
    }

    private void requestItems(){
        ParamInfo paramInfo = new ParamInfo();

        paramInfo.latitude = Api.latitude;
        paramInfo.longitude = Api.longitude;
        paramInfo.memberCode = Api.memberCode;
        // Page and size are sent as strings, with ten rows per page.
        paramInfo.page = pageNum + "";
        paramInfo.size = "10";

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestNear(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean mResponseBean) {
                Data data = (Data) mResponseBean.data;

                // Number of pages, worked out from the server's total row count in data.count.
                int totalNum = CommonUtils.getPageNum(Integer.parseInt(data.count));

                // Appends, so rows build up page by page. Only onRefresh clears them.
                items.addAll(data.data);

                roomAdapter.setItems(items);
                roomAdapter.notifyDataSetChanged();

                if (items.size() == 0){
                    mShowLl.show(1);
                }else {
                    mShowLl.hide();
                }

                // Exact equality: with totalNum 3, loading page 3 turns off further load-more,
                // while pages 1 and 2 leave it enabled.
                if (pageNum == totalNum){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                }

                // Also needed for a pull-to-refresh request, which goes through this same
                // callback.
                refreshLayout.finishRefresh();

                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // Rolls back a failed load-more so the next attempt asks for the same page again.
                // Page 1 never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onDefeat(String resultCode, String msg) {
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                ToastUtil.show(NearActivity.this, msg);
            }
        });
    }

}
