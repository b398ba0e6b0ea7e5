package com.lorrilia.where.activity.login;

import android.view.View;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;

/**
 * The user agreement, as plain text under a title bar with back.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this, findViewById(R.id.m_root_cl));
        findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
