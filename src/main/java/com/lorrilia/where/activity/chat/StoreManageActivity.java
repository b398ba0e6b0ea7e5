/*
 * Shows store-management entries in a list with sticky letter headers and a side letter index,
 * loaded from the network and reloaded by pull-to-refresh. initView sets up the adapter, the index
 * and the header listener, then calls requestItems. The refresh listener clears memberFriendList
 * before calling requestItems again, so the flattened list is rebuilt rather than extended. On
 * success the response's Data groups replace items, and every group's memberFriendList is appended
 * to memberFriendList; both go to the adapter. The letter index and the sticky header stay in step
 * through the adapter's getSelectPosition and getSectionForPosition.
 */
package com.lorrilia.where.activity.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.StoreManageAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.FixedData;
import com.lorrilia.where.widget.LetterIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StoreManageActivity extends BaseActivity {

    private static final String TAG = "StoreManageActivity";

    /**
     * Created in initView; the request callback and the handler both use it, so neither may run
     * before initView.
     */
    StoreManageAdapter storeManageAdapter;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_mail_lv)
    StickyListHeadersListView mMailLv;
    @BindView(R.id.letter_index)
    LetterIndexView letterIndexView;
    @BindView(R.id.m_letter_tv)
    TextView mLetterTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    List<String> letters;
    /**
     * Starts empty so the adapter has a list before the first response; onSuccess replaces the
     * reference instead of filling this list.
     */
    List<Data> items = new ArrayList<>();
    /**
     * Only appended to in onSuccess, so every reload must clear it first to avoid duplicate
     * entries.
     */
    List<PageInfo> memberFriendList = new ArrayList<>();

    /**
     * Bound to the looper of the thread that creates the activity; the cast is unchecked, so
     * msg.obj must hold a List<Data>.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            List<Data> items = (List<Data>) msg.obj;
            storeManageAdapter.setItems(items);
            storeManageAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_store_manage;
    }

    @Override
    protected void initView() {

        mTitleTv.setText("商家管家");

        // Hidden, so its search icon is not shown; any click on it reaches onViewClicked's default
        // branch, which does nothing.
        mRightIv.setVisibility(View.GONE);
        mRightIv.setImageResource(R.mipmap.icon_search);

        // 顶部状态栏
        CommonUtils.setStatusBar(this, mRootCl);

        // 关闭上拉加载
        refreshLayout.setEnableLoadMore(false);
        // 设置刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Without this clear, each refresh would add the same friends to the list again.
                memberFriendList.clear();

                // 请求网络
                requestItems();
                // Ends the refresh animation after a fixed 2000 ms, whether or not the request has
                // returned.
                refreshLayout.finishRefresh(2000);
            }
        });

        // 获取字母索引列表
        letters = FixedData.getLetters();

        storeManageAdapter = new StoreManageAdapter(this, letters);
        storeManageAdapter.setType("store");
        // The first layout pass shows no rows until the response arrives.
        storeManageAdapter.setItems(items);
        mMailLv.setAdapter(storeManageAdapter);

        letterIndexView.setTextViewDialog(mLetterTv);
        // A touched letter is mapped by the adapter to a list position, and the list jumps there.
        letterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String currentChar) {
                int position = storeManageAdapter.getSelectPosition(currentChar);
                mMailLv.setSelection(position);
            }
        });

        // 吸附监听
        mMailLv.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
                // Converts the item under the new sticky header into a section so the index
                // highlights the matching letter.
                int section = storeManageAdapter.getSectionForPosition(itemPosition);
                letterIndexView.updateLetterIndexView(section);
            }
        });

        // 请求网络
        requestItems();

    }

    @OnClick({R.id.m_back_iv, R.id.m_right_iv})
    public void onViewClicked(View view) {
        // Only the back button has an action here.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void requestItems() {

        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;
        // The request carries the member code held in Api and a fixed type of "1".
        paramInfo.type = "1";

        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestStoreManage(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                Log.d(TAG, "onSuccess: 请求成功");

                // The loop below needs data.data and each group's memberFriendList to be non-null.
                items = (List<Data>) data.data;

                // Example: after a refresh, groups holding 3 and 2 friends leave memberFriendList
                // with 5 entries.
                for (Data item : items) {
                    memberFriendList.addAll(item.memberFriendList);
                }

                Log.d(TAG, "onSuccess: " + memberFriendList.size());

                storeManageAdapter.setItems(items);
                storeManageAdapter.setList(memberFriendList);
                storeManageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(String msg) {
                // On failure only the loading state is hidden; the adapter keeps its previous data
                // and no message is shown.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // The server's message is shown and the code is not used.
                ToastUtil.show(StoreManageActivity.this, msg);
            }
        });

    }

}
