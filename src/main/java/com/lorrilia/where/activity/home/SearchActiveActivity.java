/*
 * Lets the user search activities by a text query and lists the matches. initView sets up the
 * status bar, an adapter in "search" mode and the ShowView placeholder, which is visible until
 * results arrive. Tapping the search label reads the input, rejects blank text with a toast, and
 * otherwise calls requestSearch. That request shows a loading state, replaces the adapter's list
 * with the response, and shows the placeholder again when nothing matched. Tapping a result opens
 * ActiveDetailActivity with that row's activityCode, taken from the same items list the adapter
 * shows.
 */
package com.lorrilia.where.activity.home;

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
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ActiveAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.ShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import retrofit2.Call;

public class SearchActiveActivity extends BaseActivity {


    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_active_lv)
    ListView mActiveLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ActiveAdapter activeAdapter;
    /**
     * Results of the latest successful search. Row taps index into this list, so it must stay the
     * same list the adapter displays.
     */
    List<Data> items;
    /**
     * Query text captured at tap time. requestSearch reads this field instead of the EditText.
     */
    String input;

    @Override
    protected int setLayout() {
        return R.layout.activity_search_active;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this, mRootLl);
        activeAdapter = new ActiveAdapter(this);
        activeAdapter.setType("search");
        mActiveLv.setAdapter(activeAdapter);
        // Shows the placeholder in state 1 before any search, the same state used later for an
        // empty result.
        mShowLl.show(1);
    }

    @OnClick({R.id.m_back_iv, R.id.m_search_tv})
    public void onViewClicked(View view) {
        // The back icon and the search label share this handler, and the view id selects the
        // branch.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_search_tv:
                input = mSearchEt.getText().toString();
                // Blank input never reaches the network. The user gets a prompt toast instead.
                if (Utils.isEmpty(input)) {
                    ToastUtil.show(this, "请输入您要搜索的内容");
                } else {
                    requestSearch();
                }
                break;
        }
    }

    private void requestSearch() {
        // Loading is shown before the call. onSuccess, onFailure and onDefeat each call
        // hideLoading to dismiss it.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.quertCriteria = input;
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestSearchActives(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The response data is cast to a raw List. The adapter receives this same
                // reference, so adapter rows and items stay in step.
                items = (List) response.data;
                activeAdapter.setList(items);
                activeAdapter.notifyDataSetChanged();
                // Zero results brings back the placeholder, and any results hide it. For example,
                // 3 results hide it, and 0 results show state 1.
                if (items.size() == 0) {
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(SearchActiveActivity.this, msg);
                hideLoading();
            }
        });
    }

    @OnItemClick(R.id.m_active_lv)
    public void OnItemClick(int position) {
        // Fast repeat taps are ignored, so one tap opens a single detail screen.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, ActiveDetailActivity.class);
            // The activity code is passed as "activeCode" to ActiveDetailActivity.
            intent.putExtra("activeCode", items.get(position).activityCode);
            startActivity(intent);
        }
    }


}
