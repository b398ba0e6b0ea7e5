/*
 * Shows the contacts page, which has three parts: a three-row menu leading to ApplyFriendActivity,
 * GroupActivity and StoreManageActivity; a friend list with sticky headers tied to a letter index;
 * and a blacklist. initView sets up the adapters and sends the notice-count, friend and blacklist
 * requests, and onResume and pull-to-refresh send the friend and blacklist requests again. Each
 * request callback writes its result into the matching adapter and notifies it. Tapping a
 * blacklist row opens PersonalActivity for that entry's friendCode.
 */
package com.lorrilia.where.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import butterknife.OnItemClick;

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.BlackAdapter;
import com.lorrilia.where.adapter.MailAdapter;
import com.lorrilia.where.adapter.SelectAdapter;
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

/**
 * 通讯录页面
 */
public class MailListActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_function_lv)
    ListViewForScrollView mFunctionLv;
    @BindView(R.id.m_mail_lv)
    StickyListHeadersListView mMailLv;
    @BindView(R.id.letter_index)
    LetterIndexView letterIndexView;
    @BindView(R.id.m_letter_tv)
    TextView mLetterTv;
    @BindView(R.id.m_black_lv)
    ListViewForScrollView mBlackLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MailAdapter mailAdapter;
    BlackAdapter blackAdapter;
    SelectAdapter selectAdapter;
    List<String> letters;
    /**
     * infos and images are parallel arrays: index i of both makes up row i of the function list.
     * OnOptionItemClick maps positions 0, 1 and 2 in this same order, so any reordering must be
     * done in all three places.
     */
    String[] infos = {"好友申请", "群聊", "商家管家"};
    int[] images = {R.mipmap.icon_apply_friend, R.mipmap.icon_group, R.mipmap.icon_manage};
    /**
     * items holds the friends list. blackItems holds the blacklist entries, and its indexes match the
     * rows of mBlackLv.
     */
    List<Data> items = new ArrayList<>();
    List<PageInfo> blackItems = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            List<Data> friends = (List<Data>) msg.obj;
            mailAdapter.setItems(friends);
            mailAdapter.notifyDataSetChanged();
        }
    };

    private static final String TAG = "MailListActivity";
    @Override
    protected int setLayout() {
        return R.layout.activity_mail_list;
    }

    @Override
    protected void onResume() {
        // Reloading here lets the friend list and the blacklist reflect changes made while another
        // page was in front.
        super.onResume();
        requestItems();
        requestBlackItems();
    }

    @Override
    protected void initView() {
        mTitleTv.setText("通讯录");
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_search);
        CommonUtils.setStatusBar(this, mRootCl);
        // Only pull-to-refresh is used, because neither the friend request nor the blacklist
        // request sets any paging fields.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestItems();
                requestBlackItems();
                // finishRefresh(2000) closes the refresh header after a fixed 2000 ms delay. It
                // does not wait for the two requests, which update the lists whenever they answer.
                refreshLayout.finishRefresh(2000);
            }
        });
        selectAdapter = new SelectAdapter(this);
        selectAdapter.setType(3);
        selectAdapter.setInfos(infos);
        selectAdapter.setImages(images);
        mFunctionLv.setAdapter(selectAdapter);

        letters = FixedData.getLetters();
        blackAdapter = new BlackAdapter(this);
        mBlackLv.setAdapter(blackAdapter);
        mailAdapter = new MailAdapter(this, letters);
        mailAdapter.setType("mail");
        mMailLv.setAdapter(mailAdapter);
        // mLetterTv is handed to the index view. Choosing a letter there asks mailAdapter for that
        // letter's position and scrolls the list to it.
        letterIndexView.setTextViewDialog(mLetterTv);
        letterIndexView.setUpdateListView(
                new LetterIndexView.UpdateListView() {
                    @Override
                    public void updateListView(String letter) {
                        int position = mailAdapter.getSelectPosition(letter);
                        mMailLv.setSelection(position);
                    }
                });
        // This is the reverse link. When the sticky header changes during a scroll, the header's
        // item position is mapped to a section and the index view is moved to it, so the index and
        // the list stay in step.
        mMailLv.setOnStickyHeaderChangedListener(
                new StickyListHeadersListView.OnStickyHeaderChangedListener() {
                    @Override
                    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long
                            headerId) {
                        int section = mailAdapter.getSectionForPosition(itemPosition);
                        letterIndexView.updateLetterIndexView(section);
                    }
                });
        // The notice count is fetched only here, not on resume or refresh, so it keeps the value
        // it had when initView ran.
        requestNoticeNum();
        requestItems();
        requestBlackItems();
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_iv:
                //跳转搜索页面
                CommonUtils.startActivity(this, SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @OnItemClick({R.id.m_function_lv})
    public void OnOptionItemClick(int position) {
        // Item clicks on the lists arrive without the debouncing used for view clicks, so this
        // handler returns early whenever Utils.isFastDoubleClick() is true.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Any position other than 0, 1 or 2 falls through without starting a page.
        if (position == 0) {
            CommonUtils.startActivity(this, ApplyFriendActivity.class);
        } else if (position == 1) {
            CommonUtils.startActivity(this, GroupActivity.class);
        } else if (position == 2) {
            CommonUtils.startActivity(this, StoreManageActivity.class);
        }
    }
    @OnItemClick({R.id.m_black_lv})
    public void OnBlackItemClick(int position) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
            // PersonalActivity receives the entry's friendCode under the "result" key, the same
            // key JoinFriendActivity reads its code from.
            Intent intent=new Intent();
            intent.setClass(this,PersonalActivity.class);
        Log.d(TAG, "OnBlackItemClick: "+items);
            // The row position indexes blackItems, the blacklist that requestBlackItems refills.
            intent.putExtra("result",blackItems.get(position).friendCode);
            startActivity(intent);
         }

    private void requestNoticeNum() {
        ParamInfo info = new ParamInfo();
        info.memberCode = Api.memberCode;
        // The page, size and type values are fixed for this count request. Its response data is a
        // plain string, which goes through httpRequest2 and is cast to String.
        info.page = "1";
        info.size = "10";
        info.type = "0";
        Call<ResponseBean<String>> call = NetWorkManager.getInstance().getRequest().requestNoticeNum(info);
        HttpRequestUtil.httpRequest2(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                String number = (String) bean.data;
                // The number string is handed to selectAdapter, which backs the menu list. A
                // failed call leaves the previously shown value in place.
                selectAdapter.setNumber(number);
                selectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String task) {

            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(MailListActivity.this, msg);
            }
        });
    }

    private void requestItems() {
        ParamInfo param = new ParamInfo();
        param.memberCode = Api.memberCode;
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestMyFriends(param);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Unlike blackItems, items gets a new list reference on each success, and that new
                // list is handed to mailAdapter.
                items = (List<Data>) bean.data;
                mailAdapter.setItems(items);
                mailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String task) {
                // A failed request only hides the loading indicator, and the adapter keeps
                // whatever it last showed.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(MailListActivity.this, msg);
            }
        });
    }

    private void requestBlackItems() {
        ParamInfo param = new ParamInfo();
        param.memberCode = Api.memberCode;
        Log.d(TAG, "requestBlackItems: "+param.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestBlackList(param);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // The blacklist response wraps its rows in a Data object whose data field holds
                // the list of PageInfo entries.
                Data data = (Data) bean.data;
                // blackItems is refilled in place instead of being reassigned, so OnBlackItemClick reads
                // the same instance. data.data must not be null, because ArrayList.addAll throws
                // on a null collection.
                blackItems.clear();
                blackItems.addAll(data.data);
                blackAdapter.setItems(blackItems);
                blackAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String task) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(MailListActivity.this, msg);
            }
        });
    }
}
