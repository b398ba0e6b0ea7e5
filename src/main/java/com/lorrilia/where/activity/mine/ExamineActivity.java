/*
 * Shows a fixed status screen titled for merchant onboarding, with an image and the text "under
 * review". Its back and confirm buttons both close the activity.
 */
package com.lorrilia.where.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.ShowView;

public class ExamineActivity extends BaseActivity {
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_show_ll)
    ShowView mShowLl;

    @Override
    protected int setLayout() {
        return R.layout.activity_examine;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("商家入驻");
        // The root layout is passed so CommonUtils can adjust it for the status bar.
        CommonUtils.setStatusBar(this, mRootCl);

        mShowLl.setDataImg(R.mipmap.ic_launcher);
        mShowLl.setDataTextStr("正在审核中……");
        mShowLl.show(1);
    }

    @OnClick({R.id.m_back_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Falls through: the back and confirm buttons both just finish the activity.
            case R.id.m_back_iv:
            case R.id.m_sure_tv:
                finish();
                break;
        }
    }
}
