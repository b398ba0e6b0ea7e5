/*
 * Runs the settings screen against the API servers that start once for the class. It fills Glide's
 * photo cache and clears it through a confirm dialog, follows the about, agreement and version
 * rows, then takes the feedback form through its validation toasts and picture uploads. Each check
 * reads the latest toast, dialog or started intent that the Robolectric shadows recorded, so a
 * check has to come right after the action that produced it.
 */
package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.login.AgreementActivity;
import com.lorrilia.where.activity.mine.AboutUsActivity;
import com.lorrilia.where.activity.mine.FeedBackActivity;
import com.lorrilia.where.activity.mine.SetActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
    /**
     * Runs once before any test in the class, so every test in it shares one set of API servers.
     */
    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    @Test
    public void cacheAboutAgreementVersionAndFeedback() throws Exception {
        TestServers.login("set-1", "设置用户");
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache folder
        // The file goes into Glide's photo cache folder for the application, so the size label has
        // something to count; 4096 bytes keeps the label off "0.0B".
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "x.0");
        Files.write(cached.toPath(), new byte[4096]);
        // setup() runs create, start and resume, so the size label is filled before it is read.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.m_clear_tv);
        assertNotEquals("0.0B", size.getText().toString());

        // J89 clear the image cache
        Ui.click(set, R.id.m_clear_ll);
        // Nothing is cleared until the dialog's positive button is tapped; the latest dialog is
        // the one the clear row just opened.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_tv));
        assertEquals("0.0B", size.getText().toString());
        // The label resets at once, but the file may be deleted later, so the deletion is polled
        // rather than asserted.
        TestServers.until(() -> !cached.exists());

        // J91 about us, and the agreement
        Ui.click(set, R.id.m_us_ll);
        // getNextStartedActivity consumes the intent, so the later call for the agreement row
        // returns only the agreement's intent.
        Intent about = shadowOf(set).getNextStartedActivity();
        assertEquals("关于我们", ((TextView) Robolectric.buildActivity(AboutUsActivity.class, about).setup().get()
                .findViewById(R.id.m_title_tv)).getText().toString());
        Ui.click(set, R.id.m_xieyi_ll);
        assertEquals(AgreementActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // J92 version check against the server's latest version (the same as the app's)
        Ui.click(set, R.id.m_version_ll);
        // The toast follows the server's answer, so it is polled rather than asserted right after
        // the tap.
        TestServers.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // J90 feedback with a picture, after its two checks
        Ui.click(set, R.id.m_feedback_ll);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        Ui.click(feedback, R.id.m_commit_tv);
        // With nothing typed, the first check is the description; once text is set, the picture
        // check is next.
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.m_input_et)).setText("地图加载慢");
        Ui.click(feedback, R.id.m_commit_tv);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        GridView pics = feedback.findViewById(R.id.m_pic_gv);
        // Ui.pick taps the first slot, writes two 40x30 blue PNGs to external storage and returns
        // them as the picker's result.
        Ui.pick(feedback, pics.getChildAt(0).findViewById(R.id.m_pic_iv), "f1.png", "f2.png");
        // Removing the second picture while the first is still uploading; the dialog closing marks
        // the end of the uploads.
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.m_close_iv).performClick(); // while f1 uploads
        TestServers.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // two again, the second gone from storage by its turn: the user is told, and the commit
        // waits until it is removed
        Ui.pick(feedback, pics.getAdapter().getView(1, null, pics).findViewById(R.id.m_pic_fl), "f1.png", "f2.png");
        // Deleting the file right after the pick makes its upload fail once its turn comes.
        new File(Environment.getExternalStorageDirectory(), "f2.png").delete();
        TestServers.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Ui.click(feedback, R.id.m_commit_tv);
        // The commit is still refused while the failed picture sits in slot 1.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // Removing the failed picture lets the next commit go through.
        Ui.click(pics.getAdapter().getView(1, null, pics).findViewById(R.id.m_close_iv));
        Ui.click(feedback, R.id.m_commit_tv);
        TestServers.until(feedback::isFinishing);
        assertEquals("提交反馈成功!", ShadowToast.getTextOfLatestToast());
    }
}
