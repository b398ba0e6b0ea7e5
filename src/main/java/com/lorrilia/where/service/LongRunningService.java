package com.lorrilia.where.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.lorrilia.where.Api;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;

import retrofit2.Call;

/**
 * Started-only service that posts the location extras to the server on a worker thread. It then
 * arms an alarm that starts it again ten seconds later.
 */
public class LongRunningService extends Service {

    private String latitude;
    private String longitude;
    private String memberName;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent; the alarm armed before
        // it still starts the service again with the position.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The intent is read and the network call is made on a new thread, so onStartCommand
        // returns without waiting on the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                latitude = intent.getStringExtra("latitude");
                longitude = intent.getStringExtra("longitude");
                memberName = intent.getStringExtra("memberName");
                requestLocate();
            }
        }).start();
        // Restart this service again in 10 seconds
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The trigger uses the elapsedRealtime base to match ELAPSED_REALTIME_WAKEUP. Wall-clock
        // changes do not shift it, and the device wakes to fire it.
        long triggerAtTime = SystemClock.elapsedRealtime() + 10000;
        Intent i = new Intent(this, LongRunningService.class);
        i.putExtras(intent);
        // Request code 0 with the same component intent yields the same PendingIntent each time,
        // so set replaces the earlier alarm and at most one restart is pending. FLAG_UPDATE_CURRENT
        // gives it this start's position.
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private void requestLocate() {
        ParamInfo info = new ParamInfo();
        info.latitude =  latitude;
        info.longitude =  longitude;
        info.memberCode =  Api.memberCode;
        info.memberName =  memberName;
        // Epoch milliseconds as a decimal string, e.g. 1700000000000 becomes "1700000000000".
        info.createDt =""+System.currentTimeMillis();
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestLocate(info);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onDefeat(String code, String message) {

            }
        });
    }

}
