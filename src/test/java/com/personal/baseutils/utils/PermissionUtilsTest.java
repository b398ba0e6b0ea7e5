/*
 * Checks PermissionUtils against Robolectric's shadow permissions: what it asks for, how it sorts
 * a result into granted, refused or refused for good, and that its settings dialog opens the app's
 * details page. Every callback appends one line to answers, so a test reads both the order and the
 * arguments of the callbacks from that single list.
 */
package com.personal.baseutils.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String[] PERMISSIONS = {CAMERA, AUDIO};

    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionUtils.PermissionCheckCallBack callBack = new PermissionUtils.PermissionCheckCallBack() {
        @Override
        public void onHasPermission() {
            answers.add("granted");
        }

        @Override
        public void onUserHasAlreadyTurnedDown(String... permission) {
            answers.add("refused " + Arrays.toString(permission));
        }

        @Override
        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            answers.add("refused for good " + Arrays.toString(permission));
        }
    };

    @Test
    public void asksForWhatIsMissingAndGoesOnOnlyWhenAllAreGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA is granted. No rationale has been set for AUDIO, so the check reports AUDIO
        // as refused for good, which is the first entry expected below.
        shadowOf(activity).grantPermissions(CAMERA);
        PermissionUtils.checkMorePermissions(activity, PERMISSIONS, callBack);

        // Requests only what is still missing, AUDIO alone, under the given code 7.
        PermissionUtils.requestMorePermissions(activity, PERMISSIONS, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{AUDIO}, request.requestedPermissions);

        shadowOf(activity).grantPermissions(AUDIO);
        // Now that both permissions are granted, the result call reports granted, the second
        // entry.
        PermissionUtils.onRequestMorePermissionsResult(activity, PERMISSIONS, callBack);
        assertEquals(Arrays.asList("refused for good [" + AUDIO + "]", "granted"), answers);
    }

    @Test
    public void refusalForGoodLeadsToTheAppSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Neither permission is granted and both have a rationale, so the first result reports a
        // plain refusal naming both, in array order.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        PermissionUtils.onRequestMorePermissionsResult(activity, PERMISSIONS, callBack);
        // With AUDIO's rationale turned off, the second result reports refused for good naming
        // AUDIO alone, and gives no plain refusal for CAMERA.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, false);
        PermissionUtils.onRequestMorePermissionsResult(activity, PERMISSIONS, callBack);
        assertEquals(Arrays.asList("refused [" + CAMERA + ", " + AUDIO + "]",
                "refused for good [" + AUDIO + "]"), answers);

        PermissionUtils.showToAppSettingDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click posts its handler to the main looper, so the looper is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The details page is opened for this app's own package.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
