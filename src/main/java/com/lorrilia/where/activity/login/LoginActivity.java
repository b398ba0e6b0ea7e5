/*
 * Logs the user in through the platform account selected by SHARE_MEDIA.WEIXIN and registers the
 * result with the server. Login is refused until the agreement box is checked; otherwise
 * UMShareAPI fetches the platform profile and reports to authListener. onComplete maps the profile
 * into ParamInfo together with the invite code from InviteCodeActivity and sends it with
 * requestWechat. On success the member code goes into Api, the first-launch flag is cleared and
 * the user is cached for ADActivity's next start. A TCP client is then started on a background
 * thread, and MainActivity replaces this screen.
 */
package com.lorrilia.where.activity.login;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestBean;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.MainActivity;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.exception.ServiceException;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.m_check_iv)
    CheckBox mCheckIv;
    String inviteNo;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    UMShareAPI mShareAPI;
    /**
     * Mirrors the agreement checkbox and starts true, so login is allowed until the box is
     * unchecked.
     */
    boolean isCheck = true;
    private static final String TAG = "LoginActivity";

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this,mTitleTv);
        inviteNo=getIntent().getStringExtra("inviteNo");
        // Coming from ADActivity carries no extra; the code is then replaced by an empty string
        // before it is sent.
        if (Utils.isEmpty(inviteNo)){
            inviteNo="";
        }
        mShareAPI = UMShareAPI.get(LoginActivity.this);

        mCheckIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isCheck = isChecked;
                mCheckIv.setChecked(isChecked);
            }
        });
    }

    @OnClick({R.id.m_login_tv, R.id.m_xieyi_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_login_tv:
                if (!isCheck){
                    ToastUtil.show(this,"请先阅读并同意《用户协议》");
                    return;
                }
                // The profile arrives later on authListener; nothing here waits for it.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.m_xieyi_ll:
                Log.d(TAG, "onViewClicked: 点击了用户协议===========");
                CommonUtils.startActivity(this,AgreementActivity.class);
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid = data.get("openid");
            // The unionid value becomes loginName here and unionId in the request.
            String loginName=data.get("unionid");
            String memberName = data.get("name");
            String logo = data.get("iconurl");
            String sexStr = data.get("gender");
            String sex;
            // Only the exact value "男" maps to "1"; any other gender text maps to "2".
            if (sexStr.equals("男")){
                sex="1";
            }else{
                sex="2";
            }
            requestUserInfos(openid, loginName,memberName,logo,sex);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    private void requestUserInfos(String openid, String unionId, String memberName, String logo, String sex) {
        ParamInfo info = new ParamInfo();
        info.openid = openid;
        info.unionId = unionId;
        info.nickName = memberName;
        info.logo = logo;
        info.sex = sex;
        info.inviteNo = inviteNo;
        NetWorkManager.getInstance();
        Call<ResponseBean<Data>> call = NetWorkManager.getRequest().requestWechat(info);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                Api.memberCode = data.memberCode;
                // The flag is only written while it is still true. After that, ADActivity stops
                // sending new starts to the invite screen.
                boolean isFirst = (boolean) SPUtils.get(LoginActivity.this,"isFrist",true);
                if (isFirst){
                    SPUtils.put(LoginActivity.this,"isFrist",false);
                }

                // This cached object is what ADActivity reads on later starts to skip login.
                SPUtils.put(LoginActivity.this,"userinfo",data);
                Thread tcpThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 建议在子线程中初始化并连接tcp服务
                        String host = System.getProperty("where.tcp.host", "203.0.113.10");
                        int port = Integer.getInteger("where.tcp.port", 8011);
                        String clientId =data.memberCode;
                        try {
                            QuatafenTcpClient.getInstance().init(host, port, clientId, TestBean.class);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                    }
                });
                tcpThread.start();

                // MainActivity opens without waiting for the TCP thread.
                CommonUtils.startActivity(LoginActivity.this,MainActivity.class);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                
            }

            @Override
            public void onDefeat(String s, String msg) {

            }
        });
    }
}
