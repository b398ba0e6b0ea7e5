/*
 * Builds a QR code image for either a person or a group and shows it. initView reads type and
 * content from the intent. For type personal the content is encoded as given; any other type gets
 * a group prefix, so code 123 becomes group123. The image is written as qrcode.jpg in a where/cut
 * folder on external storage, which is created if it is missing. It is loaded into the image view
 * only when creation reports success.
 */
package com.lorrilia.where.activity.mine;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.utils.QRCodeUtil;

import java.io.File;

public class QrCodeActivity extends BaseActivity {
    @BindView(R.id.m_code_iv)
    ImageView mCodeIv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.part_line)
    View partLine;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    String type;
    String code;
    String content; //生成二维码上传的真实数据
    /**
     * Holds the folder until initView appends the file name; from then on it is the full image
     * file path.
     */
    String filePath = Environment.getExternalStorageDirectory() + "/where/cut/";
    boolean qrCreated;

    @Override
    protected int setLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        partLine.setVisibility(View.GONE);
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this, mRootCl);
        type = getIntent().getStringExtra("type");
        code = getIntent().getStringExtra("content");
        // type must be present in the intent, because equals is called on it.
        if (type.equals("personal")) {
            mTitleTv.setText("我的二维码");
            mTipTv.setText("扫码添加我为好友");
            content = code;
        } else {
            mTitleTv.setText("群二维码");
            mTipTv.setText("扫码进群");
            content = "group" + code;
        }
        File dir = new File(filePath);//创建存放图片的文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = filePath + "qrcode.jpg";
        // Width and height are both 210 dp, converted to pixels for the current screen density.
        qrCreated = QRCodeUtil.createQRImage(this, "black", content, Utils.dip2px(this, 210), Utils.dip2px(this, 210), null, filePath);
        Log.e("#########", "QrCode===" + qrCreated);
        if (qrCreated) {
            // The bitmap is decoded back from the file just written instead of being passed over
            // in memory.
            mCodeIv.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }
}
