/*
 * Shows one merchant's point details. initView reads merchantCode from the launching intent, which
 * PointActivity supplies, starts requestDetails to fill three point-total text views, and builds a
 * two-page pager of PointFragment pages, each created with a type number and the same
 * merchantCode. initViewPager then pairs the pager with a MagicIndicator tab strip labelled from
 * titles, bound through ViewPagerHelper so swipes and title taps stay in step. The pager setup
 * does not use the header request's result.
 */
package com.lorrilia.where.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.PagerAdapter;
import com.lorrilia.where.fragment.PointFragment;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import retrofit2.Call;

public class PointDetailsActivity extends BaseActivity {


    private static final String TAG = "PointDetailsActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.part_line)
    View partLine;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_total_point_tv)
    TextView mTotalPointTv;
    @BindView(R.id.m_deduct_point_tv)
    TextView mDeductPointTv;
    @BindView(R.id.m_usable_point_tv)
    TextView mUsablePointTv;
    /**
     * Read once in initView; null when the extra is missing, and then passed as null to the
     * request and to both pages.
     */
    private String merchantCode;
    /**
     * Index i of fragments is the page for titles.get(i); keep both lists the same length and
     * order.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;


    @Override
    protected int setLayout() {
        return R.layout.activity_point_details;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("积分明细");
        // The separator is hidden and the root made transparent before the status bar is set up
        // for that root.
        partLine.setVisibility(View.GONE);
        mRootCl.setBackgroundResource(R.color.transparent);
        CommonUtils.setStatusBar(this, mRootCl);
        merchantCode=getIntent().getStringExtra("merchantCode");
        Log.d(TAG, "initView: "+merchantCode);
        titles.add("积分收入");
        titles.add("积分消费");
        // Type 1 goes with the first title and type 2 with the second, matching the order of
        // titles.
        fragments.add(PointFragment.newInstance(1,merchantCode));
        fragments.add(PointFragment.newInstance(2,merchantCode));
        // The totals request is sent before the pager exists; its callback only touches the three
        // header views.
        requestDetails();
        initViewPager();
    }

    private void requestDetails() {
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.memberCode= Api.memberCode;
        paramInfo.merchantCode=merchantCode;
        Call<ResponseBean<Data>> call =NetWorkManager.getInstance().getRequest().requestPoint(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data= (Data) response.data;
                // The three totals go into the views exactly as the server returned them.
                mTotalPointTv.setText(data.sumTotalScore);
                mDeductPointTv.setText(data.sumDeductionScore);
                mUsablePointTv.setText(data.sumScore);
            }

            // On failure the header keeps the text the layout gives it, and no message is shown.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDefeat(String code, String msg) {
                // A rejected request only shows the server's message; the header is left
                // unchanged.
                ToastUtil.show(PointDetailsActivity.this, msg);
            }
        });
    }


    private void initViewPager() {
        PagerAdapter fragmentAdapter = new PagerAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setCurrentItem(1);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5F);
        // Adjust mode shares the strip width between the two titles; the 0.5 pivot centres the
        // selected title when the strip scrolls.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);
                titleText.setText(titles.get(index));
                // Titles start in the selected colour; the listener switches a title to the dark
                // colour when deselected and back when selected, and ignores swipe progress.
                titleText.setTextColor(Color.parseColor("#FFCC00"));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#FFCC00"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }


                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is both the title position and the page it opens.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is fixed at 30dp wide, 3dp tall with 2dp corners, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Accelerating the leading edge and decelerating the trailing edge makes the line
                // stretch and then shrink as it slides.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFCC00"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Page 1 was selected before bind, so moving to page 0 now is a page change that the
        // listener added by bind forwards to the strip, and both start on the first tab.
        mViewPager.setCurrentItem(0);

    }


    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }
}
