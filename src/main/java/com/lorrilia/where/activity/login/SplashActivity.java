/*
 * Starts the app by firing the ad request and checking five runtime permissions at the same time.
 * Once all are granted, a two-tick Handler countdown opens ADActivity and finishes this screen. A
 * denial at the first check asks for the whole list again. In the permission result, a plain
 * denial only shows a toast and leaves the user here, while a denial with don't-ask shows the
 * app-settings dialog.
 */
package com.lorrilia.where.activity.login;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.personal.baseutils.utils.PermissionUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;

public class SplashActivity extends BaseActivity {
    /**
     * Matches the permission request to the case handled in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_PERMISSIONS = 2;
    private static final String[] requestPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    private final Handler handler = new Handler();
    /**
     * Starting from 2, the first tick at one second drops it to 1 and reschedules. The second tick
     * at two seconds reaches 0 and calls goIntent.
     */
    int leftTime = 2;

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        requestAd();
        requestMorePermissions();
    }

    /**
     * Loads the start-up ad that ADActivity shows (Api.url) and opens (Api.jumpUrl) while the
     * permissions are asked. Without an answer ADActivity skips the ad.
     */
    private void requestAd() {
        HttpRequestUtil.httpRequest(NetWorkManager.getRequest().requestAd(), new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The ad sits under android_ad1; when it is absent, Api.url and Api.jumpUrl keep
                // whatever they already held.
                Data ad = ((Data) response.data).android_ad1;
                if (ad != null) {
                    Api.url = ad.url;
                    Api.jumpUrl = ad.jumpUrl;
                }
            }

            @Override
            public void onDefeat(String status, String msg) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void goIntent() {
        Intent intent = new Intent(this, ADActivity.class);
        startActivity(intent);
        finish();
    }
    private void requestMorePermissions() {
        PermissionUtils.checkMorePermissions(this,
                requestPermissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        handler.postDelayed(runnable,1000);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // Both denial cases ask again for the full list rather than only the
                        // denied permissions; the answer comes back in onRequestPermissionsResult.
                        PermissionUtils.requestMorePermissions(SplashActivity.this, requestPermissions, REQUEST_CODE_PERMISSIONS);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(SplashActivity.this, requestPermissions, REQUEST_CODE_PERMISSIONS);
                    }
                });
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            leftTime--;
            if (leftTime > 0){
                handler.postDelayed(this,1000);
            }else{
                goIntent();
            }
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                    // The result is checked again through PermissionUtils against the same list,
                    // so a grant leads to the same countdown as the first check.
                    PermissionUtils.onRequestMorePermissionsResult(SplashActivity.this, requestPermissions, new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            handler.postDelayed(runnable,1000);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // No timer is posted in this case, so nothing leaves this screen from
                            // here.
                            ToastUtil.show(SplashActivity.this,"有需要的权限尚未允许!");
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            PermissionUtils.showToAppSettingDialog(SplashActivity.this);
                        }
                    });
                break;
        }
    }
}
