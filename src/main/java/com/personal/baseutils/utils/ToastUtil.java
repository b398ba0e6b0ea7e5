/*
 * Shows text as a short toast, built on the application context rather than the caller's.
 */
package com.personal.baseutils.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
