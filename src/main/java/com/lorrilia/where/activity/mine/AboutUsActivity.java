/*
 * Static about-us screen: it sets the title text, applies the status-bar styling to the root
 * layout, and closes with finish() when the back icon is tapped.
 */
package com.lorrilia.where.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;

    @Override
    protected int setLayout()  {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView()  {
        mTitleTv.setText("关于我们");
        CommonUtils.setStatusBar(this,mRootCl);
    }

    /**
     * The back icon is the only view with a handler here.
     */
    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }
}
