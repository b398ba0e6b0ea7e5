/*
 * Lets the logged-in user edit their profile (avatar, name, sex, phone, birthday and address),
 * prefilled from the "userinfo" Data cached in SPUtils. Choosing an avatar opens PickerActivity
 * for result; the picked file is compressed, Base64-encoded, previewed and uploaded at once, and
 * the returned value becomes picUrls. Sex, address and birthday are set through popup dialogs that
 * write the fields directly. Commit reads the two text boxes and checks the phone, then sends
 * every field. On success it caches the returned Data and finishes with result 1100. Commit sends
 * whatever picUrls holds at that moment, so it should follow the upload's success.
 */
package com.lorrilia.where.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.autonavi.base.amap.mapcore.FileUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.dialog.ChooseCityDialog;
import com.lorrilia.where.dialog.ChooseTimeDialog;
import com.lorrilia.where.dialog.StateDialog;
import com.lorrilia.where.interfaces.OnChooseListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

public class ChangeDataActivity extends BaseActivity {

    private static final String TAG = "ChangeDataActivity";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.m_name_et)
    EditText mNameEt;
    @BindView(R.id.m_sex_tv)
    TextView mSexTv;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.m_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;
    /**
     * Directory on external storage where Compressor writes compressed avatar copies.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator+"whereApp"+File.separator+"cut"+File.separator;
    String from;
    ArrayList<Media> select;
    private File compressedImage;
    private File cutImage;
    String baseEncode;
    /**
     * Values requestChange sends: they start from the cache and are changed by the dialogs, the
     * avatar upload and the text boxes at commit.
     */
    String picUrls,name,sex,phone,birth,address;

    @Override
    protected int setLayout() {
        return R.layout.activity_change_data;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("修改资料");
        CommonUtils.setStatusBar(this,mRootCl);
        from = getIntent().getStringExtra("from");
        // Without a cached entry every field stays null, the views keep their layout defaults, and
        // a commit sends null for anything left untouched.
        Data data = (Data) SPUtils.get(this, "userinfo", null);
        if (data != null) {
            picUrls = data.logo;
            name = data.memberName;
            sex = data.sex;
            phone = data.phone;
            birth = data.birthday;
            address = data.address;
            Log.d(TAG, "initView 11111111111111111111: "+picUrls);
            GlideLoader.init(this).applyDefault("circle").load(picUrls).into(mHeadIv);
            mNameEt.setText(name);
            mPhoneEt.setText(phone);
            // "1" shows 男; any other value, null included, shows 女. This matches the picker
            // mapping below.
            if("1".equals(sex))
            {
                mSexTv.setText("男");
            }else {
                mSexTv.setText("女");
            }
            mBirthdayTv.setText(birth);
            if(Utils.isEmpty(address))
            {
                mAddrTv.setText("请选择地区");
            }else {
                mAddrTv.setText(address);
            }
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_head_ll, R.id.m_sex_tv, R.id.m_addr_tv,R.id.m_birthday_tv,R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_head_ll:
                Intent intent = new Intent(this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // Only one image may be picked; request code 900 is matched in onActivityResult.
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 900);
                break;
            case R.id.m_sex_tv:
                StateDialog stateDialog = new StateDialog(this);
                String[] infos = {"男", "女"};
                stateDialog.setData("选择性别", infos);
                stateDialog.setOnChooseListener(new OnChooseListener() {
                    @Override
                    public void onChoose(int position, boolean isCheck) {
                        mSexTv.setText(infos[position]);
                        // Position 0 (男) becomes "1" and position 1 (女) becomes "2", the same
                        // coding initView reads.
                        sex = position+1+"";
                    }
                });
                stateDialog.showAtLocation(mSexTv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.m_addr_tv:
                ChooseCityDialog chooseCityDialog = new ChooseCityDialog(this);
                chooseCityDialog.setIssetdata(true);
                chooseCityDialog.setOnAddressListener(new ChooseCityDialog.OnAddressListener() {
                    @Override
                    public void onClick(String province, String city, String area, String areaId) {
                        // Stored as "province,city,area"; the area id is not kept.
                        address = province+","+city+","+area;
                        mAddrTv.setText(address);
                    }
                });
                chooseCityDialog.showAtLocation(mAddrTv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.m_birthday_tv:
                ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog(this);
                chooseTimeDialog.setRange("50");
                chooseTimeDialog.setIssetdata(true);
                chooseTimeDialog.setBirthdayListener(new ChooseTimeDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day, String hour, String minute, String seconds) {
                        // Built as "year-month-day" from the dialog's strings; the time parts are
                        // ignored.
                        birth = year+"-"+month+"-"+day;
                        mBirthdayTv.setText(birth);
                    }
                });
                chooseTimeDialog.showAtLocation(mBirthdayTv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.m_commit_tv:
                name = mNameEt.getText().toString();
                phone = mPhoneEt.getText().toString();
                // An empty phone is allowed through; only a non-empty one must pass isMobile, and
                // the name is not checked.
                if(!Utils.isEmpty(phone)) {
                    if(!Utils.isMobile(phone))
                    {
                        ToastUtil.show(this,"手机号格式不正确");
                        return;
                    }
                }
                requestChange();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a missing data intent is enough to skip.
        if (requestCode == 900 && data != null) {
            select = data.getParcelableArrayListExtra("select_result");
            if (select.size() > 0) {
                // Only the first selected item is used.
                cutImage = new File(select.get(0).path);
                customCompressImage(cutImage);
            }
        }
    }

    //压缩图片
    public void customCompressImage(File orgImage) {
        try {
            // Scales to fit within 640x480 and saves as JPEG at quality 75 under FILE_PATH.
            compressedImage = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(FILE_PATH)
                    .compressToFile(orgImage);
            baseEncode = CommonUtils.getBase64Str(select.get(0).path, compressedImage);
            // The preview updates before the upload; if the upload fails, the view shows the new
            // image while picUrls keeps the old value.
            GlideLoader.init(this).applyDefault("circle").load(compressedImage).into(mHeadIv);
            requestUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestUpload() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.base64 = baseEncode;
        paramInfo.memberCode = Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestUpLoadImage(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data)response.data;
                // The next commit sends this value as logo.
                picUrls = data.obj;
                //删除压缩好的图片
                FileUtil.deleteFile(compressedImage);
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                // Server-side refusals are shown to the user as a toast with the server's message.
                ToastUtil.show(ChangeDataActivity.this, msg);
            }
        });
    }

    private void requestChange() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.phone = phone;
        paramInfo.memberName = name;
        paramInfo.sex = sex;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.birthday = birth;
        paramInfo.logo = picUrls;
        paramInfo.address = address;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestChangeUserInfo(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data)response.data;
                // The logged-in member code is replaced by the one the server returns.
                Api.memberCode = data.memberCode;
                hideLoading();
                // Overwrites the cache so the next open of this screen prefills the saved values.
                SPUtils.put(ChangeDataActivity.this,"userinfo",data);
                // Result code 1100 tells the calling screen that the profile was saved.
                setResult(1100);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open with the edits intact, so the user can commit
                // again.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
            }
        });
    }
}
