/*
 * Shows an activity's cover, title, up to three labels and sign-up count, all taken from the
 * PageInfo passed in the intent. The "type" extra then chooses one of four modes: rate the
 * organizer, rate fellow members, or view either kind of existing rating. While rating, the
 * adapter reports each score through onStatus. A score for the organizer goes into star, and a
 * member's score goes onto the matching row in items. The sure button checks that every score is
 * present, submits it with its value doubled, then posts "refresh" on RxBus and closes. The two
 * viewing modes hide that button and load past ratings from the server.
 */
package com.lorrilia.where.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.EvaActiveAdapter;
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

/**
 * 参与者评价
 */
public class EvaActivity extends BaseActivity {

    private static final String TAG = "EvaActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_pic_iv)
    ImageView mPicIv;
    @BindView(R.id.m_status_iv)
    ImageView mStatusIv;
    @BindView(R.id.m_tip1_tv)
    GradientView mTip1Tv;
    @BindView(R.id.m_tip2_tv)
    GradientView mTip2Tv;
    @BindView(R.id.m_tip3_tv)
    GradientView mTip3Tv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_join_num_tv)
    TextView mJoinNumTv;
    @BindView(R.id.m_eva_lv)
    ListViewForScrollView mEvaLv;
    @BindView(R.id.m_sure_tv)
    GradientView mSureTv;

    /**
     * The adapter's rows. In member mode these are the server's rows, and scores are written onto
     * them. star holds the single score given to the organizer.
     */
    EvaActiveAdapter evaAdapter;
    PageInfo details;
    String type;
    List<Data> items=new ArrayList<>();
    String star;

    @Override
    protected int setLayout() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("评价");
        CommonUtils.setStatusBar(this, mRootCl);
        // The intent must carry "detail" and "type". details.label is split without a null check,
        // so it must be set too.
        details = (PageInfo) getIntent().getSerializableExtra("detail");
        type = getIntent().getStringExtra("type");
        GlideLoader.init(this)
                .applyDefault()
                .load(details.coverUrl)
                .into(mPicIv);
        Log.d(TAG, "initView details.coverUrl : "+details.coverUrl);
        mNameTv.setText(details.title);
        // Only the first three labels are shown; "a,b,c,d" shows a, b and c. An empty label string
        // still yields one empty label, so the first tip becomes visible with no text.
        String[] labels = details.label.split(",");
        mTip1Tv.setVisibility(View.GONE);
        mTip2Tv.setVisibility(View.GONE);
        mTip3Tv.setVisibility(View.GONE);
        for (int i = 0; i < labels.length; i++) {
            if(i==0){
                mTip1Tv.setVisibility(View.VISIBLE);
                mTip1Tv.setText(labels[0]);
            }else if(i==1){
                mTip2Tv.setVisibility(View.VISIBLE);
                mTip2Tv.setText(labels[1]);
            }else if(i==2){
                mTip3Tv.setVisibility(View.VISIBLE);
                mTip3Tv.setText(labels[2]);
            }
        }
        // Shows the sign-up count over details.num, for example "已报名：3/10".
        mJoinNumTv.setText("已报名："+ Utils.toZero(details.singUpNum) +"/"+ details.num);

        evaAdapter=new EvaActiveAdapter(this);
        mEvaLv.setAdapter(evaAdapter);
        evaAdapter.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                // In organizer mode the position is ignored and the latest score replaces the
                // previous one.
                if(type.equals("eva_host")){//星级评定
                    star = status;
                    Log.d(TAG, "onStatus: ----------------"+star);
                }else{
                    items.get(position).star=status;
                }
            }
        });

        // Organizer mode builds its single row locally from details, with no request. Rating modes
        // give the adapter type "eva", and viewing modes give it "evaed". A type matching none of
        // the four branches leaves the list empty with the button still visible.
        if(type.equals("eva_host")){//发起者评价
            Data row=new Data();
            row.friendLogo=details.memberLogo;
            row.friendName=details.memberName;
            row.sign=details.sign;
            items.add(row);
            evaAdapter.setType("eva");
            evaAdapter.setItems(items);
            evaAdapter.notifyDataSetChanged();
        }else if(type.equals("eva_member")){//成员评价
            requestGroup();
        }else if(type.equals("eva_host2")){//查看发起者评价
            mSureTv.setVisibility(View.GONE);
            requestHostDetails();
        }else if(type.equals("eva_member2")){//查看成员评价
            mSureTv.setVisibility(View.GONE);
            requestMemberDetails();
        }
    }


    @OnClick({R.id.m_back_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_sure_tv:
                if(type.equals("eva_host")){
                    // No request is made until the organizer has a score.
                    if(Utils.isEmpty(star)){
                        ToastUtil.show(EvaActivity.this, "请先评分");
                        return;
                    }
                    requestCommit();
                }else{
                    // Any row without a score blocks submission. An empty list passes straight
                    // through to requestCommitEva.
                    for (int i = 0; i < items.size(); i++) {
                        if(Utils.isEmpty(items.get(i).star)){
                            ToastUtil.show(EvaActivity.this, "存在未评分的成员");
                            return;
                        }
                    }
                    requestCommitEva();
                    hideLoading();
                }
                break;
        }
    }

    /**
     * 查看成员互评
     */
    private void requestMemberDetails() {
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.activityCode=details.activityCode;
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestMemberDetails(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                items= (List<Data>) response.data;
                List<Data> list=new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    Data row=new Data();
                    row.friendLogo=items.get(i).evaluateLogo;
                    row.friendName=items.get(i).evaluateName;
                    row.sign =items.get(i).sign;
                    row.star=items.get(i).star;
                    list.add(row);
                }
                evaAdapter.setType("evaed");
                evaAdapter.setItems(list);
                evaAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(String msg)
            {}
            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(EvaActivity.this, msg);
            }
        });
    }

    /**
     * 查看发起者互评
     */
    private void requestHostDetails() {
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.activityCode=details.activityCode;
        paramInfo.memberCode= Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestHostDetails(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data= (Data) response.data;
                Data row=new Data();
                row.friendLogo=data.evaluateLogo;
                row.friendName=data.evaluateName;
                row.sign=data.sign;
                row.star=data.star;
                items.add(row);
                evaAdapter.setType("evaed");
                evaAdapter.setItems(items);
                evaAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(String msg)
            {}
            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(EvaActivity.this, msg);
            }
        });
    }

    /**
     * 获取小组成员列表
     */
    private void requestGroup() {
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.activityCode=details.activityCode;
        paramInfo.memberCode=Api.memberCode;
        Log.d(TAG, "requestGroup: "+paramInfo.activityCode);
        Log.d(TAG, "requestGroup: "+paramInfo.memberCode);

        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestEvaluate(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                items= (List<Data>) response.data;
                //隐藏发起者
                for (int i = 0; i < items.size(); i++) {
                    // Rows with memberType "1" are dropped so the organizer is not rated among
                    // members.
                    if(items.get(i).memberType.equals("1"))
                    {
                        items.remove(i);
                    }
                }
                evaAdapter.setType("eva");
                evaAdapter.setItems(items);
                evaAdapter.notifyDataSetChanged();
                hideLoading();
            }
            @Override
            public void onFailure(String msg)
            {}
            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(EvaActivity.this, msg);
            }
        });
    }

    /**
     * 提交成员互相评价列表
     */
    private void requestCommitEva() {
        // Reads the current user from the "userinfo" entry cached by SPUtils, which must be
        // present. The request carries one entry per row, naming the rated member by friendCode.
        showLoading();
        Data data= (Data) SPUtils.get(this,"userinfo",null);
        ParamInfo paramInfo=new ParamInfo();
        paramInfo.activityCode=details.activityCode;
        List<ParamInfo> list=new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ParamInfo p=new ParamInfo();
            p.evaluateCode=items.get(i).friendCode;
            p.evaluateLogo=items.get(i).friendLogo;
            p.evaluateName=items.get(i).friendName;
            // The adapter's score is doubled and sent as text: "3.5" becomes "7.0". A score that
            // is not numeric makes parseFloat throw a NumberFormatException.
            p.star=(Float.parseFloat(items.get(i).star)*2)+"";//评价星级
            list.add(p);
        }
        paramInfo.evaluateDTOs=list;
        paramInfo.memberCode=data.memberCode;//评价人编号
        paramInfo.memberName=data.memberName;//评价人姓名
        paramInfo.memberLogo=data.logo;//评价人头像

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestEvaMember(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data= (Data) response.data;
                hideLoading();
                RxBus.get().post("refresh", "");
                finish();
            }
            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(EvaActivity.this, msg);
            }
        });
    }

    /**
     * 提交评价
     */
    private void requestCommit() {
        showLoading();
        Data data= (Data) SPUtils.get(this,"userinfo",null);
        ParamInfo paramInfo=new ParamInfo();
        // Same doubling as for members: a score of "4" is sent as "8.0".
        paramInfo.star=(Float.parseFloat(star)*2)+"";//评价星级
        paramInfo.activityCode=details.activityCode;//活动编号
        paramInfo.evaluateCode=details.memberCode;//被评人编号
        Log.d(TAG, "requestCommit: "+paramInfo.star);
        Log.d(TAG, "requestCommit: "+paramInfo.evaluateCode);
        paramInfo.evaluateName=details.memberName;//被评价的姓名
        paramInfo.memberCode=data.memberCode;//评价人编号
        paramInfo.memberName=data.memberName;//评价人姓名
        paramInfo.memberLogo=data.logo;//评价人头像

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestEvaSender(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data= (Data) response.data;
                hideLoading();
                RxBus.get().post("refresh", "");
                finish();
            }
            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(EvaActivity.this, msg);
            }
        });
    }

}
