// Stands in for Umeng share's UMShareAPI (com.umeng.umsdk:share-core), not served: WeChat sign-in answers with an identity from settings.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Contacts nothing. The signed-in identity is read from Java system properties: where.wx.openid
 * (required; when it is unset or empty the sign-in fails through onError), where.wx.unionid
 * (default: the openid), where.wx.name (default "微信用户"), where.wx.iconurl (default "") and
 * where.wx.gender (default "").
 */
public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openid = System.getProperty("where.wx.openid", "");
        if (openid.isEmpty()) {
            listener.onError(platform, 0, new Throwable("没有微信账号（where.wx.openid 未设置）"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", System.getProperty("where.wx.unionid", openid));
        data.put("name", System.getProperty("where.wx.name", "微信用户"));
        data.put("iconurl", System.getProperty("where.wx.iconurl", ""));
        data.put("gender", System.getProperty("where.wx.gender", ""));
        listener.onComplete(platform, 0, data);
    }
}
