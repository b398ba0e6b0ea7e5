/*
 * Shows the chat tab: a four-cell grid of categories with a count on each cell, and a list below
 * whose rows follow the selected cell. Friend and store rows come from local records through
 * SugarUtils. Group rows are the local records for the group codes the server returns, and notice
 * rows come from a paged server request. The numbers list holds one count per cell and is filled
 * by addNumbers and the notice-count reply, then handed to the option adapter. The fields page and
 * index record the chosen cell, so the asynchronous replies and row clicks know which list is
 * showing, and an RxBus "refresh" event reloads everything.
 */
package com.lorrilia.where.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.chat.ChatActivity;
import com.lorrilia.where.activity.chat.MailListActivity;
import com.lorrilia.where.adapter.ChatRoomAdapter;
import com.lorrilia.where.adapter.OptionAdapter;
import com.lorrilia.where.dialog.ChatDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.SugarUtils;
import com.lorrilia.where.widget.ShowView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChatFragment extends BaseFragment {

    private static final String TAG = "ChatFragment";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;
    @BindView(R.id.m_contact_iv)
    ImageView mContactIv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_option_gv)
    GridView mOptionGv;
    @BindView(R.id.m_chat_lv)
    ListViewForScrollView mChatLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    @BindView(R.id.line)
    View line;
    OptionAdapter optionAdapter;
    ChatRoomAdapter roomAdapter;
    /**
     * infos and images are parallel arrays. Cell i of the grid is position i, which updateList and
     * OnItemClick read as 0 friend, 1 group, 2 store, 3 notices, so keep the order.
     */
    String[] infos = {"好友", "群聊", "商家", "系统"};
    int[] images = {R.mipmap.icon_chat_friend, R.mipmap.icon_chat_group, R.mipmap.icon_chat_store, R.mipmap.icon_chat_system};
    int chatNum;
    int pageNum = 1;//当前页
    /**
     * Notice rows from the last requestNotice reply; requestStatus reads them by list position.
     */
    List<PageInfo> items = new ArrayList<>();
    /**
     * Holds friend or store records, whichever of those two cells was loaded last; OnItemClick
     * reads it for index 0 and 2.
     */
    List<GroupInfo> list=new ArrayList<>();
    List<GroupInfo> groupList=new ArrayList<>();
    List<GroupInfo> storeList=new ArrayList<>();

    /**
     * Counts per grid cell in cell order: slots 0 to 2 come from addNumbers for friends, groups
     * and stores, and slot 3 comes from requestNoticeNum.
     */
    List<String> numbers = new ArrayList<>();
    /**
     * Last grid position clicked, 0 until a cell is chosen; OnItemClick and refreshData use it to
     * pick the list.
     */
    int index;
    /**
     * Always position + 1 of the selected cell, so the group reply can tell which list should be
     * visible when it arrives.
     */
    String page = "1";
    /**
     * Rebuilt on each group reply from the codes the server returns.
     */
    private List<String> groupCodes;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTv.setText("微聊");
        CommonUtils.setStatusBar(getActivity(), mRootLl);
        // Registration lets refreshData receive "refresh" events; onDestroy unregisters.
        RxBus.get().register(this);
        optionAdapter = new OptionAdapter(getActivity());
        optionAdapter.setSize(41, 41);
        optionAdapter.setType("1");
        optionAdapter.setImages(images);
        // The adapter receives images and infos as separate arrays, so their indexes must stay
        // aligned.
        optionAdapter.setInfos(infos);
        mOptionGv.setAdapter(optionAdapter);

        // Friend records are loaded first because the friend cell is what shows on open.
        list = SugarUtils.findRecordList("friend");

        //获取群聊内容
        groupList.clear();
        // The request is asynchronous, and its reply overwrites slot 1 of numbers, which the
        // addNumbers calls below must already have created.
        requestMyGroupItems();
        storeList = SugarUtils.findRecordList("store");
        // The call order fixes the slots at 0 friends, 1 groups, 2 stores; requestNoticeNum then
        // appends slot 3.
        addNumbers(list);
        // groupList was just cleared: its slot is counted again when requestMyGroupItems answers.
        addNumbers(groupList);
        addNumbers(storeList);
        requestNoticeNum();
        // With no friend records, the divider is hidden and the empty placeholder is shown.
        if (list.size() == 0) {
            line.setVisibility(View.GONE);
            mShowLl.show(1);
        } else {
            mShowLl.hide();
        }
        roomAdapter = new ChatRoomAdapter(getActivity());
        // Index 5 is used for friend, group and store rows and 2 for notice rows, matching
        // updateList.
        roomAdapter.setIndex(5);
        roomAdapter.setList(list);
        // An "agree" status is sent as "1"; any other status is sent as "2".
        roomAdapter.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                if (status.equals("agree")) {
                    requestStatus(position, "1");
                } else {
                    requestStatus(position, "2");
                }
            }
        });
        mChatLv.setAdapter(roomAdapter);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag(value = "refresh")}
    )
    public void refreshData(String data) {
        // Only the payload "chat" reloads. The slots rebuild in a new list, so the adapter keeps
        // its four until the notice count hands the new one over.
        if (data.equals("chat")) {
            list = SugarUtils.findRecordList("friend");
            groupList.clear();
            //获取群聊内容
            requestMyGroupItems();
            storeList = SugarUtils.findRecordList("store");
            // A fresh list makes addNumbers start again at slot 0; reusing the old one would push
            // the new counts past slot 3.
            numbers = new ArrayList<>();
            addNumbers(list);
            addNumbers(groupList);
            addNumbers(storeList);
            requestNoticeNum();
            // Redraws whichever cell was selected, so the visible rows match the reloaded data.
            updateList(index);
        }
    }

    /**
     * 获取我的群
     */
    private void requestMyGroupItems() {
        // Each of the three callbacks calls hideLoading, so the indicator ends on every outcome.
        showLoading();
        ParamInfo params=new ParamInfo();
        params.friendCode=Api.memberCode;
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestUpdateGroupList(params);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                hideLoading();
                // Clearing again here makes each reply replace the group rows instead of adding to
                // rows left by an earlier reply.
                groupList.clear();
                Log.d(TAG, "onSuccess: 请求成功");
                List<Data> data = (List<Data>) response.data;
                groupCodes = new ArrayList<>();
                // The server supplies only group codes; the rows themselves are read from local
                // records for each code.
                for (Data code : data) {
                    groupCodes.add(code.groupCode);
                }
                for (String code : groupCodes) {
                    Log.d(TAG, "onSuccess  code: "+code);
                    List<GroupInfo> groupRecord = SugarUtils.findGroupRecord(code);
                    groupList.addAll(groupRecord);
                }
                // Sums the per-group counts, so groups with 1 and 4 give "5" in slot 1.
                int groupNum = 0;
                for (GroupInfo info : groupList) {
                    groupNum += info.number;
                }
                numbers.set(1, "" + groupNum);
                optionAdapter.notifyDataSetChanged();
                // Page "1" and "3" both show list, which holds friends or stores depending on the
                // last load. Page "2" shows the groups just fetched, and page "4" refetches the
                // notices.
                if (page.equals("1")) {
                    roomAdapter.setIndex(5);
                    roomAdapter.setList(list);
                    roomAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        mShowLl.show(1);
                    } else {
                        mShowLl.hide();
                    }
                } else if (page.equals("2")) {
                    roomAdapter.setIndex(5);
                    roomAdapter.setList(groupList);
                    roomAdapter.notifyDataSetChanged();
                    if (groupList.size() == 0) {
                        mShowLl.show(1);
                    } else {
                        mShowLl.hide();
                    }

                } else if (page.equals("3")) {
                    roomAdapter.setIndex(5);
                    roomAdapter.setList(list);
                    roomAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        mShowLl.show(1);
                    } else {
                        mShowLl.hide();
                    }
                } else if (page.equals("4")) {
                    // Notice rows are redrawn from items, and then both the count and the rows are
                    // requested again.
                    roomAdapter.setIndex(2);
                    roomAdapter.notifyDataSetChanged();
                    requestNoticeNum();
                    requestNotice();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求失败111111     "+msg);
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: 请求失败222222");
                ToastUtil.show(getActivity(),  msg);
                hideLoading();
            }
        });
    }

    /**
     * Appends one count per list as the sum of its number fields, so numbers 2 and 3 give "5". A
     * null list appends nothing, which moves every later count down one slot.
     */
    private void addNumbers(List<GroupInfo> list) {
        if (list != null) {
            if (list.size() == 0) {
                // An empty list counts as "0" and also shows the placeholder.
                numbers.add("0");
                mShowLl.show(1);
            } else {
                int chatNum = 0;

                for (int i = 0; i < list.size(); i++) {
                    chatNum += list.get(i).number;
                }
                numbers.add("" + chatNum);
            }
        }
    }

    @OnClick({R.id.m_add_iv, R.id.m_contact_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_add_iv:
                ChatDialog chatDialog = new ChatDialog(getActivity());
                // The dialog is anchored at the top right of the window, with offsets of 9 and 65
                // dp converted to pixels.
                chatDialog.showAtLocation(mAddIv, Gravity.RIGHT | Gravity.TOP,
                        Utils.dip2px(getActivity(), 9), Utils.dip2px(getActivity(), 65));

                break;
            case R.id.m_contact_iv:
                CommonUtils.startActivity(getActivity(), MailListActivity.class);
                break;
        }
    }

    @OnItemClick({R.id.m_option_gv})
    public void OnOptionItemClick(int position) {
        // A rapid second tap is ignored. index is stored before updateList so that later row
        // clicks read the right list.
        if (!Utils.isFastDoubleClick()) {
            index = position;
            updateList(position);
        }
    }

    private void updateList(int position) {
        // Guards against calls before initView has created the adapter.
        if (roomAdapter != null) {
            if (position == 3) {
                page = "4";
                roomAdapter.setIndex(2);
                requestNoticeNum();
                requestNotice();
            } else if (position == 0) {
                page = "1";
                // Friend records are reread on each selection instead of reusing list, which may
                // hold store records.
                list = SugarUtils.findRecordList("friend");
                roomAdapter.setIndex(5);
                roomAdapter.setList(list);
                if (list.size() == 0) {
                    line.setVisibility(View.GONE);
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
            } else if (position == 1) {
                // The adapter gets groupList only when requestMyGroupItems returns, so the notify
                // below redraws the previous list.
                page = "2";
                groupList.clear();
                //获取群聊内容
                  requestMyGroupItems();

            } else if (position == 2) {
                page = "3";
                // Store records reuse the list field, so OnItemClick reads list for both index 0
                // and 2.
                list = SugarUtils.findRecordList("store");
                roomAdapter.setIndex(5);
                roomAdapter.setList(list);
                if (list.size() == 0) {
                    line.setVisibility(View.GONE);
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
            }
            // Runs after every branch, including the group branch, whose new rows arrive later.
            roomAdapter.notifyDataSetChanged();
        }
    }


    @OnItemClick({R.id.m_chat_lv})
    public void OnItemClick(int position) {
        // Notice rows (index 3) open nothing. position indexes list for index 0 and 2 and groupList
        // for index 1.
        if (!Utils.isFastDoubleClick() && index != 3) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ChatActivity.class);
            // Friend and store rows send the same extra keys and differ only in the type value;
            // group rows use group keys taken from groupList.
            if (index==0){
                intent.putExtra("type", "friend");
                intent.putExtra("friendCode", list.get(position).roomId);
                intent.putExtra("friendName", list.get(position).chatName);
                intent.putExtra("friendLogo", list.get(position).faceUrl);
            }else if (index==1){
                intent.putExtra("type", "group");
                intent.putExtra("groupCode", groupList.get(position).groupId);
                intent.putExtra("groupName", groupList.get(position).chatName);
                intent.putExtra("groupLogo", groupList.get(position).faceUrl);

            }else if (index==2){
                intent.putExtra("type", "store");
                intent.putExtra("friendCode", list.get(position).roomId);
                intent.putExtra("friendName", list.get(position).chatName);
                intent.putExtra("friendLogo", list.get(position).faceUrl);
            }else {
                intent.putExtra("type", "nofriend");
                intent.putExtra("friendCode", list.get(position).roomId);
            }

            startActivity(intent);

        }
    }

    //同意或拒绝加入活动
    private void requestStatus(int position, String status) {
        ParamInfo params = new ParamInfo();
        // position comes from the adapter row, which matches items because requestNotice sets both
        // together; the row's memberCode is sent as the sign-up code.
        params.signupCode = items.get(position).memberCode;
        params.activityCode = items.get(position).activityCode;
        params.id = items.get(position).id;
        params.status = status;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestAgree(params);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // A successful change reloads both the notice count and the notice rows, so the
                // badge and the list reflect the new status.
                requestNoticeNum();
                requestNotice();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(getActivity(), msg);
            }
        });

    }

    /**
     * Fetches the unread notice count, which always uses page "1" and size "10".
     */
    private void requestNoticeNum() {
        ParamInfo params = new ParamInfo();
        params.memberCode = Api.memberCode;
        params.page = "1";
        params.size = "10";
        Log.d(TAG, "requestNoticeNum: =========" + params.memberCode);
        Call<ResponseBean<String>> call = NetWorkManager.getInstance().getRequest().requestNoticeNum(params);
        HttpRequestUtil.httpRequest2(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                String data = (String) response.data;
                Log.d(TAG, "onSuccess: data:" + data);
                // The first reply after numbers is rebuilt appends the count as slot 3; later
                // replies overwrite slot 3 in place. For example, ["2","5","0"] becomes
                // ["2","5","0","7"].
                if (numbers.size() < 4) {
                    numbers.add(data);
                } else {
                    numbers.set(3, data);
                }
                optionAdapter.setNumbers(numbers);
                optionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(getActivity(),  msg);
            }
        });

    }


    /**
     * Fetches one page of notices at pageNum, ten per page, with a loading indicator that each
     * callback hides.
     */
    private void requestNotice() {
        showLoading();
        ParamInfo params = new ParamInfo();
        params.memberCode = Api.memberCode;
        params.page = pageNum + "";
        params.size = "10";
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestNotices(params);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;

                // Replaces items, which requestStatus indexes, in the adapter too, so its rows
                // always match items. An empty page shows the placeholder.
                items = data.data;
                roomAdapter.setItems(items);
                roomAdapter.notifyDataSetChanged();
                if (items.size() > 0) {
                    mShowLl.hide();
                } else {
                    line.setVisibility(View.GONE);
                    mShowLl.show(1);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(getActivity(), msg);
                hideLoading();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering to a destroyed
        // fragment.
        RxBus.get().unregister(this);
    }
}
