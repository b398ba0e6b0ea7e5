/*
 * Shows the signed-in member's profile screen: a header with avatar, name, ID and signature, a
 * grid of four order-status shortcuts, and a list of seven function entries that open activities,
 * web pages or dialogs. initView registers with RxBus, sets up both adapters, reads the cached
 * userinfo to get unionId and calls requestPersonal. On success, requestPersonal stores the reply
 * in data, sets Api.inviteNo and passes it to showData, which fills the header and sets
 * merchantStatus and merchantCode for the merchant-entry item. Signature edits go through
 * requestChange, which writes the server's reply back into the userinfo cache.
 */
package com.lorrilia.where.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.WebActivity;
import com.lorrilia.where.activity.mine.ActiveActivity;
import com.lorrilia.where.activity.mine.AlbumActivity;
import com.lorrilia.where.activity.mine.ChangeDataActivity;
import com.lorrilia.where.activity.mine.ContactUsActivity;
import com.lorrilia.where.activity.mine.ExamineActivity;
import com.lorrilia.where.activity.mine.InvitationActivity;
import com.lorrilia.where.activity.mine.PointActivity;
import com.lorrilia.where.activity.mine.QrCodeActivity;
import com.lorrilia.where.activity.mine.SetActivity;
import com.lorrilia.where.activity.mine.StoreActivity;
import com.lorrilia.where.adapter.OptionAdapter;
import com.lorrilia.where.adapter.SelectAdapter;
import com.lorrilia.where.dialog.EditSignDialog;
import com.lorrilia.where.dialog.ShareDialog;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import retrofit2.Call;

public class MineFragment extends BaseFragment {

    /**
     * Every view field is assigned in MineFragment_ViewBinding's constructor and set back to null
     * by its unbind, so these are usable only while the binding is live.
     */
    @BindView(R.id.m_back_iv)             ImageView       mBackIv;
    @BindView(R.id.m_title_tv)            TextView        mTitleTv;
    @BindView(R.id.m_root_cl)             LinearLayout    mRootCl;
    @BindView(R.id.m_head_iv)             ImageView       mHeadIv;
    @BindView(R.id.m_name_tv)             TextView        mNameTv;
    @BindView(R.id.m_id_tv)               TextView        mIdTv;
    @BindView(R.id.m_sign_tv)             TextView        mSignTv;
    @BindView(R.id.m_album_tv)            TextView        mAlbumTv;
    @BindView(R.id.m_qrcode_tv)           TextView        mQrcodeTv;
    @BindView(R.id.m_all_tv)              TextView        mAllTv;
    /**
     * Taps on grid cells reach OnOptionItemClick and taps on list rows reach OnItemClick, each
     * with only the item position.
     */
    @BindView(R.id.m_option_gv)           GridView        mOptionGv;
    @BindView(R.id.m_function_lv)         ListViewForScrollView mFunctionLv;

    /**
     * infos and images are parallel arrays in grid order. The position (0–3) becomes the
     * orderStatus query value, so reordering them changes which order list opens.
     */
    String[] infos = {"待到店", "待付款", "已完成", "已取消"};
    int[] images = {R.mipmap.icon_mine_store, R.mipmap.icon_mine_pay, R.mipmap.icon_mine_over, R.mipmap.icon_mine_cancle};

    /**
     * functionInfos and functionImages are parallel arrays. OnItemClick switches on position 0–6
     * in exactly this order, so adding or moving an entry also means updating that switch.
     */
    String[] functionInfos = {"我的活动", "我的积分", "我的邀请", "分享", "商家入驻", "联系客服", "设置"};
    int[] functionImages = {R.mipmap.icon_mine_active, R.mipmap.icon_mine_point, R.mipmap.icon_mine_invite, R.mipmap.icon_mine_share, R.mipmap.icon_mine_apply, R.mipmap.icon_mine_kefu, R.mipmap.icon_mine_set};

    /**
     * optionAdapter gets its fixed content once in initView, while selectAdapter receives its
     * entries only in showData, after a member fetch succeeds.
     */
    OptionAdapter   optionAdapter;
    SelectAdapter   selectAdapter;

    /**
     * Read once from the cached userinfo in initView; it is the only argument requestPersonal
     * sends to requestMemberInfo.
     */
    String          unionId;
    /**
     * Set only by showData: "-1" when the server value is empty, otherwise the server's value.
     * OnItemClick case 4 compares it with "-1", "1" and "0".
     */
    String          merchantStatus;

    /**
     * sign holds the server's signature, shown in mSignTv and pre-filled into the edit dialog; it
     * changes only when showData sees a non-empty sign.
     */
    String          sign;
    /**
     * Holds the text just entered in the signature dialog; requestChange sends this value, not
     * sign.
     */
    String          signStr;

    /**
     * Copied from the member reply in showData and passed to StoreActivity by the merchant-entry
     * item.
     */
    String          merchantCode;

    /**
     * The latest member reply from requestPersonal; the local variable of the same name in
     * initView is the cached copy and does not assign this field.
     */
    private Data data;

    private static final String TAG = "MineFragment";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initView() {
        super.initView();

        mBackIv.setVisibility(View.GONE);
        mTitleTv.setText("我的");

        mRootCl.setBackgroundResource(R.color.white);
        CommonUtils.setStatusBar(getActivity(), mRootCl);

        // Without this registration refreshData never receives "refresh" events; onDestroy undoes
        // it.
        RxBus.get().register(this);

        optionAdapter = new OptionAdapter(getActivity());
        // Grid type "1" with a 38 by 38 icon size; images and infos are passed in the same grid
        // order.
        optionAdapter.setSize(38, 38);
        optionAdapter.setType("1");
        optionAdapter.setImages(images);
        optionAdapter.setInfos(infos);
        mOptionGv.setAdapter(optionAdapter);

        selectAdapter = new SelectAdapter(getActivity());
        selectAdapter.setType(1);
        mFunctionLv.setAdapter(selectAdapter);

        // Relies on a userinfo entry already saved under this key, which requestChange also
        // overwrites after a successful edit.
        Data data = (Data) SPUtils.get(getActivity(), "userinfo", null);
        unionId = data.unionId;
        // First fetch. Until it succeeds the header keeps the layout's defaults and the function
        // list has no entries.
        requestPersonal();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void refreshData(String type) {
        // Only the payload "mine" triggers a refetch; any other string on the same tag is ignored.
        if (type.equals("mine"))
            requestPersonal();
    }

    @OnClick({R.id.m_head_iv, R.id.m_sign_tv, R.id.m_album_tv, R.id.m_qrcode_tv, R.id.m_all_tv})
    public void onViewClicked(View view) {
        // One Intent is shared by all branches; each branch sets its own target class, and the
        // signature branch does not use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_head_iv:
                intent.setClass(getActivity(), ChangeDataActivity.class);
                // Request code 1000 is matched in onActivityResult, which refetches only when
                // ChangeDataActivity returns 1100.
                startActivityForResult(intent, 1000);
                break;
            case R.id.m_sign_tv:
                EditSignDialog signDialog = new EditSignDialog(getActivity());
                // Pre-fills the last server-confirmed signature, not a pending edit held in
                // signStr.
                signDialog.setInput(sign);
                signDialog.setTitle("编辑个性签名","输入文字（50字以内）");
                signDialog.setOnStatusListener(new OnStatusListener() {
                    @Override
                    public void onStatus(int item, String status) {
                        signStr = status;
                        // The label updates at once, before the server replies, and stays changed
                        // even if requestChange fails.
                        mSignTv.setText(signStr);
                        requestChange();
                    }
                });
                signDialog.show();
                break;
            case R.id.m_album_tv:
                intent.setClass(getActivity(), AlbumActivity.class);
                // Api.memberCode is shared app-wide state, so all these screens use whatever value
                // requestChange last stored there.
                intent.putExtra("memberCode", Api.memberCode);
                startActivity(intent);
                break;
            case R.id.m_qrcode_tv:
                intent.setClass(getActivity(), QrCodeActivity.class);
                intent.putExtra("type", "personal");
                intent.putExtra("content", Api.memberCode);
                startActivity(intent);
                break;
            case R.id.m_all_tv:
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("title", "我的订单");
                // Lists all orders: no orderStatus parameter, unlike the grid shortcuts.
                intent.putExtra("url", Api.webUrl + "memberOrder/list?memberCode=" + Api.memberCode);
                startActivity(intent);
                break;
        }
    }

    @OnItemClick({R.id.m_option_gv})
    public void OnOptionItemClick(int position) {
        // Taps that Utils.isFastDoubleClick rejects are dropped without any feedback.
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("title", "我的订单");
            // The grid position is sent as the status. For example, tapping the third cell
            // (position 2) appends "&orderStatus=2".
            intent.putExtra("url", Api.webUrl + "memberOrder/list?memberCode=" + Api.memberCode + "&orderStatus=" + position);
            Log.d(TAG, "OnOptionItemClick:1111111: " + Api.webUrl + "memberOrder/list?memberCode=" + Api.memberCode + "&orderStatus=" + position);
            Log.d(TAG, "OnOptionItemClick: " + Api.memberCode);
            startActivity(intent);
        }
    }

    @OnItemClick({R.id.m_function_lv})
    public void OnItemClick(int position) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            // Cases follow functionInfos order 0–6; any other position matches no case and does
            // nothing.
            switch (position) {
                case 0:
                    intent.setClass(getActivity(), ActiveActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(getActivity(), PointActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(getActivity(), InvitationActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    shareDialog.setTitle(getString(R.string.app_name));
                    shareDialog.setContent("一款集成了活动组织、在线沟通、消费预订的多终端社交电商平台。");
                    // The web link uses Api.inviteNo, which is set only by a successful
                    // requestPersonal. The mini-program path uses memberCode instead.
                    shareDialog.setUrl(Api.webUrl + "share/app?inviteNo=" + Api.inviteNo);
                    shareDialog.setPath("/pages/merchant/share?parentCode=" + Api.memberCode);
                    Log.d(TAG, "OnItemClick: " + Api.webUrl + "share/app?inviteNo=" + Api.inviteNo);
                    shareDialog.show();
                    break;
                case 4:
                    // "-1" (no status from the server) or "1" opens StoreActivity with the status
                    // and merchantCode. "0" opens ExamineActivity. Any other value, such as "2",
                    // opens nothing.
                    if (merchantStatus.equals("-1") || merchantStatus.equals("1")) {
                        intent.setClass(getActivity(), StoreActivity.class);
                        intent.putExtra("status", merchantStatus);
                        intent.putExtra("merchantCode", merchantCode);
                        startActivity(intent);
                    } else if (merchantStatus.equals("0"))
                        CommonUtils.startActivity(getActivity(), ExamineActivity.class);
                    break;
                case 5:
                    intent.setClass(getActivity(), ContactUsActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    intent.setClass(getActivity(), SetActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 1000 comes from the avatar tap, and 1100 is the result code this
        // screen treats as "profile changed".
        if (requestCode == 1000 && resultCode == 1100) {
            requestPersonal();
        }
    }

    /******************************** 个人信息修改 ********************************/
    private void requestChange() {
        // Each of the three callback paths calls hideLoading, so the indicator is cleared on
        // success, failure and server rejection.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        // Only the signature and memberCode are sent; the rest of the profile is left to the
        // server.
        paramInfo.sign = signStr;
        paramInfo.memberCode = Api.memberCode;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestChangeUserInfo(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // The reply replaces the global memberCode and, below, the cached userinfo that
                // initView reads unionId from on its next run.
                Api.memberCode = data.memberCode;
                hideLoading();
                SPUtils.put(getActivity(), "userinfo", data);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String errorMessage) {
                hideLoading();
                // Only server-side rejections show a toast; transport failures in onFailure just
                // dismiss the loading indicator.
                ToastUtil.show(getActivity(), errorMessage);
            }
        });
    }

    /******************************** 个人信息查询 ********************************/
    private void requestPersonal() {
        // No loading indicator is shown here, and both failure callbacks are empty, so a failed
        // fetch leaves the screen showing its previous values.
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestMemberInfo(unionId);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                data = (Data) response.data;
                // Stored globally before rendering, so the share item can use it even if showData
                // later returns early.
                Api.inviteNo = data.inviteNo;
                showData(data);
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onDefeat(String code, String errorMessage) {

            }
        });
    }

    private void showData(Data data) {
        if (data != null) {
            // Loads the logo URL with the "circle" default preset into the avatar view.
            GlideLoader.init(getActivity()).applyDefault("circle").load(data.logo).into(mHeadIv);
            mNameTv.setText(data.memberName);
            // The ID label shows inviteNo, the same value used in share links, not memberCode.
            mIdTv.setText("ID " + data.inviteNo);

            // Only "1" selects the boy icon; any other value gets the girl icon, drawn left of the
            // name with 8dp of padding.
            if (data.sex.equals("1")) {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_boy);
                mNameTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                mNameTv.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 8));
            } else {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_girl);
                mNameTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                mNameTv.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 8));
            }

            merchantCode = data.merchantCode;

            // Normalises empty to "-1". For example, a reply with no merchantStatus makes the
            // merchant-entry item open StoreActivity with status "-1".
            if (Utils.isEmpty(data.merchantStatus))
                merchantStatus = "-1";
            else
                merchantStatus = data.merchantStatus;
            if (!merchantStatus.equals("2")) {
                selectAdapter.setInfos(functionInfos);
                selectAdapter.setImages(functionImages);
            } else {
                selectAdapter.setInfos(functionInfos);
                selectAdapter.setImages(functionImages);
            }

            // An empty sign from the server leaves both the label and the sign field as they were.
            if (!Utils.isEmpty(data.sign)) {
                sign = data.sign;
                Log.d(TAG, "showData: " + sign);
                mSignTv.setText(sign);
            }



            // Needed because setInfos and setImages replace the adapter's data; this redraws the
            // function list.
            selectAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to this fragment
        // after it is destroyed.
        RxBus.get().unregister(this);
    }
}
