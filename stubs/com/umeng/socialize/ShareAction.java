// Stands in for Umeng share's ShareAction (com.umeng.umsdk:share-core), not served: WeChat is not installed here, so sharing fails.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Nothing is sent, so the text is not kept. */
    public ShareAction withText(String text) {
        return this;
    }

    /** Nothing is sent, so the page is not kept. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /** Reports onStart, then onError: the platform's app is not installed. */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new Throwable("没有安装微信"));
        }
    }
}
