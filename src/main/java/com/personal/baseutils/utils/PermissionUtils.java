package com.personal.baseutils.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, ask, read the answer, and send the user to the app's settings when
 * the system will not ask again.
 */
public class PermissionUtils {

    public interface PermissionCheckCallBack {
        /**
         * Every permission asked for is granted.
         */
        void onHasPermission();

        /**
         * Refused, and the system may still ask.
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * Refused with "don't ask again" (or never asked yet): the system shows no prompt for
         * these any more, only the settings page can grant them.
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        report(context, permissions, callBack);
    }

    /**
     * Asks for those of the permissions not granted yet; the answer comes to the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        List<String> denied = deniedPermissions(context, permissions);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Reads the state after the user answered: all granted, refused, or refused for good. A
     * permission refused for good wins, since only the settings page can grant it.
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        report(context, permissions, callBack);
    }

    public static void showToAppSettingDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("需要的权限已被禁止，请到设置中打开权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void report(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = deniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        List<String> dontAsk = new ArrayList<>();
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                dontAsk.add(permission);
            }
        }
        if (!dontAsk.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(dontAsk.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDown(denied.toArray(new String[0]));
        }
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
