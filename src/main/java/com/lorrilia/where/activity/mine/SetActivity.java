/*
 * Settings screen that shows the image cache size and app version, and routes taps to cache
 * clearing, feedback, about, user agreement, update check and logout. Clearing the cache first
 * asks for confirmation and then sets the shown size to 0.0B without measuring it again. Logout
 * clears the stored user info, the TCP connection and the member code, then opens the login screen
 * in a fresh task and finishes this one.
 */
package com.lorrilia.where.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.glide.GlideCacheUtil;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.login.AgreementActivity;
import com.lorrilia.where.activity.login.LoginActivity;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.UpdateAppManager;

import net.quatafen.tcp.client.QuatafenTcpClient;

public class SetActivity extends BaseActivity {
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_clear_ll)
    LinearLayout mClearLl;
    @BindView(R.id.m_clear_tv)
    TextView mClearTv;
    @BindView(R.id.m_feedback_ll)
    LinearLayout mFeedbackLl;
    @BindView(R.id.m_us_ll)
    LinearLayout mUsLl;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.m_version_tv)
    TextView mVersionTv;
    @BindView(R.id.m_xieyi_ll)
    LinearLayout mXieyiLl;

    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("设置");
        CommonUtils.setStatusBar(this, mRootCl);
        // The size arrives from GlideCacheUtil as ready-made display text and is shown as is.
        mClearTv.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        // Prefixes V to the version name, so 1.2.0 shows as V1.2.0.
        mVersionTv.setText("V" + Utils.getVersionName(this));
    }

    @OnClick({R.id.m_back_iv, R.id.m_clear_ll, R.id.m_feedback_ll, R.id.m_outlogin_tv, R.id.m_us_ll,
            R.id.m_version_ll, R.id.m_xieyi_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_clear_ll:
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setCaption("温馨提示");
                confirmDialog.setMessage("是否要删除缓存?");
                confirmDialog.setNegativeButton("否", null);
                confirmDialog.setPositiveButton("是", R.drawable.edit_yellow_left_10, R.color.white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlideCacheUtil.getInstance().clearImageAllCache(SetActivity.this);
                        // The size text is set straight to zero rather than measured again after
                        // the clear.
                        mClearTv.setText("0.0B");
                        // confirmDialog is effectively final, which is what lets this anonymous
                        // listener refer to it and close it.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            case R.id.m_feedback_ll:
                //意见反馈
                CommonUtils.startActivity(this, FeedBackActivity.class);
                break;
            case R.id.m_us_ll:
                //关于我们
                CommonUtils.startActivity(this, AboutUsActivity.class);
                break;
            case R.id.m_xieyi_ll:
                //用户协议
                CommonUtils.startActivity(this, AgreementActivity.class);
                break;
            case R.id.m_version_ll:
                //检测版本
                new UpdateAppManager(this, 2).getUpdateMsg();
                break;
            case R.id.m_outlogin_tv:
                //退出登录
                SPUtils.remove(this, "userinfo");
                QuatafenTcpClient.getInstance().disconnect();
                Api.memberCode = "";
                // The login screen starts a new task, so the logged-in screens below this one
                // close with it.
                startActivity(new Intent(this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // Also finishes this settings screen itself, in addition to the task clear from
                // the start flags.
                finish();
                break;
        }
    }
}
