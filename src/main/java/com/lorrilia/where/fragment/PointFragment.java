/*
 * Shows a paged list of point records for one merchant and type inside a pull-to-refresh layout.
 * initView reads the arguments set by newInstance, attaches the adapter and refresh listener, then
 * fetches the first page. A refresh resets pageNum to 1 and clears items, and a load-more raises
 * pageNum; both then call requestItems. requestItems asks for 10 records per page and appends each
 * successful page to the shared items list. It then toggles the empty view and stops load-more
 * once a page comes back short.
 */
package com.lorrilia.where.fragment;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.adapter.PointDetailAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PointFragment extends BaseFragment{

    @BindView(R.id.m_point_lv)
    ListView mPointLv;

    @BindView(R.id.m_show_ll)
    ShowView mShowLl;

    /**
     * The values go in a Bundle so they survive the fragment being recreated, and initView reads
     * them back with the same "index" and "merchantCode" keys.
     */
    public static PointFragment newInstance(int index,String merchantCode) {

        PointFragment fragment = new PointFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("merchantCode", merchantCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent as the request's type, as a string.
     */
    int index;
    private String merchantCode;
    /**
     * Holds every page loaded since the last refresh, and the adapter is handed this same list.
     */
    List<PageInfo> items = new ArrayList<>();
    PointDetailAdapter pointDetailAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_point;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments, index stays 0 and merchantCode stays null, and both are sent as they
        // are.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            merchantCode = getArguments().getString("merchantCode");
        }
        pointDetailAdapter = new PointDetailAdapter(getActivity());
        mPointLv.setAdapter(pointDetailAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                requestItems();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum=1;
                items.clear();
                // Schedules the header to close after 3000 ms. onFailure never calls
                // finishRefresh, so this delay is what ends a refresh that fails.
                refreshLayout.finishRefresh(3000);
                requestItems();
            }
        });
        requestItems();
    }
    /**
     * The page number starts at 1, so two load-mores after the first request ask for page 3.
     */
    int pageNum=1;
    private void requestItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode =  Api.memberCode;
        // Page and size are sent as strings.
        paramInfo.page = pageNum+"";
        paramInfo.size = "10";
        paramInfo.type = index+"";
        paramInfo.merchantCode = merchantCode;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestPointList(paramInfo);

        HttpRequestUtil.httpRequest(call, new HttpRequestCallback<Data>() {
            @Override
            public void onSuccess(ResponseBean<Data> data) {

                // The response wraps a Data object, and its own data field holds this page's
                // records.
                Data page=data.data;
                items.addAll(page.data);
                pointDetailAdapter.setItems(items);
                pointDetailAdapter.notifyDataSetChanged();
                // This checks the accumulated list, so the empty view appears only when nothing
                // has loaded at all, not when a later page is empty.
                if(items.size()==0){
                    mShowLl.show(1);
                }else {
                    mShowLl.hide();
                }
                // A page shorter than the size of 10 is taken as the last one. For example, 7
                // records on page 3 turns load-more off, while exactly 10 leaves it on even if no
                // page 4 exists.
                if(page.data.size()<10) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    // A full page, e.g. after a refresh, turns load-more back on.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                refreshLayout.finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // The page did not arrive, so the next load-more asks for it again.
                if(pageNum>1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // The server's message is shown, and pageNum is left unchanged.
                refreshLayout.finishLoadMore();
                hideLoading();
                ToastUtil.show(getActivity(),msg);
            }

        });

    }
}
