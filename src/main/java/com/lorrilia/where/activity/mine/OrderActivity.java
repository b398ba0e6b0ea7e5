/*
 * Builds the order screen: five tab titles and five OrderFragment pages are put into parallel
 * lists in initView, then initViewPager wires them into a ViewPager and a MagicIndicator tab
 * strip. The titles list drives the strip (tab count, labels and click targets) and the fragments
 * list drives the pager, so the two must stay the same length and order. ViewPagerHelper.bind
 * keeps strip and pager in step: swiping moves the indicator, and tapping a title sets the pager
 * page.
 */
package com.lorrilia.where.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.PagerAdapter;
import com.lorrilia.where.fragment.OrderFragment;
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

public class OrderActivity extends BaseActivity {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    /**
     * Pages for the pager; index i must be the page for titles.get(i).
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Labels for the tab strip; their count is the strip's tab count.
     */
    List<String> titles = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("我的订单");
        CommonUtils.setStatusBar(this, mRootCl);
        titles.add("全部");
        titles.add("待到店");
        titles.add("待结算");
        titles.add("已完成");
        titles.add("已取消");
        // The arguments "0" to "4" equal each fragment's position in the list, so each fragment's
        // argument is its tab index.
        fragments.add(OrderFragment.newInstance("0"));
        fragments.add(OrderFragment.newInstance("1"));
        fragments.add(OrderFragment.newInstance("2"));
        fragments.add(OrderFragment.newInstance("3"));
        fragments.add(OrderFragment.newInstance("4"));
        // Runs after both lists are filled so the pager and the strip see all five entries.
        initViewPager();
    }

    private void initViewPager() {
        PagerAdapter fragmentAdapter = new PagerAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setCurrentItem(1);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip width; the 0.5 pivot keeps the
        // selected title centred when the strip scrolls.
        commonNavigator.setScrollPivotX(0.5F);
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
                // Each title starts in the selected colour; the listener below switches it to the
                // dark colour on deselection and back on selection.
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

                    // Only the selected state changes a title; the swipe-progress callbacks are
                    // left empty.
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
                        // index is the title's position, which is also the pager page it opens.
                        mViewPager.setCurrentItem(index);

                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the underline at the 30dp width set below rather than the
                // title width; it is 3dp tall with 2dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Accelerating the leading edge and decelerating the trailing edge makes the line
                // stretch and then shrink as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFCC00"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Page 1 was selected before bind, so moving to page 0 now is a real page change that the
        // listener added by bind passes to the strip, and both start on the first tab.
        mViewPager.setCurrentItem(0);

    }


    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }
}
