package com.lorrilia.where.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.dialog.ShareDialog;
import com.lorrilia.where.network.bean.WXParam;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.X5WebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";

    @BindView(R.id.m_back_iv)
    AppCompatImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.webview)
    X5WebView mWebView;

    /**
     * Read once in initView from the intent extras; title and merchantCode are also used later by
     * sharewx.
     */
    String mUrl;
    String title;

    String merchantCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this, mRootCl);
        title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        merchantCode = getIntent().getStringExtra("merchantCode");
        // A missing or empty "title" extra shows a fixed default label in the header instead.
        if (Utils.isEmpty(title)) {
            mTitleTv.setText("活动");
        } else {
            mTitleTv.setText(title);
        }

        //使用加载网页方式
        mWebView.initWebViewSettings();
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: 1111111111111");
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // A WeChat pay URL is handed to the system as ACTION_VIEW so whatever app handles
                // that scheme opens it. The method still returns the base WebViewClient result,
                // for this URL as for every other.
                if (url.startsWith("weixin://wap/pay?")) {
                    Log.d(TAG, "shouldOverrideUrlLoading: 调用微信");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return super.shouldOverrideUrlLoading(mWebView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Log.d(TAG, "shouldOverrideUrlLoading: 2222222222222");
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.d(TAG, "shouldOverrideUrlLoading: 33333333333333");
                super.onPageFinished(webView, s);
            }
        });
        mWebView.getSettings().setSupportZoom(true);//可缩放
        mWebView.getSettings().
                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        // Registers this activity as a bridge object named "android"; only methods marked
        // @JavascriptInterface, here payment and sharewx, can be called from page script.
        mWebView.addJavascriptInterface(this, "android");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first steps back through the page history; only when there is none
        // does the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();//后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title-bar arrow closes the screen at once, without stepping back through the page
     * history.
     */
    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Called from page JavaScript on a WebView background thread, not the UI thread. jsparam must
     * be JSON whose keys match WXParam's fields; each field is copied into the PayReq, with
     * packageMsg going into packageValue.
     */
    @JavascriptInterface
    public void payment(String jsparam) {

        Log.d(TAG, "payment: " + jsparam);
        Gson gson = new Gson();
        WXParam wxParam = gson.fromJson(jsparam, WXParam.class);
        Log.d(TAG, "payment: ============" + wxParam.toString());
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
        PayReq request = new PayReq();
        request.appId = wxParam.appId;           //微信开放平台审核通过的应用APPID
        request.partnerId = wxParam.partnerId;    //微信支付分配的商户号 微信传过来的
        request.prepayId = wxParam.prepayId;     //微信返回的支付交易会话ID
        request.packageValue = wxParam.packageMsg;
        request.nonceStr = wxParam.nonceStr;    //随机字符串
        request.timeStamp = wxParam.timeStamp;   //微信返回的时间戳
        request.sign = wxParam.sign;          //签名 微信传过来的签名
        wxApi.sendReq(request); //发送调起微信的请求
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Also called from page JavaScript. The share path carries the current member's Api.memberCode
     * as parentCode and this screen's merchantCode extra, and the link carries Api.inviteNo.
     */
    @JavascriptInterface
    public void sharewx() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setTitle(title);
        shareDialog.setContent("一款集成了活动组织、在线沟通、消费预订的多终端社交电商平台。");
        shareDialog.setPath("/pages/merchant/share?parentCode=" + Api.memberCode + "&merchantCode=" + merchantCode);
        shareDialog.setUrl(Api.webUrl + "share/app?inviteNo=" + Api.inviteNo);
        shareDialog.show();
    }
}
