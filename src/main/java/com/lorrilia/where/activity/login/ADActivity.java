/*
 * Shows a start-up ad image with a skip countdown, then routes to the next screen. initView loads
 * the image from Api.url, or moves straight on when that is empty. A one-second Handler tick
 * counts leftTime down and updates the skip label. Tapping the image opens Api.jumpUrl and tapping
 * the label skips. goIntent picks the invite, login or main screen from stored preferences and
 * finishes this one.
 */
package com.lorrilia.where.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.personal.baseutils.utils.SPUtils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.activity.MainActivity;
import com.lorrilia.where.network.bean.Data;

public class ADActivity extends BaseActivity {

    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_ad_iv)
    ImageView mAdIv;
    @BindView(R.id.m_root_fl)
    FrameLayout mRootFl;

    private static final String TAG = "ADActivity";
    private final Handler handler = new Handler();
    private String jumpUrl;
    int leftTime = 5;

    @Override
    public int setLayout() {
        return R.layout.activity_ad;
    }

    @OnClick({R.id.m_ad_iv, R.id.m_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_ad_iv:
                jumpUrl = Api.jumpUrl;
                Uri uri = Uri.parse(jumpUrl);
                Intent intent2 = new Intent(Intent.ACTION_VIEW,uri);
                // The countdown is not stopped here, so it keeps running while the link is open.
                startActivity(intent2);
                break;
            case R.id.m_time_tv:
                // The pending tick is removed first so it cannot call goIntent a second time.
                handler.removeCallbacks(runnable);
                goIntent();
                break;
        }
    }

    @Override
    public void initView() {
        String picUrl = Api.url;

        if (TextUtils.isEmpty(picUrl)){
            goIntent();//跳过广告
        }else{
            Glide.with(ADActivity.this).load(picUrl).into(mAdIv);
            handler.postDelayed(runnable,1000);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 5, the ticks show 4, 3, 2 and 1. The fifth tick, about five seconds
            // after initView, reaches 0 and leaves.
            leftTime--;
            if (leftTime > 0){
                handler.postDelayed(this,1000);
                if (mTimeTv != null){
                    mTimeTv.setText("跳过"+leftTime+"s");
                }
            }else{
                goIntent();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Back during the countdown: the pending tick must not open the next screen anyway.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void goIntent() {
        // The "isFrist" key defaults to true and is set to false by LoginActivity after a
        // successful login, so only starts before that go to the invite screen.
        boolean first = (boolean) SPUtils.get(this,"isFrist",true);
        Intent intent = new Intent();
        if (first){ //第一次启动
            intent.setClass(this, InviteCodeActivity.class);
            startActivity(intent);
        }else{ //不是第一次启动
            Data user = (Data) SPUtils.get(this,"userinfo",null);
            if (user == null){//没有用户缓存
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            }else{ //有用户缓存
                // The member code from the cached user is restored into Api before MainActivity
                // opens.
                Api.memberCode = user.memberCode;
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }
}
