/*
 * Searches merchants by keyword around the user's stored city and coordinates, then opens a tapped
 * merchant's info page in WebActivity. A tap on the search text reads the keyword into input, and
 * requestSearch sends it with values from Api. The success callback replaces items, refreshes the
 * adapter and shows or hides the empty view. The row click handler reads the same items list, so
 * the page it opens matches the rows shown after the last successful search.
 */
package com.lorrilia.where.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.WebActivity;
import com.lorrilia.where.adapter.StoreAdapter;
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

import java.util.List;

import retrofit2.Call;

/**
 * 商户搜索
 */
public class SearchStoreActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.m_store_lv)
    ListView mStoreLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    StoreAdapter storeAdapter;
    /**
     * Null until the first successful search; each success replaces it.
     */
    List<PageInfo> items;
    /**
     * The last submitted keyword, read by requestSearch when building the request.
     */
    String input;

    @Override
    protected int setLayout() {
        return R.layout.activity_search_store;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this,mRootLl);
        // The adapter starts empty; rows appear only after a search succeeds.
        storeAdapter = new StoreAdapter(this);
        mStoreLv.setAdapter(storeAdapter);
    }

    @OnClick({R.id.m_back_iv, R.id.m_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_search_tv:
                input = mSearchEt.getText().toString();
                // An empty keyword shows a hint and sends no request.
                if (Utils.isEmpty(input)) {
                    ToastUtil.show(this, "请输入您要搜索的内容");
                    return;
                } else
                    requestSearch();
                break;
        }
    }

    private void requestSearch() {
        // Every callback below calls hideLoading, so the loader closes on success, failure and
        // server rejection alike.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.cityCode = Api.cityCode;
        paramInfo.latitude = Api.latitude;
        paramInfo.longitude = Api.longitude;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.queryWord = input;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestSearchStore(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The cast assumes the response body is a Data; its inner data field is the list
                // of PageInfo rows.
                Data data = (Data) response.data;
                items = data.data;
                storeAdapter.setItems(items);
                storeAdapter.notifyDataSetChanged();
                // With no results the ShowView is shown in state 1 over the list; otherwise it is
                // hidden.
                if (items.size() == 0)
                    mShowLl.show(1);
                else
                    mShowLl.hide();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // Only a server rejection shows its message to the user; onFailure just closes the
                // loader.
                ToastUtil.show(SearchStoreActivity.this,msg);
                hideLoading();
            }
        });
    }

    @OnItemClick(R.id.m_store_lv)
    public void OnItemClick(int position) {
        // Rapid repeated taps are ignored so the page is not opened twice.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this,WebActivity.class);
            // position indexes items directly, which lines up with the list because the adapter
            // was given the same items.
            intent.putExtra("merchantCode", items.get(position).merchantCode);
            intent.putExtra("title", items.get(position).merchantName);
            // With merchantCode M1 and memberCode U9 the URL is Api.webUrl followed by
            // merchant/info?merchantCode=M1&memberCode=U9.
            intent.putExtra("url", Api.webUrl+"merchant/info?merchantCode=" + items.get(position).merchantCode+"&memberCode="+Api.memberCode);
            startActivity(intent);
        }
    }

}
