package com.lorrilia.where;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as a user does, against the servers named by the settings (where.api.url,
 * where.tcp.host, where.tcp.port): the launcher activity, the permissions granted when asked, then
 * each screen the app opens by itself, printed and drawn to target/screenshot-N.png. With
 * -Dwhere.run.login=true it goes on past the invite code and signs in as where.wx.openid.
 * Not a test (no *Test name): run main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private int screens;

    public static void main(String[] args) {
        // This Robolectric has native graphics for Linux on x86_64 only: on Arm the screens are drawn blank.
        boolean arm = System.getProperty("os.arch").startsWith("aarch");
        Result result = JUnitCore.runClasses(arm ? Legacy.class : RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "RunApp: OK" : "RunApp: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The same run with legacy graphics. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class Legacy extends RunApp {
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean login = Boolean.getBoolean("where.run.login");
        Activity activity = open(intent);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        System.out.println("Asked for " + Arrays.toString(asked) + ": granted");
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, granted);
        while ((intent = next(activity)) != null) {
            activity = open(intent);
            String name = activity.getClass().getSimpleName();
            if (name.equals("InviteCodeActivity") && login) {
                activity.findViewById(R.id.m_commit_tv).performClick();
            } else if (name.equals("LoginActivity") && login) {
                activity.findViewById(R.id.m_login_tv).performClick();
            } else if (name.equals("InviteCodeActivity") || name.equals("MainActivity")) {
                break;
            }
        }
    }

    /** Builds the activity the app started, lets it settle, prints it and saves a screenshot. */
    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = "target/screenshot-" + (++screens) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screens + ": " + intent.getComponent().getShortClassName()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + ", " + file + ")");
        return activity;
    }

    /** Lets the app's clock and network run until it starts another screen (null after 30 s). */
    private Intent next(Activity activity) throws Exception {
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }
}
