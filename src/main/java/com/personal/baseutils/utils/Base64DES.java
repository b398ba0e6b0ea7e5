package com.personal.baseutils.utils;

import android.util.Base64;

public class Base64DES {

    /**
     * Base64 text back to its bytes (the chat's voice messages travel this way).
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
