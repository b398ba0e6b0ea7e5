/*
 * Shows customer service contact options. The agent row asks the server for the system assistant's
 * member code and opens PersonalActivity with it. The two copy rows put a fixed account string on
 * the clipboard. The phone row asks for confirmation before it places a call. All taps go through
 * one click handler that switches on the view id.
 */
package com.lorrilia.where.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.chat.PersonalActivity;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import retrofit2.Call;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.ll_agent)
    LinearLayout ll_agent;
    @BindView(R.id.m_wechat_tv)
    TextView mWechatTv;
    @BindView(R.id.m_qq_tv)
    TextView mQqTv;
    @BindView(R.id.m_mobile_tv)
    TextView mMobileTv;
    String type;
    @Override
    protected int setLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        mTitleTv.setText("联系客服");
        CommonUtils.setStatusBar(this, mRootCl);

    }

    /**
     * Five ids share this handler, and each case handles one row.
     */
    @OnClick({R.id.m_back_iv, R.id.ll_agent, R.id.m_copy_wechat_ll, R.id.m_copy_qq_ll, R.id.m_mobile_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.ll_agent:
                requestSystemAssistantInfo();
                break;
            case R.id.m_copy_wechat_ll:
                // The WeChat and QQ rows copy the same string and show the same toast.
                CommonUtils.copy(this, "support_account");
                ToastUtil.show(this, "已复制");
                break;
            case R.id.m_copy_qq_ll:
                CommonUtils.copy(this, "support_account");
                ToastUtil.show(this, "已复制");
                break;
            case R.id.m_mobile_ll:
                // Only the positive button acts; the negative one is given no listener.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setCaption("提示");
                confirmDialog.setMessage("是否拨打电话");
                confirmDialog.setNegativeButton("否", null);
                confirmDialog
                        .setPositiveButton("是", R.drawable.edit_yellow_left_10, R.color.title_color, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, so it needs the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:10000000000");
                                intent.setData(data);
                                // From API 23 on, the permission is granted at runtime. If it is
                                // not granted, it is asked for and the call waits for the next tap.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                                        return;
                                    }
                                }
                                startActivity(intent);
                            }
                        });
                confirmDialog.show();
                break;
        }
    }

    /**
     * On success opens PersonalActivity with from set to "assist" and result set to the returned
     * member code; failures are ignored, so a failed request leaves the screen unchanged.
     */
    private void requestSystemAssistantInfo() {
        final Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestSystemAssistant();
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), PersonalActivity.class);
                intent.putExtra("from", "assist");
                intent.putExtra("result", data.memberCode);
                startActivity(intent);

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }
}
