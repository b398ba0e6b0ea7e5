/*
 * Merchant sign-up form that either collects new store details or shows existing ones read-only.
 * The status extra picks the mode. For 1, the five text inputs are disabled, the address text
 * stops taking clicks, the submit button is hidden and requestData fills the form from the server
 * by merchant code. Any other status leaves the form empty and editable. Address, latitude and
 * longitude come back from a map screen through onActivityResult under request code 800.
 * Submitting checks the fields in a fixed order and shows a toast for the first problem; only when
 * all pass does requestCommit send the form and close the screen on success.
 */
package com.lorrilia.where.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.home.MapActivity;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import retrofit2.Call;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_store_name_et)
    EditText mStoreNameEt;
    @BindView(R.id.m_duty_num_et)
    EditText mDutyNumEt;
    @BindView(R.id.m_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.m_name_et)
    EditText mNameEt;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_wechat_et)
    EditText mWechatEt;
    @BindView(R.id.m_sure_tv)
    GradientView mSureTv;
    /**
     * Both come from the intent; status must be present because initView calls equals on it.
     */
    String status,merchantCode;
    String storeName;
    String dutyNum;
    String addr;            //经营地址
    /**
     * latitude, longitude and addr are set only from the map result, not typed by the user.
     */
    String latitude;
    String longitude;
    String name;
    String phone;
    String wechat;
    @Override
    protected int setLayout() {
        return R.layout.activity_mine_store;
    }

    @Override
    protected void initView() {
        status=getIntent().getStringExtra("status");
        merchantCode=getIntent().getStringExtra("merchantCode");
        mTitleTv.setText("商家入驻");
        CommonUtils.setStatusBar(this, mRootCl);
        // Only status 1 means read-only; any other value, such as 0, keeps the form editable and
        // loads nothing.
        if(status.equals("1")){
            mStoreNameEt.setEnabled(false);
            mDutyNumEt.setEnabled(false);
            mNameEt.setEnabled(false);
            mPhoneEt.setEnabled(false);
            mWechatEt.setEnabled(false);
            mAddrTv.setClickable(false);
            mSureTv.setVisibility(View.GONE);
            requestData();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_addr_tv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_addr_tv:
                Intent intent = new Intent();
                intent.setClass(this, MapActivity.class);
                // 800 is the request code onActivityResult checks before reading the picked place.
                startActivityForResult(intent, 800);
                break;
            case R.id.m_sure_tv:
                // The text fields are read again on each submit tap; the address is not, because
                // it is kept from the map result.
                storeName = mStoreNameEt.getText().toString();
                dutyNum = mDutyNumEt.getText().toString();
                name = mNameEt.getText().toString();
                phone = mPhoneEt.getText().toString();
                wechat = mWechatEt.getText().toString();
                // Checks run in order and only the first failure is shown; an empty contact name
                // together with a malformed phone reports only the missing name.
                if (Utils.isEmpty(storeName)) {
                    ToastUtil.show(this, "请输入商家名称");
                } else if (Utils.isEmpty(dutyNum)) {
                    ToastUtil.show(this, "请输入商家税号");
                } else if (Utils.isEmpty(addr)) {
                    ToastUtil.show(this, "请选择经营地址");
                } else if (Utils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入联系人");
                } else if (Utils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号");
                } else if (!Utils.isMobile(phone)) {
                    ToastUtil.show(this, "手机号格式不正确");
                } else if (Utils.isEmpty(wechat)) {
                    ToastUtil.show(this, "请输入微信号");
                } else {
                    requestCommit();
                }
                break;
        }
    }

    /**
     * Loads the saved store using the merchant code plus the current member code and fills the
     * disabled fields; only the address text is restored, not latitude or longitude.
     */
    private void requestData(){
        showLoading();
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.merchantCode=merchantCode;
        paramInfo.memberCode=Api.memberCode;
        Call<ResponseBean<Data>> call= NetWorkManager.getInstance().getRequest().requestStoreInfo(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data=(Data) responseBean.data;
                // The store details sit under MerchantBaseInfo inside the response data.
                Data baseInfo=data.MerchantBaseInfo;
                mStoreNameEt.setText(baseInfo.merchantName);
                mDutyNumEt.setText(baseInfo.dutyNum);
                mNameEt.setText(baseInfo.link);
                mPhoneEt.setText(baseInfo.phone);
                mWechatEt.setText(baseInfo.wechatNo);
                mAddrTv.setText(baseInfo.address);
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(StoreActivity.this,msg);
            }
        });
    }

    /**
     * Sends the values captured at the last submit tap, including the coordinates from the map,
     * together with the current member code.
     */
    private void requestCommit(){
        showLoading();
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.merchantName=storeName;
        paramInfo.dutyNum=dutyNum;
        paramInfo.address=addr;
        paramInfo.latitude=latitude;
        paramInfo.longitude=longitude;
        paramInfo.link=name;
        paramInfo.phone=phone;
        paramInfo.wechatNo=wechat;
        paramInfo.memberCode=Api.memberCode;
        Call<ResponseBean<Data>> call= NetWorkManager.getInstance().getRequest().requestCreateStore(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data=(Data) responseBean.data;
                ToastUtil.show(StoreActivity.this,"提交成功!");
                hideLoading();
                // The form closes only on success; a failure leaves it open with the entered
                // values.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(StoreActivity.this,msg);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any non-null result under code 800 overwrites all three
        // place values, while a null result keeps any place picked earlier.
        if (data != null) {
            if (requestCode == 800) {
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                addr = data.getStringExtra("addr");
                mAddrTv.setText(addr);
            }
        }
    }
}
