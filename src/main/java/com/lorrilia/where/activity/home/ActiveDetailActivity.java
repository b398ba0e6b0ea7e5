/*
 * Shows the detail of one activity, whose code arrives in the launching intent as "activeCode".
 * initView sizes the banner and starts requestDetail. The detail response fills every view and
 * sets the status, details and verifyCode fields. It also picks the commit button's label, colour
 * and clickability from the end and start times, whether the current member is the host, and the
 * sign-up status. onViewClicked reads those three fields to navigate, join, open the group chat or
 * share. A successful requestJoin greys out and locks the commit button.
 */
package com.lorrilia.where.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.dialog.EditSignDialog;
import com.lorrilia.where.dialog.ShareDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ActiveDetailActivity extends BaseActivity {

    private static final String TAG = "ActiveDetailActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_tip1_tv)
    GradientView mTip1Tv;
    @BindView(R.id.m_tip2_tv)
    GradientView mTip2Tv;
    @BindView(R.id.m_tip3_tv)
    GradientView mTip3Tv;
    @BindView(R.id.m_num_tv)
    TextView mNumTv;
    @BindView(R.id.m_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.m_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.m_sex_iv)
    ImageView mSexIv;
    @BindView(R.id.m_eva_star)
    SimpleRatingBar mEvaStar;
    @BindView(R.id.m_start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.m_end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.m_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;
    /**
     * Banner image URLs, appended from the comma-separated cover list in the detail response and
     * given to the banner as its page data in showBanner.
     */
    List<String> banners = new ArrayList<>();
    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * Activity code from the intent's "activeCode" extra; it is sent in both the detail and the
     * join request and is put into both share links.
     */
    String activeCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_active_detail;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("活动详情");
        CommonUtils.setStatusBar(this, mRootCl);
        activeCode = getIntent().getStringExtra("activeCode");
        // Rating shown until the detail arrives; the response then replaces it with the
        // initiator's star value, or with zero when that value is empty.
        mEvaStar.setRating(CommonUtils.div("6.3"));
        // The banner takes the full screen width and two thirds of it in height, with integer
        // division first: a 1080 px screen gives 1080 / 3 = 360, times 2 = 720 px, and 1081 px
        // also gives 720.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getScreenW(ActiveDetailActivity.this), Utils.getScreenW(ActiveDetailActivity.this) / 3 * 2);
        banner.setLayoutParams(lp);
        // Must run after activeCode is read, because the request sends it.
        requestDetail();
    }

    @OnClick({R.id.m_addr_ll, R.id.m_back_iv, R.id.m_commit_tv, R.id.m_share_tv})
    public void onViewClicked(View view) {
        // Until the detail has loaded, and after it failed, only Back works: the others read it.
        if (details == null && view.getId() != R.id.m_back_iv) {
            return;
        }
        switch (view.getId()) {
            case R.id.m_addr_ll:
                // Only the latitude is checked for emptiness; both coordinates are parsed as
                // decimal numbers and passed with the address to the navigation helper.
                if (Utils.isEmpty(details.latitude)) {
                    ToastUtil.show(this, "店铺经纬度缺失!");
                } else {
                    CommonUtils.startGaoDeNavi(this, new LatLng(Double.parseDouble(details.latitude), Double.parseDouble(details.longitude)), details.address);
                }
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                // "6" means the user may still join: join at once when the activity has no invite
                // code, otherwise ask for the code first. Any other status that reaches here opens
                // the group chat. Statuses "0" and "2" make the button unclickable and "3" hides
                // it, so those do not normally get here.
                if (status.equals("6")) {
                    if (Utils.isEmpty(verifyCode)) {
                        requestJoin();
                    } else {
                        EditSignDialog signDialog = new EditSignDialog(this);
                        signDialog.setTitle("输入邀请码", "请输入邀请码");
                        signDialog.setOnStatusListener(new OnStatusListener() {
                            @Override
                            public void onStatus(int position, String status) {
                                // The second parameter is the text typed into the dialog and hides
                                // the status field, so this compares the typed text with
                                // verifyCode, not with the sign-up status.
                                if (verifyCode.equals(status)) {//如果输入正确
                                    requestJoin();
                                } else {
                                    ToastUtil.show(ActiveDetailActivity.this, "活动验证码错误");
                                }
                            }
                        });
                        signDialog.show();
                    }
                } else {
                    Log.d(TAG, "onViewClicked: 点击了进入活动群");
                    // The host (status forced to "7") and approved members (status "1") reach
                    // this; the intent carries the activity and group identifiers, the host's
                    // member code and an empty group logo.
                    Intent intent = new Intent();
                    intent.setClass(this, ChatMapActivity.class);
                    intent.putExtra("activityCode", details.activityCode);
                    intent.putExtra("groupName", details.groupName);
                    intent.putExtra("groupCode", details.groupCode);
                    intent.putExtra("groupLogo", "");
                    intent.putExtra("hostId", details.memberCode);
                    startActivity(intent);
                }
                break;
            case R.id.m_share_tv:
                // Both share targets carry activeCode; the mini-program path adds the current
                // member as parentCode, and the web URL adds the current invite number.
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setTitle(details.title);
                shareDialog.setContent("一款集成了活动组织、在线沟通、消费预订的多终端社交电商平台。");
                shareDialog.setPath("/pages/merchant/share?parentCode=" + Api.memberCode + "&activityCode=" + activeCode);
                shareDialog.setUrl(Api.webUrl + "share/activityDetail?activityCode=" + activeCode + "&inviteNo=" + Api.inviteNo);
                Log.d(TAG, "onViewClicked: " + Api.webUrl + "share/activityDetail?activityCode=" + activeCode + "&inviteNo=" + Api.inviteNo);
                shareDialog.show();
                break;
        }
    }

    String status;
    String verifyCode;
    PageInfo details;

    /**
     * 加入活动
     */
    private void requestJoin() {
        // All three callbacks hide the loading indicator; only a server-side error shows its
        // message. On success the button is greyed, relabelled as signed up and made unclickable,
        // which stops a second join even though status stays "6".
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = activeCode;
        paramInfo.memberCode = Api.memberCode;
        Log.d(TAG, "requestJoin: " + paramInfo.activityCode + "  " + paramInfo.memberCode);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestJoinActive(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Log.d(TAG, "onSuccess: 请求成功");
                Data data = (Data) response.data;
                //已报名
                mCommitTv.setStartColor(Color.parseColor("#A7A7A7"));
                mCommitTv.setEndColor(Color.parseColor("#A7A7A7"));
                mCommitTv.setText("已报名");
                mCommitTv.setClickable(false);
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                Log.d(TAG, "onDefeat: " + msg);
                ToastUtil.show(ActiveDetailActivity.this, msg);
                hideLoading();
            }
        });

    }

    /**
     * Fetches the activity, its initiator and the sign-up count, then fills the views. On a
     * network failure nothing is filled and details stays null, so onViewClicked lets only Back
     * through.
     */
    private void requestDetail() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.activityCode = activeCode;
        paramInfo.memberCode = Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestActivesDetail(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                hideLoading();
                Data data = (Data) response.data;
                // isSignup is the raw sign-up status; the button logic below may overwrite it with
                // "7" or "6" before any click reads it.
                status = data.isSignup;
                details = data.queryMemberActivity;
                verifyCode = details.verCode;
                mNameTv.setText(details.title);
                mNicknameTv.setText(details.memberName);
                // Each comma-separated URL becomes one banner page, so "a.jpg,b.jpg" gives two
                // pages.
                String[] banStr = details.coverUrl.split(",");
                for (int i = 0; i < banStr.length; i++) {
                    banners.add(banStr[i]);
                }
                showBanner();
                mNumTv.setText("已报名：" + Utils.toZero(data.count) + "/" + details.num);
                // startDt and endDt hold milliseconds, since they are compared with
                // currentTimeMillis below; dividing by 1000 turns them into seconds for the
                // formatter, so "90000" becomes "90".
                mStartTimeTv.setText("开始时间：" + Utils.convertDate("" + Long.parseLong(details.startDt) / 1000, "yyyy-MM-dd HH:mm"));
                mEndTimeTv.setText("结束时间：" + Utils.convertDate("" + Long.parseLong(details.endDt) / 1000, "yyyy-MM-dd HH:mm"));
                mAddrTv.setText("活动地点：" + details.address);
                //活动详细描述
                Log.d(TAG, "onSuccess: " + details.describeInfo);
                mTipTv.setText(details.describeInfo);
                //发起人头像与昵称
                GlideLoader.init(ActiveDetailActivity.this).applyDefault("circle").load(data.member.logo).into(mHeadIv);
                mNicknameTv.setText(data.member.memberName);
                if (data.member.sex.equals("1")) { //男
                    mSexIv.setImageResource(R.mipmap.icon_boy);
                } else {
                    mSexIv.setImageResource(R.mipmap.icon_girl);
                }
                //如果星级是空的，则显示为零星
                if (Utils.isEmpty(data.member.star)) {
                    mEvaStar.setRating(0);
                } else {
                    mEvaStar.setRating(CommonUtils.div(data.member.star));
                }

                //活动结束，没有按钮
                if (Long.parseLong(details.endDt) - System.currentTimeMillis() < 0) {
                    mCommitTv.setVisibility(View.GONE);
                } else {
                    // The host gets status "7", so a click opens the group chat whatever isSignup
                    // was.
                    if (details.memberCode.equals(Api.memberCode)) {
                        //主持人 点击进入群
                        status = "7";
                        mCommitTv.setText("进入活动群");
                    } else
                        //活动已开始
                        if (Long.parseLong(details.startDt) - System.currentTimeMillis() < 0) {
                            //是否审核通过
                            if (status.equals("1")) {
                                mCommitTv.setText("进入活动群");
                            } else {
                                //未通过审核 点击报名，不进群
                                status = "6";
                                mCommitTv.setText("我要参加");
                            }
                        } else if (status.equals("6")) {
                            mCommitTv.setText("我要参加");
                        } else if (status.equals("0")) {//报名中
                            mCommitTv.setStartColor(Color.parseColor("#A7A7A7"));
                            mCommitTv.setEndColor(Color.parseColor("#A7A7A7"));
                            mCommitTv.setText("已报名");
                            mCommitTv.setClickable(false);
                        } else if (status.equals("1")) {//报名成功
                            mCommitTv.setText("进入活动群");
                        } else if (status.equals("2")) {//报名失败
                            mCommitTv.setStartColor(Color.parseColor("#A7A7A7"));
                            mCommitTv.setEndColor(Color.parseColor("#A7A7A7"));
                            mCommitTv.setText("报名失败");
                            mCommitTv.setClickable(false);

                        } else if (status.equals("3")) {//禁止报名
                            mCommitTv.setVisibility(View.GONE);
                        }
                }
                //标签
                String[] labels = details.label.split(",");
                for (int m = 0; m < labels.length; m++) {
                    if (m == 0) {
                        mTip1Tv.setVisibility(View.VISIBLE);
                        mTip1Tv.setText(labels[0]);
                    } else if (m == 1) {
                        mTip2Tv.setVisibility(View.VISIBLE);
                        mTip2Tv.setText(labels[1]);
                    } else if (m == 2) {
                        mTip3Tv.setVisibility(View.VISIBLE);
                        mTip3Tv.setText(labels[2]);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(ActiveDetailActivity.this, msg);
                hideLoading();
            }
        });
    }

    /**
     * Sets up the banner once banners holds the URLs: two indicator images for normal and focused
     * pages, centred, auto-turning every 3000 ms and looping.
     */
    private void showBanner() {
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, banners)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }).startTurning(3000).setCanLoop(true);

    }

    /**
     * Banner page holder: createView makes one ImageView per page, stretched to fill the banner's
     * box, and UpdateUI loads that page's URL into it with Glide tied to this activity.
     */
    private class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(ActiveDetailActivity.this).load(data).into(imageView);
        }
    }

    private void requestCloseChat() {
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestClose();
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Log.d(TAG, "onSuccess: 请求更新成功");
                Data data = (Data) response.data;
                if (data.isCheck != null) {
                    //根据 isCheck 判断
                    if (data.isCheck.equals("1")) {
                        mCommitTv.setStartColor(Color.parseColor("#A7A7A7"));
                        mCommitTv.setEndColor(Color.parseColor("#A7A7A7"));
                        mCommitTv.setText("已报名");
                        mCommitTv.setClickable(false);
                    } else {
                        mCommitTv.setText("进入活动群");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: 请求更新失败");
            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }

}
