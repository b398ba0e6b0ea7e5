/*
 * A share dialog offering two targets in a grid. Callers set title, content, url and path before
 * showing, onCreate fills the grid from the parallel label and icon arrays, and tapping an item
 * sends the share and closes. Position 0 sends a WeChat mini-program card to a chat session
 * through the WeChat SDK. Position 1 shares a web link to Moments through Umeng's ShareAction,
 * whose results are only logged by umShareListener.
 */
package com.lorrilia.where.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lorrilia.where.R;
import com.lorrilia.where.adapter.ShareAdapter;
import com.lorrilia.where.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.annotations.NonNull;

public class ShareDialog extends Dialog {
    private static final String TAG = "ShareDialog";
    String from, title, content;
    String url;
    @BindView(R.id.m_cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.m_share_gv)
    GridView mShareGv;

    ShareAdapter shareAdapter;
    /**
     * Labels and icons are parallel arrays: index i of each forms grid item i, and onShareClick
     * relies on that order.
     */
    String[] infos = {"微信", "朋友圈"};
    int[] images = {R.mipmap.wechat_logo, R.mipmap.wechat_share};
    private int thumb;
    UMImage umImage;
    UMWeb web;

    Context context;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
        // Builds a UMImage from the resource id right away, so context must already be set, which
        // the constructor does.
        umImage = new UMImage(context, thumb);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
        // The UMWeb is created here, so setUrl has to be called before the Moments item is tapped,
        // or web is still null there.
        web = new UMWeb(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        ButterKnife.bind(this);
        shareAdapter = new ShareAdapter(context);
        shareAdapter.setImages(images);
        shareAdapter.setInfos(infos);
        mShareGv.setAdapter(shareAdapter);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }

    @OnItemClick(R.id.m_share_gv)
    void onShareClick(int position) {
        switch (position) {
            case 0:
                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.baidu.com"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                // Uses the value from setPath, which stays null if setPath was never called.
                miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;                    // 小程序消息title
                msg.description = content;               // 小程序消息desc
                // The cover image always comes from the logo resource, not from setThumb.
                msg.thumbData = CommonUtils.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(),R.mipmap.logo));  // 小程序消息封面图片
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Gives the request a label made of "miniProgram" followed by the current
                // milliseconds.
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                // The return value of sendReq is not checked, and no response is handled in this
                // class.
                api.sendReq(req);
                dismiss();
                break;

            case 1:
                web.setTitle(title);
                web.setDescription(content);
                // The cast requires the dialog to have been created with an Activity context.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withText("朋友圈分享")
                        .withMedia(web)
                        .share();
                dismiss();
                break;
        }

    }

    private String path;


    private static String buildTransaction(String type) {
        // A null type yields just the millisecond timestamp; otherwise the type is prefixed, so
        // two calls within one millisecond give the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @OnClick({2131230930, R.id.m_cancle_tv})
    public void onViewClicked(View view) {
        // Only the cancel id has a case, so clicks on the other bound id do nothing.
        switch (view.getId()) {
            case R.id.m_cancle_tv:
                dismiss();
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("#####WWW#####", "分享开始的回调====" + platform.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("#####WWW#####",  getPlatformName(platform.toString())+ "分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Log.e("#####WWW#####",  getPlatformName(platform.toString()) + "分享失败了");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("#####WWW#####",  getPlatformName(platform.toString())+ "分享取消了");

            Log.d("plat", "分享取消了" + platform);
        }
    };

    /**
     * Maps the SHARE_MEDIA name to a display label for the logs; any other platform gives an empty
     * string.
     */
    private String getPlatformName(String name){
        String platform = "";
        if (name.equals("WEIXIN")) {
            platform = "微信";
        } else if (name.equals("WEIXIN_CIRCLE")) {
            platform = "朋友圈";
        } else if (name.equals("QQ")) {
            platform = "QQ";
        } else if (name.equals("QZONE")) {
            platform = "QQ空间";
        }
        return platform;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
