/*
 * Reads a QR code from the live camera or from one picture chosen in the album, then opens a
 * follow-up screen. The ZXingView reports results through the QRCodeView.Delegate callbacks.
 * onStart starts the camera and the scanning, onStop stops the camera and onDestroy releases the
 * view. The album route goes out to PickerActivity with request code 900. It comes back in
 * onActivityResult, which gives the picked file path to the same decoder, so both routes end in
 * onScanQRCodeSuccess.
 */
package com.lorrilia.where.activity.chat;

import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 扫描二维码
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = "ScanActivity";
    @BindView(R.id.m_back_iv)
    AppCompatImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.part_line)
    View partLine;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.zxingview)
    ZXingView zxingview;

    String result;
    /**
     * Selection returned by the picker; only its first element is decoded.
     */
    ArrayList<Media> select;
    String status;
    @Override
    protected int setLayout() {
        return R.layout.activity_scan_order;
    }

    @Override
    protected void initView() {
        mTitleTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        CommonUtils.setStatusBar(this, mRootCl);
        mTitleTv.setText("二维码");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("相册");
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.second_txt_color));
        partLine.setVisibility(View.GONE);
        status = "scan";
        //二维码初始化
        zxingview.setDelegate(this);
    }

    private void vibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrator.vibrate takes milliseconds, so a successful scan gives a 200 ms buzz.
        vibrator.vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning restarts on every return, including a cancelled pick, so the live preview keeps
        // detecting codes once the picker closes.
        zxingview.startSpotAndShowRect();
        if (requestCode == 900 && data != null) {
            select = data.getParcelableArrayListExtra("select_result");
            // An empty selection decodes nothing and leaves live scanning running.
            if (select.size() > 0){
                zxingview.decodeQRCode(select.get(0).path);
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("##########","result:"+result);
        // The fast-double-click guard stops repeated detections of the same code from opening the
        // next screen more than once.
        if (!Utils.isFastDoubleClick()) {
            vibrator();
            zxingview.startSpot();
            Intent intent = new Intent();
            // A result that starts with "group" is treated as a group code and the five-letter
            // prefix is dropped. For example, "group42" sends "42" to JoinFriendActivity with type
            // "group". Any other text goes whole to PersonalActivity.
            if (result.startsWith("group")){
                intent.setClass(this, JoinFriendActivity.class);
                intent.putExtra("type", "group");
                intent.putExtra("result", result.substring(5));
            }else{
                intent.setClass(this, PersonalActivity.class);
                intent.putExtra("result", result);
            }
            startActivity(intent);
            // Finishing lets onStop and onDestroy release the camera, and pressing back does not
            // return to the scanner.
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // pick a single picture from the album to decode
                Intent intent = new Intent();
                intent.setClass(this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // Limiting the picker to one item matches onActivityResult, which decodes only the
                // first path.
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 900);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startCamera();
        zxingview.showScanRect();
        zxingview.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is stopped whenever the activity leaves the screen and is started again in
        // onStart.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

}
