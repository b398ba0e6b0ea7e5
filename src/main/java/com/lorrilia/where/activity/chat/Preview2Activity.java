/*
 * Shows a chat picture full screen. initView reads a ChatInfo passed under the intent extra
 * "banner", turns its base64 pic field into a bitmap through CommonUtils, and puts it in the
 * banner ImageView. Tapping the picture or the back arrow closes the screen.
 */
package com.lorrilia.where.activity.chat;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.utils.CommonUtils;

/**
 * Chat preview
 */
public class Preview2Activity extends BaseActivity {
    private static final String TAG = "Preview2Activity";

    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.banner)
    ImageView banner;

    @Override
    protected int setLayout() {
        return R.layout.activity_preview2;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("预览");
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this, mRootCl);
        // The extra has to be present and be a ChatInfo, because its pic field is read straight
        // away.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("banner");
        Log.d(TAG, "initView: " + chatInfo.pic);
        banner.setImageBitmap(CommonUtils.base64ToImage(chatInfo.pic));
    }

    @OnClick({R.id.banner, R.id.m_back_iv})
    public void onViewClicked(View view) {
        // Both bound views end in finish(), so the picture itself works as a dismiss button.
        switch (view.getId()) {
            case R.id.banner:
                finish();
                break;
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
