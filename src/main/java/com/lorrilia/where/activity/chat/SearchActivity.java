/*
 * Searches members by name and lists the matches; tapping a match opens that member's
 * PersonalActivity page. The search button reads the text field and rejects empty input with a
 * toast. Otherwise it sends memberName to the search endpoint. On success the returned entries are
 * stored in items and handed to the ChatRoomAdapter, and item clicks index into that same list. A
 * loading indicator covers the request and is hidden on success, failure and defeat.
 */
package com.lorrilia.where.activity.chat;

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

import java.util.List;

import retrofit2.Call;

public class SearchActivity extends BaseActivity {
    private static final String TAG = "SearchActivity";
    /**
     * Last submitted query text, read by requestSearch when it builds the request.
     */
    String search;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_chat_lv)
    ListView mChatLv;
    ChatRoomAdapter roomAdapter;
    /**
     * Latest result list, which stays null until the first successful search.
     */
    List<PageInfo> items;

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this, mRootLl);
        roomAdapter = new ChatRoomAdapter(this);
        roomAdapter.setIndex(1);
        mChatLv.setAdapter(roomAdapter);
    }

    @OnClick({R.id.m_back_iv, R.id.m_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_search_tv:
                search = mSearchEt.getText().toString();
                // An empty query shows a prompt and sends no request.
                if (Utils.isEmpty(search)) {
                    ToastUtil.show(this, "请输入您要搜索的内容");
                } else {
                    requestSearch();
                }
                break;
            default:
                break;
        }
    }
    @OnItemClick(R.id.m_chat_lv)
    public void OnOptionItemClick(int position) {
        // The double-click guard stops a quick second tap from opening the profile twice.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, PersonalActivity.class);
            // position indexes items, the list last given to the adapter. The entry's memberCode
            // travels under the key "result", the same key ScanActivity uses when it opens
            // PersonalActivity.
            intent.putExtra("result", items.get(position).memberCode);
            startActivity(intent);
        }
    }

    private void requestSearch() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberName = search;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance()
                .getRequest()
                .requestSearchFriends(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The page entries sit in the data field of the Data object inside the response.
                Data data = (Data) response.data;
                items = data.data;
                roomAdapter.setItems(items);
                roomAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                // A failure only dismisses the loader and leaves the previous results showing;
                // onDefeat also shows the server's message.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(SearchActivity.this, msg);
            }
        });
    }
}
