package com.lorrilia.where.network;

import android.os.Handler;
import android.os.Looper;

import com.lorrilia.where.network.callback.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Owns the Retrofit Request. The base URL comes from the setting where.api.url and is read again
 * on each getRequest(), so a changed setting gets a new Request. Callbacks run on the main thread.
 */
public class NetWorkManager {

    private static NetWorkManager mInstance;
    private static Request request;
    private static String baseUrl;

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public static synchronized Request getRequest() {
        String url = System.getProperty("where.api.url", "http://127.0.0.1:8080/");
        if (request == null || !url.equals(baseUrl)) {
            Handler handler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build();
            request = retrofit.create(Request.class);
            baseUrl = url;
        }
        return request;
    }
}
