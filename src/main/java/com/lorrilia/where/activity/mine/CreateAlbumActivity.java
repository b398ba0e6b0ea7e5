/*
 * Lets the user title a new album and attach up to nine images. Each chosen image is compressed,
 * encoded and uploaded one at a time, and the URL the server returns is appended to pics.
 * onActivityResult resets the shared counters and starts with the first image. After each upload
 * succeeds, requestUpload advances position and calls customCompressImage for the next image,
 * until position reaches num. The commit button sends the title with whatever pics holds at that
 * moment, so uploads still in progress are not included.
 */
package com.lorrilia.where.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.autonavi.base.amap.mapcore.FileUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.ChoosePicAdapter;
import com.lorrilia.where.interfaces.OnChooseListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 创建相册
 */
public class CreateAlbumActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_pic_gv)
    GridView mPicGv;

    /**
     * The current selection. It is passed back to the picker as its default list so earlier
     * choices stay checked, and is replaced only by a non-empty result.
     */
    ArrayList<Media> select;//选择的图片列表
    ChoosePicAdapter picAdapter;
    /**
     * Source file of the image being processed. compressedImage is the compressor's output for the
     * same step.
     */
    private File cutImage;//切图
    private File compressedImage;
    /**
     * Compressed copies are written into this directory under the external storage root.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/whereApp/cut/";

    /**
     * pictures is the raw picker result and baseEncode the payload of the upload in flight. num is
     * the selection size, position is the index of the image being processed, and pics collects
     * the returned URLs in upload order.
     */
    ArrayList<Media> pictures;
    String baseEncode;
    String title;
    String picUrls;
    int num = 0;
    int position= 0;
    List<PageInfo> pics = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_create_album;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("新建相册");
        CommonUtils.setStatusBar(this, mRootCl);
        picAdapter = new ChoosePicAdapter(this);
        // Nine grid slots, matching the picker's max_select_count of 9.
        picAdapter.setCount(9);
        picAdapter.setChoiceListener(new OnChooseListener() {
            @Override
            public void onChoose(int position, boolean isCheck) {//进入相册
                Intent intent = new Intent(CreateAlbumActivity.this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("default_list", select);
                startActivityForResult(intent, 900);
            }
        });
        mPicGv.setAdapter(picAdapter);
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv://完成

                // Kept in a field because requestCommit reads the title from here.
                title = mInputEt.getText().toString();
                if (Utils.isEmpty(title)) {
                    ToastUtil.show(CreateAlbumActivity.this, "请输入相册标题");
                } else {
                    requestCommit();
                }
                break;
        }
    }

    /**
     * Builds the save request from title, pics and the member code. On success it toasts, posts
     * "refresh" on RxBus for any subscribers and closes. onDefeat shows the server's message,
     * while onFailure only hides the loading view.
     */
    private void requestCommit() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.title = title;
        paramInfo.memberPhotoImages = pics;
        paramInfo.memberCode = Api.memberCode;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestSaveAlbums(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                ToastUtil.show(CreateAlbumActivity.this, "创建相册成功!");
                RxBus.get().post("refresh", "");
                hideLoading();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(CreateAlbumActivity.this, msg);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other request codes, or without an Intent, are ignored.
        if (requestCode == 900 && data != null) {
            pictures = data.getParcelableArrayListExtra("select_result");
            // An empty selection leaves the previous selection and its uploaded URLs untouched.
            if (pictures.size() > 0) {
                // Reset before a new chain so URLs from an earlier selection are not mixed in. For
                // example, picking 3 images after 5 restarts at index 0 with num 3.
                pics.clear();
                select = pictures;
                position = 0;
                picAdapter.setItems(select);
                picAdapter.notifyDataSetChanged();

                num = select.size();
                cutImage = new File(select.get(0).path);
                // Only the first image is started here; each later one is started from
                // requestUpload's success callback.
                customCompressImage(cutImage);
            }
        }
    }

    /**
     * 压缩图片 缩小体积 然后上传
     */
    public void customCompressImage(File orgImage) {
        try {
            // Images are scaled to at most 640x480 and saved as JPEG at quality 75. If this
            // throws, nothing is uploaded for this image, the chain stops here and the user is
            // told.
            compressedImage = new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(FILE_PATH)
                    .compressToFile(orgImage);
            // The compressed file is encoded here. The upload then reads the result from
            // baseEncode rather than from a parameter.
            baseEncode = CommonUtils.getBase64Str(select.get(0).path, compressedImage);
            requestUpload();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            ToastUtil.show(CreateAlbumActivity.this, "图片上传失败");
        }
    }

    /**
     * Sends baseEncode with the member code as userCode. showLoading runs again for every image in
     * the chain.
     */
    private void requestUpload() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.base64 = baseEncode;
        paramInfo.userCode = Api.memberCode;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestUpLoadImage(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                PageInfo pageInfo = new PageInfo();
                // The server returns the stored image's URL in data.obj.
                pageInfo.picUrl = data.obj;
                pics.add(pageInfo);
                // Trace with num = 3: after the first success position becomes 1 and the second
                // image starts. After the third success position is 3, which is not less than num,
                // so loading is hidden and the chain ends.
                position++;//图片位置
                if (position<num) {
                    cutImage = new File(select.get(position).path);
                    customCompressImage(cutImage);
                } else {
                    hideLoading();
                }

                FileUtil.deleteFile(compressedImage);

            }

            @Override
            public void onFailure(String msg) {
                // A transport failure ends the chain silently, so the remaining images are not
                // uploaded.
                hideLoading();
            }

            @Override
            public void onDefeat(String code, String msg) {
                hideLoading();
                ToastUtil.show(CreateAlbumActivity.this, msg);
            }
        });

    }

}
