/*
 * Each public httpRequest method takes a Retrofit Call for one response type and passes it to the
 * single generic enqueue, so every request shares the same routing into HttpRequestCallback. The
 * work is asynchronous: the methods return at once, and one of the three callback methods runs
 * later for each call.
 */
package com.lorrilia.where.network;

import com.lorrilia.where.GroupBean;
import com.lorrilia.where.OutActiveBean;
import com.lorrilia.where.network.bean.AlbumBean;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a Call, one method per response type. Code "200" goes to onSuccess, any other code to
 * onDefeat with the server's message, and a transport, HTTP or parse error to onFailure. Callbacks
 * run on the main thread (NetWorkManager's callback executor).
 */
public class HttpRequestUtil {

    public static void httpRequest(Call<ResponseBean<Data>> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    public static void httpRequest2(Call<ResponseBean<String>> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    public static void httpRequest3(Call<ResponseBean<List<Data>>> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    public static void httpRequest4(Call<ResponseBean<GroupBean>> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    public static void httpRequest5(Call<ResponseBean<AlbumBean>> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    public static void httpRequest6(Call<ResponseBean<OutActiveBean>> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    public static void httpRequest7(Call<ResponseBean> call, HttpRequestCallback callback) {
        enqueue(call, callback);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ResponseBean> void enqueue(Call<T> call, final HttpRequestCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit leaves the body null for a non-2xx HTTP status or an empty body; both
                // go to onFailure as the status and reason, e.g. "404 Not Found".
                T body = response.body();
                if (body == null) {
                    callback.onFailure(response.code() + " " + response.message());
                } else if ("200".equals(body.code)) {
                    callback.onSuccess(body);
                } else {
                    callback.onDefeat(body.code, body.message);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A throwable without a message becomes the text "null" rather than a null
                // argument.
                callback.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }
}
