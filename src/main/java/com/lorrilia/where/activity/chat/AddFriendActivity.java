/*
 * Shows the add-friend screen, a two-row option list drawn by a SelectAdapter, plus back and
 * search controls. Row 0 opens ScanActivity, row 1 opens NearActivity, and the search row opens
 * SearchActivity.
 */
package com.lorrilia.where.activity.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.SelectAdapter;
import com.lorrilia.where.utils.CommonUtils;

public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_function_lv)
    ListView mFunctionLv;

    SelectAdapter selectAdapter;
    /**
     * infos and images are parallel arrays: index i of each forms list row i. OnOptionItemClick
     * depends on this order, so adding a row means extending both arrays and the switch together.
     */
    String[] infos = {"扫一扫", "附近的人"};
    int[] images = {R.mipmap.icon_scan_blue,R.mipmap.icon_addr_red};
    String friendCode;
    @Override
    protected int setLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("添加好友");
        CommonUtils.setStatusBar(this, mRootCl);
        selectAdapter = new SelectAdapter(this);
        selectAdapter.setType(2);
        selectAdapter.setInfos(infos);
        selectAdapter.setImages(images);
        mFunctionLv.setAdapter(selectAdapter);
    }

    @OnClick({R.id.m_back_iv, R.id.m_search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_search_ll:
                CommonUtils.startActivity(this, SearchActivity.class);
                break;
        }
    }

    //选项菜单点击
    @OnItemClick(R.id.m_function_lv)
    public void OnOptionItemClick(int position) {
        // Taps that Utils.isFastDoubleClick flags are dropped before any screen is started.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case 0:
                CommonUtils.startActivity(this,ScanActivity.class);
                break;
            case 1:
                CommonUtils.startActivity(this,NearActivity.class);
                break;
        }
    }
}
