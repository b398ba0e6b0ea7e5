/*
 * Shows the order detail layout only; initView binds nothing and starts no request, so the screen
 * is static.
 */
package com.lorrilia.where.activity.mine;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;

public class OrderDetailActivity extends BaseActivity {


    @Override
    protected int setLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {

    }
}
