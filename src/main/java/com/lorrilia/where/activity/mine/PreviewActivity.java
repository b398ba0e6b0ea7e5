/*
 * Full-screen album preview that shows the pictures passed in through the intent as a swipeable
 * banner, opening on a given position. initView reads the list and start index, and showBanner
 * builds a non-looping banner; tapping a picture closes the screen with a fade. The more button
 * opens an album dialog, and any choice in it calls requestDel. That sends a delete request for
 * the picture on screen. On success it removes that picture from the list, rebuilds the banner
 * from the first page and posts a refresh event on RxBus.
 */
package com.lorrilia.where.activity.mine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.dialog.AlbumDialog;
import com.lorrilia.where.interfaces.OnChooseListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * Pictures shown in the banner; replaced by the intent's list in initView and shortened by one
     * after each successful delete.
     */
    List<PageInfo> list = new ArrayList<>();
    /**
     * Banner position: set from the intent at start, read again from the banner before a delete
     * and reset to 0 after one.
     */
    int index;

    @Override
    protected int setLayout() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("相册");
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_more);
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this, mRootCl);
        // Without an index extra the banner opens on the first picture.
        index = getIntent().getIntExtra("index", 0);
        // The caller must put a serializable list of PageInfo under the key list; showBanner and
        // requestDel use it as is.
        list = (List<PageInfo>) getIntent().getSerializableExtra("list");
        Log.e("############", "index11111111==" + index);
        showBanner();
    }

    /**
     * Runs again after each delete, reapplying indicator, pages and click handling to the same
     * banner with the current list before jumping to index.
     */
    private void showBanner() {
        // 设置banner样式
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        // 设置指示器的位置（居中）
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {

            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }

        }, list)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A tap on any picture closes the preview, and the fade-out replaces the
                        // default exit animation.
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);
                    }
                })
                //设置是否循环播放
                .setCanLoop(false);
        // With looping off, index is a direct position in list; for example, index 2 shows the
        // third picture.
        banner.setcurrentitem(index);
    }

    /**
     * Each banner page is a plain ImageView; UpdateUI loads that page's picUrl into it with Glide,
     * tied to this activity's lifecycle.
     */
    private class LocalImageHolderView implements Holder<PageInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, PageInfo data) {
            Glide.with(PreviewActivity.this).load(data.picUrl).into(imageView);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_iv:
                AlbumDialog albumDialog = new AlbumDialog(this);
                // The chosen position and flag are not used: any choice in the dialog starts the
                // delete.
                albumDialog.setChooseListener(new OnChooseListener() {
                    @Override
                    public void onChoose(int position, boolean flag) {
                        requestDel();
                    }
                });
                albumDialog.show();
                break;
        }
    }

    /**
     * The position comes from the banner at call time, not from the start index, because the user
     * may have swiped since the screen opened.
     */
    private void requestDel() {
        // Once the last picture is deleted there is nothing left to delete.
        if (list.size() == 0) {
            return;
        }
        showLoading();
        index = banner.getCurrentItem();
        Log.e("############", "index222222==" + index);
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.id = list.get(index).id;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestDelAlbums(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data = (Data) responseBean.data;
                ToastUtil.show(PreviewActivity.this, "刪除图片成功");
                // index still holds the position read before the request, so the deleted picture
                // is the one removed; deleting the third of five leaves four, and the banner
                // restarts on the first.
                list.remove(index);
                index = 0;
                showBanner();
                // Posts an empty string on the refresh tag so RxBus subscribers to that tag learn
                // the album changed.
                RxBus.get().post("refresh", "");
                hideLoading();
            }

            // On failure only the loading indicator is hidden; the list and banner stay as they
            // were.
            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(PreviewActivity.this, msg);
            }
        });
    }
}
