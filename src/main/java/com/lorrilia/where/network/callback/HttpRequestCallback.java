package com.lorrilia.where.network.callback;

import com.lorrilia.where.network.bean.ResponseBean;

public interface HttpRequestCallback {
    /**
     * Receives the raw ResponseBean, so data comes back untyped and must be cast.
     */
    void onSuccess(ResponseBean responseBean);

    void onDefeat(String status, String msg);

    void onFailure(String error);
}
