package com.lorrilia.where.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.dialog.ShowUpdateDialog;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;

import retrofit2.Call;

/**
 * Version check. The server's latest version (name = versionName, url = download page) is compared
 * with the app's versionName; a newer one is offered in a ShowUpdateDialog whose confirm opens the
 * url. Type 2 is a check the user asked for, so it also tells when the app is up to date.
 */
public class UpdateAppManager {
    Context context;
    int type;

    public UpdateAppManager(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void getUpdateMsg() {
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestUpdate();
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                if (data != null && isNewer(data.name, Utils.getVersionName(context))) {
                    showUpdate(data);
                } else if (type == 2) {
                    ToastUtil.show(context, "当前已是最新版本");
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    private void showUpdate(final Data data) {
        ShowUpdateDialog dialog = new ShowUpdateDialog(context);
        dialog.setTip("发现新版本V" + data.name);
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isEmpty(data.url)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
                }
            }
        });
        dialog.show();
    }

    /**
     * Compares dotted numbers part by part, a missing part counting as 0: "1.10" is newer than
     * "1.9", "1.0" is not newer than "1". An empty or non-numeric version is never newer.
     */
    static boolean isNewer(String server, String local) {
        if (Utils.isEmpty(server) || Utils.isEmpty(local)) {
            return false;
        }
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        try {
            for (int i = 0; i < Math.max(s.length, l.length); i++) {
                int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
                int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }
}
