/*
 * Lets the user file a complaint about an activity by picking a label from a server-loaded list,
 * typing a description and attaching up to nine images. Images chosen in the media picker are
 * compressed and uploaded one at a time as a chain: customCompressImage makes a Base64 string from
 * the image at index position, requestUpload sends it, and its success callback stores the
 * returned URL in list and starts the next image until num is reached. The commit button joins the
 * stored URLs with commas and submits only when a description is typed and every selected image
 * has a URL. The fields select, list, position and num are shared by the picker result, the grid's
 * remove callback and the upload chain, so each must change with the others.
 */
package com.lorrilia.where.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.autonavi.base.amap.mapcore.FileUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ChoosePicAdapter;
import com.lorrilia.where.adapter.ComplaintAdapter;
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
import java.util.List;

import retrofit2.Call;

public class ComplaintActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_complaint_lv)
    ListView mComplaintLv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_pic_gv)
    GridViewForScrollView mPicGv;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;

    ComplaintAdapter complaintAdapter;
    /**
     * Labels returned by requestComplaint; OnItemClick indexes into it, so it is filled only once
     * that request succeeds.
     */
    List<Data> items;
    /**
     * Code and name of the tapped label, sent with the complaint; they stay null until a row is
     * tapped.
     */
    String labelCode;
    String labelName;
    String input;
    String picUrls;
    String baseEncode;
    private File compressedImage;
    private File cutImage;
    String activityCode;
    String activityName;

    ChoosePicAdapter picAdapter;
    /**
     * num is how many selected images the chain must upload; position is the index of the image
     * being uploaded, which equals the number of URLs already in list.
     */
    int num = 0;
    int position = 0;
    /**
     * Folder on external storage where each compressed copy is written before its upload.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory()
            + "/whereApp/cut/";
    /**
     * URLs returned by the uploads, in the same order as the images in select.
     */
    List<String> list = new ArrayList<>();
    /**
     * pics takes the picker's result; select is the current selection shown in the grid and passed
     * back to the picker as its preselected list.
     */
    ArrayList<Media> pics, select;
    @Override
    protected int setLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("投诉");
        CommonUtils.setStatusBar(this,mRootCl);
        activityCode = getIntent().getStringExtra("activityCode");
        activityName = getIntent().getStringExtra("activityName");
        complaintAdapter = new ComplaintAdapter(this);
        mComplaintLv.setAdapter(complaintAdapter);

        picAdapter = new ChoosePicAdapter(this);
        // Nine grid slots, the same limit given to the picker as max_select_count.
        picAdapter.setCount(9);
        picAdapter.setChoiceListener(new OnChooseListener() {
            @Override
            public void onChoose(int position, boolean isCheck) {
                // A checked cell removes that image from select, and from list by the same index
                // once it has uploaded, so URL i keeps matching image i; the upload index and
                // count follow the shorter selection.
                if (isCheck) {
                    select.remove(position);
                    if (position < list.size()) {
                        list.remove(position);
                        // Example: with three images, two of them uploaded (position 2), removing
                        // image 0 leaves one URL and position 1, which now points at the old image
                        // 2, the same image whose upload is still running.
                        ComplaintActivity.this.position--;
                    }
                    num = select.size();
                    picAdapter.setItems(select);
                    picAdapter.notifyDataSetChanged();
                } else {
                    // Otherwise the picker opens with the current selection preselected; request
                    // code 900 is the one onActivityResult checks.
                    Intent intent = new Intent(ComplaintActivity.this, PickerActivity.class);
                    intent.putExtra("select_mode", 100);
                    intent.putExtra("max_select_count", 9);
                    intent.putExtra("default_list", select);
                    startActivityForResult(intent, 900);
                }
            }
        });
        mPicGv.setAdapter(picAdapter);
        // Labels are loaded once, when the screen opens.
        requestComplaint();
    }

    @OnItemClick(R.id.m_complaint_lv)
    public void OnItemClick(int position) {
        // Quick repeated taps are ignored; setIndex marks the chosen row in the adapter.
        if (!Utils.isFastDoubleClick()) {
            labelCode = items.get(position).labelCode;
            labelName = items.get(position).labelName;
            complaintAdapter.setIndex(position);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                input = mInputEt.getText().toString();
                // Rebuilt from list on every tap, so URLs of removed images are left out.
                picUrls = "";
                for (int i = 0; i < list.size(); i++) {
                    picUrls = addUrl(picUrls, list.get(i));//把所有上传的图片路径拼接在一起
                }
                // The description is checked before the images, so only one prompt shows at a
                // time. Every picked image must have uploaded.
                if (Utils.isEmpty(input)) {
                    ToastUtil.show(this, "请输入描述内容");
                } else if (Utils.isEmpty(picUrls) || list.size() < select.size()) {
                    ToastUtil.show(this, "请上传图片");
                } else {
                    requestComplaintInfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 900 that carries data is handled; an empty selection keeps the
        // old images and URLs.
        if (requestCode == 900 && data != null) {
            pics = data.getParcelableArrayListExtra("select_result");
            if (pics.size() > 0) {
                // A new selection replaces the old one completely: the stored URLs are cleared and
                // the chain restarts at image 0, so even images uploaded before are sent again.
                picUrls = "";
                list.clear();
                select = pics;
                position = 0;
                picAdapter.setItems(select);
                picAdapter.notifyDataSetChanged();
                num = select.size();
                cutImage = new File(select.get(0).path);
                customCompressImage(cutImage);
            }
        }
    }

    /**
     * Compresses to a JPEG of at most 640×480 at quality 75 in FILE_PATH, encodes it to Base64 and
     * hands it to requestUpload; any exception ends the chain with a failure toast, so the images
     * after this one are not uploaded.
     */
    public void customCompressImage(File orgImage) {
        try {
            compressedImage = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(
                            FILE_PATH)
                    .compressToFile(orgImage);
            baseEncode = CommonUtils.getBase64Str(select.get(0).path, compressedImage);
            requestUpload();//将返回为图片加到数组；

        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtil.show(this, "图片上传失败");
        }
    }

    /**
     * Sends baseEncode with the member code; the loading indicator stays up across the whole chain
     * and is hidden only when the last image finishes or a step fails.
     */
    private void requestUpload() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.base64 = baseEncode;
        paramInfo.memberCode = Api.memberCode;
        final Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestUpLoadImage(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                list.add(data.obj);
                // Example: with num 3, the third success raises position to 3, which is not below
                // 3, so the chain stops and loading hides.
                position++;
                if (position < num) {
                    cutImage = new File(select.get(position).path);
                    customCompressImage(cutImage);
                } else {
                    hideLoading();
                }
                FileUtil.deleteFile(compressedImage);
            }

            @Override
            public void onFailure(String msg) {
                // A failure stops the chain; URLs already in list are kept, so commit keeps asking
                // for images until the user picks again.
                hideLoading();
                ToastUtil.show(ComplaintActivity.this, "图片上传失败");
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(ComplaintActivity.this, msg);
            }
        });
    }

    /**
     * Example: addUrl("", "a") returns "a", then addUrl("a", "b") returns "a,b".
     */
    private String addUrl(String picUrls, String url) {
        return Utils.isEmpty(picUrls) ? url : picUrls + "," + url;
    }

    /**
     * Fills the label list; failures are ignored, so the list stays empty.
     */
    private void requestComplaint() {
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestComplaint();
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                items = (List) response.data;
                complaintAdapter.setItems(items);
                complaintAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }

    /**
     * Takes the member name, code and logo from the user info cached under "userinfo", adds the
     * chosen label, description, joined URLs and the activity from the intent, and on success
     * shows a toast and closes the screen.
     */
    private void requestComplaintInfo() {
        Data data = (Data) SPUtils.get(this, "userinfo", null);
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.labelName = labelName;
        paramInfo.labelCode = labelCode;
        paramInfo.context = input;
        paramInfo.memberName = data.memberName;
        paramInfo.memberCode = data.memberCode;
        paramInfo.memberLogo = data.logo;
        paramInfo.picUrl = picUrls;
        paramInfo.activityCode = activityCode;
        paramInfo.activityName = activityName;

        final Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestComplaintInfo(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(ComplaintActivity.this, "投诉成功！");
                finish();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {

            }
        });
    }
}
