/*
 * Collects a text description and up to nine pictures from the user, then submits them as
 * feedback. Pictures chosen in the picker are compressed to JPEG, base64-encoded and uploaded one
 * at a time. Each upload's success starts the next one, so list fills in the same order as select.
 * Submitting needs a description and one uploaded value per selected picture. The comma-joined
 * values are then sent together with the member code and the stored member name.
 */
package com.lorrilia.where.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_pic_gv)
    GridViewForScrollView mPicGv;
    @BindView(R.id.m_commit_tv)
    GradientView mCommitTv;
    String input;
    ChoosePicAdapter picAdapter;
    ArrayList<Media> pics;
    ArrayList<Media> select;
    String activityName;
    /**
     * Destination directory for compressed copies, which the Compressor writes before upload.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/whereApp/cut/";
    private File cutImage;
    private File compressedImage;
    String baseEncode;
    /**
     * Values returned by the upload service, one per uploaded picture, in upload order.
     */
    List<String> list = new ArrayList<>();
    /**
     * num is the size of the current selection and position is the index of the next picture to
     * upload; the upload chain stops when position reaches num.
     */
    int num = 0;
    int position = 0;
    String picUrls;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("意见反馈");
        CommonUtils.setStatusBar(this, mRootCl);

        picAdapter = new ChoosePicAdapter(this);
        // Matches the picker's maximum of nine selections.
        picAdapter.setCount(9);
        picAdapter.setChoiceListener(new OnChooseListener() {
            @Override
            public void onChoose(int p, boolean isCheck) {
                //条目的状态
                if (isCheck) {
                    //选中的时候，点击移除这个图片
                    select.remove(p);
                    // Uploaded values are appended in the same order as select, so a picture
                    // already uploaded loses its value at index p too; the upload index and count
                    // follow the shorter selection.
                    if (p < list.size()) {
                        list.remove(p);
                        position--;
                    }
                    // Example: with three pictures all uploaded (list 3, position 3), removing p=1
                    // leaves select 2, list 2, position 2 and num 2.
                    num = select.size();
                    picAdapter.setItems(select);
                    picAdapter.notifyDataSetChanged();

                } else {
                    //跳转到图片选择页选择图片
                    Intent intent = new Intent(FeedBackActivity.this, PickerActivity.class);
                    intent.putExtra("select_mode", 100);
                    intent.putExtra("max_select_count", 9);
                    // The current selection is passed to the picker as its default list.
                    intent.putExtra("default_list", select);
                    // Request code 900 is what onActivityResult checks to recognise the picker's
                    // result.
                    startActivityForResult(intent, 900);
                }
            }
        });
        mPicGv.setAdapter(picAdapter);
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                //返回
                finish();
                break;
            case R.id.m_commit_tv:
                //提交
                input = mInputEt.getText().toString();
                if (Utils.isEmpty(input)) {
                    ToastUtil.show(this, "请输入描述内容");
                    return;
                }

                // A description and picUrls are both required before the feedback request is sent,
                // and every picked picture must have uploaded.
                picUrls = android.text.TextUtils.join(",", list);
                // Example: three pictures selected but only two uploaded gives list.size() 2 < 3,
                // so the submit is refused.
                if (Utils.isEmpty(picUrls) || list.size() < select.size()) {
                    ToastUtil.show(this, "请上传图片");
                    return;
                }
                requestFeedback();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900) {
            if (data != null) {
                pics = data.getParcelableArrayListExtra("select_result");
                // An empty result leaves the previous selection and its uploaded values untouched.
                if (pics.size() > 0) {
                    // A new selection replaces the old one, so earlier upload values are discarded
                    // and uploading restarts at index 0.
                    picUrls = "";
                    list.clear();
                    select = pics;
                    position = 0;
                    picAdapter.setItems(select);
                    picAdapter.notifyDataSetChanged();
                    num = select.size();

                    // Only the first picture is started here; each later one is started from the
                    // upload success callback.
                    cutImage = new File(select.get(0).path);
                    customCompressImage(cutImage);
                }
            }
        }
    }

    public void customCompressImage(File orgImage) {
        try {
            // Scales the image down to fit within 640x480 and writes it as JPEG at quality 75 into
            // FILE_PATH.
            compressedImage = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(FILE_PATH)//压缩文件地址
                    .compressToFile(orgImage);
            baseEncode = CommonUtils.getBase64Str(select.get(0).path, compressedImage);
            requestUpload();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtil.show(this, "图片上传失败");
        }
    }

    /**
     * 请求上传图片
     */
    private void requestUpload() {
        // Loading is shown for each upload but hidden only after the last success or on an error.
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.base64 = baseEncode;
        paramInfo.memberCode = Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestUpLoadImage(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                list.add(data.obj);
                position++;
                // Example: with num 3, successes move position to 1 and then 2, each starting the
                // next upload; the third sets position to 3 and hides loading.
                if (position < num) {
                    cutImage = new File(select.get(position).path);
                    customCompressImage(cutImage);
                } else {
                    //处理完毕
                    hideLoading();
                }
                FileUtil.deleteFile(compressedImage);
            }

            @Override
            public void onFailure(String msg) {
                // A failed upload ends the chain, so list stays shorter than select and the submit
                // check rejects the feedback.
                hideLoading();
                ToastUtil.show(FeedBackActivity.this, "图片上传失败");
            }

            @Override
            public void onDefeat(String status, String msg) {
                hideLoading();
                ToastUtil.show(FeedBackActivity.this, msg);
            }
        });
    }

    /**
     * 请求意见反馈
     */
    private void requestFeedback() {
        // The member name sent with the feedback comes from the user info saved under the
        // "userinfo" key.
        Data data = (Data) SPUtils.get(this, "userinfo", null);
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.content = input;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.pirUrl = picUrls;
        paramInfo.memberName = data.memberName;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestFeedback(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(FeedBackActivity.this, "提交反馈成功!");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure only hides loading, while onDefeat also shows the server's
                // message.
                hideLoading();
            }

            @Override
            public void onDefeat(String status, String msg) {
                hideLoading();
                ToastUtil.show(FeedBackActivity.this, msg);
            }
        });
    }
}
