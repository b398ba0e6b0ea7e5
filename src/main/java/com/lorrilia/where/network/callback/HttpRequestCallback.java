package com.lorrilia.where.network.callback;

import com.lorrilia.where.network.bean.ResponseBean;

public interface HttpRequestCallback<T> {
    /**
     * Receives the ResponseBean; a raw callback gets data untyped and must cast it.
     */
    void onSuccess(ResponseBean<T> responseBean);

    void onDefeat(String status, String msg);

    void onFailure(String error);
}
