/*
 * Shows the members of one group in a list and opens a member's personal page when a row is
 * tapped. initView reads groupCode, activityCode and groupName from the launching intent and shows
 * the name as a provisional title. It then configures the adapter and calls requestItems. A
 * successful group-centre response replaces the title with the server's group name and hands the
 * member list to the adapter. Row taps look up the member in that same list, so they depend on the
 * request having succeeded first.
 */
package com.lorrilia.where.activity.home;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.chat.PersonalActivity;
import com.lorrilia.where.adapter.SelectAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.ShowView;

import java.util.List;

import retrofit2.Call;

public class GroupMemberActivity extends BaseActivity {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_member_lv)
    ListView mMemberLv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;
    /**
     * Adapter in mode 4, fed with the group's members in requestItems.
     */
    SelectAdapter memberAdapter;
    String groupCode;
    String activityCode;
    String groupName;
    /**
     * Member rows from the last successful response. This stays null until then, and
     * OnOptionItemClick indexes into it.
     */
    List<PageInfo> items;
    List<Data> list;

    @Override
    protected int setLayout() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initView() {
        groupCode = getIntent().getStringExtra("groupCode");
        mTitleTv.setText("跨年聚会群");
        CommonUtils.setStatusBar(this, mRootCl);
        activityCode = getIntent().getStringExtra("activityCode");
        groupName = getIntent().getStringExtra("groupName");
        // Overwrites the fixed title set two lines above with the name passed in the intent. If
        // the extra is missing this sets a null text.
        mTitleTv.setText(groupName);
        memberAdapter = new SelectAdapter(this);
        memberAdapter.setType(4);
        mMemberLv.setAdapter(memberAdapter);
        requestItems();
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends the group code and the current member's code, then updates the title and list from the
     * response's group and groupMembers.
     */
    private void requestItems() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.groupCode = groupCode;
        paramInfo.memberCode = Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestGroupCentre(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The callback's response is raw, so data is cast to Data. The member list and
                // group name are read from it without null checks.
                Data data = (Data) response.data;
                items = data.groupMembers;
                mTitleTv.setText(data.group.groupName);
                // The adapter gets the new list reference as the rows it counts and binds, then is
                // told to redraw.
                memberAdapter.setItems(items);
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            // onDefeat shows the server message to the user, while a transport failure only
            // dismisses the loading state.
            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(GroupMemberActivity.this, msg);
            }
        });
    }
    @OnItemClick(R.id.m_member_lv)
    public void OnOptionItemClick(int position){
        // isFastDoubleClick filters a second tap arriving too soon, so one tap does not open the
        // personal page twice.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, PersonalActivity.class);
            // The member's friendCode is passed under the "result" key, which PersonalActivity
            // reads as the user to show.
            intent.putExtra("result", items.get(position).friendCode);
            startActivity(intent);
        }
    }
}
