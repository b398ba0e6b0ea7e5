/*
 * Shows a paged list of albums for the member whose code arrives in the intent, with
 * pull-to-refresh and load-more. When that member is the logged-in user, it also offers create and
 * delete actions. pageNum and itemPagers are shared by every path: each reload sets pageNum to 1
 * and calls requestItems, which fetches 10 items per page and either replaces or extends
 * itemPagers. An RxBus "refresh" event triggers the same reload; the activity registers in
 * initView and unregisters in onDestroy.
 */
package com.lorrilia.where.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.AlbumAdapter;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.AlbumBean;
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

public class AlbumActivity extends BaseActivity {

    private static final String TAG = "AlbumActivity";

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_album_lv)
    ListViewForScrollView mAlbumLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    AlbumAdapter albumAdapter;
    /**
     * Next page to request, starting at 1; itemPagers is the one list object handed to the adapter
     * on every success.
     */
    int pageNum = 1;
    List<PageInfo> itemPagers = new ArrayList<>();
    String memberCode;
    /**
     * Either "other" or "mine", passed to the adapter to choose how rows are shown.
     */
    String type;

    @Override
    protected int setLayout() {
        return R.layout.activity_album;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decides the empty view from the list already held, before the new request returns.
        if (itemPagers.size() == 0) {
           mShowLl.show(1);
        }else {
            mShowLl.hide();
        }
        // onRestart also calls requestItems(), so returning to this screen starts two loads, both
        // from page 1.
        pageNum = 1;
        requestItems();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageNum = 1;
        requestItems();
    }

    @Override
    protected void initView() {
        mTitleTv.setText("相册");
        CommonUtils.setStatusBar(this, mRootCl);
        memberCode = getIntent().getStringExtra("memberCode");
        RxBus.get().register(this);
        type = "other";
        // The Create button and "mine" mode appear only when the intent's memberCode equals the
        // logged-in Api.memberCode; a missing extra leaves type as "other".
        if (memberCode != null && memberCode.equals(Api.memberCode))//就是自己本人
        {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("创建");
            type = "mine";
        }
        albumAdapter = new AlbumAdapter(this);
        albumAdapter.setType(type);
        // The listener gets the tapped row's position; the status string is not used here.
        albumAdapter.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                ConfirmDialog confirmDialog = new ConfirmDialog(AlbumActivity.this);
                confirmDialog.setMessage("确定删除该相册？");
                confirmDialog.setNegativeButton("取消", null);
                confirmDialog.setPositiveButton("确定", R.drawable.edit_yellow_left_10, R.color.title_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the dialog's confirm button is tapped, against
                        // itemPagers at that moment; requestDelete's success reloads from page 1
                        // again.
                        requestDelete(itemPagers.get(position).photoCode);
                        requestItems();
                        albumAdapter.notifyDataSetChanged();
                    }
                });
                confirmDialog.show();
            }
        });
        mAlbumLv.setAdapter(albumAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                itemPagers.clear();
                // Closes the refresh header after a 3000 ms delay at the latest; a successful load
                // closes it sooner via finishRefresh().
                refreshlayout.finishRefresh(3000);
                requestItems();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // A page above 1 makes onSuccess append instead of replace.
                pageNum++;
                requestItems();
            }
        });
        requestItems();
    }

    /**
     * Runs on the main thread for any post tagged "refresh"; the string payload is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void refresh(String str) {
        pageNum = 1;
        itemPagers.clear();
        refreshLayout.finishRefresh(3000);
        requestItems();
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // On return, onRestart and onResume reload the list from page 1, so a new album
                // shows up.
                CommonUtils.startActivity(this, CreateAlbumActivity.class);
                break;
        }
    }

    private void requestDelete(String photoCode) {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.photoCode = photoCode;
        paramInfo.memberCode = memberCode;
        // Deletes the album identified by photoCode under the page's memberCode.
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDelAl(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                hideLoading();
                pageNum = 1;
                itemPagers.clear();
                refreshLayout.finishRefresh(3000);
                requestItems();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                // A "400" result shows the empty view; other codes only hide the loading
                // indicator.
                if (code.equals("400")) {
                    mShowLl.show(1);
                }
            }
        });
    }

    private void requestItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        // The page string is captured in paramInfo, so onSuccess decides replace or append from
        // this request's page, not from pageNum at response time.
        paramInfo.page = pageNum + "";
        // Page size 10 matches the fewer-than-10 test in onSuccess.
        paramInfo.size = "10";
        paramInfo.memberCode = memberCode;
        Log.d(TAG, "requestItems: " + paramInfo.memberCode);
        Call<ResponseBean<AlbumBean>> call = NetWorkManager.getInstance().getRequest().requestAlbums(paramInfo);
        HttpRequestUtil.httpRequest5(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                AlbumBean data = (AlbumBean) response.data;
                Log.d(TAG, "onSuccess: 请求成功" + data.pager);
                // A null pager leaves the list, the empty view and the refresh header untouched.
                // Page 1 replaces the list; a later page is added after it.
                if (data.pager != null) {
                    if (paramInfo.page.equals("1")) {
                        itemPagers.clear();
                    }
                    itemPagers.addAll(data.pager.data);
                    // The same itemPagers object is passed each time, so the adapter always sees
                    // the merged list.
                    albumAdapter.setItems(itemPagers);
                    albumAdapter.notifyDataSetChanged();
                    if (itemPagers.size() == 0) {
                        mShowLl.show(1);
                    } else {
                        mShowLl.hide();
                    }
                    // Example: page 3 returning 4 items disables load-more and shows no more data;
                    // exactly 10 keeps load-more on, and if the next page comes back empty that
                    // request disables it.
                    if (data.pager.data.size() < 10) {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    }
                    refreshLayout.finishRefresh();
                }
                // Runs whether or not pager was present, so loading is always dismissed on
                // success.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败");
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败");
                hideLoading();
                if (code.equals("400")) {
                    mShowLl.show(1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to a destroyed
        // activity.
        RxBus.get().unregister(this);
    }

}
