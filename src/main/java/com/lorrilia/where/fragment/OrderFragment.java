/*
 * Shows an order list screen. newInstance packs a cateId string into the fragment's arguments, and
 * initView attaches an OrderAdapter to the list view bound from fragment_order.
 */
package com.lorrilia.where.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.lorrilia.where.R;
import com.lorrilia.where.adapter.OrderAdapter;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout  refreshLayout;
    @BindView(R.id.m_show_ll)
    ShowView            mShowLl;
    @BindView(R.id.m_order_lv)
    ListView            mOrderLv;

    OrderAdapter        orderAdapter;

    /**
     * Use this factory so cateId arrives through setArguments under the key "cateId".
     */
    public static OrderFragment newInstance(String cateId) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }


    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null)
            getArguments().getString("cateId");

        // The adapter is created with the activity and attached with no data; nothing in this
        // class loads orders into it.
        orderAdapter = new OrderAdapter(getActivity());
        mOrderLv.setAdapter(orderAdapter);
    }
}
