/*
 * Exercises the album screens against the test API server. It covers creating an album with
 * pictures, previewing and deleting a picture, deleting the album, paging through more albums than
 * one page holds, deleting the last picture in a preview, and a picture that fails to compress.
 * Albums are made either through the UI or through the app's own network request. Each step waits
 * with TestServers.until for the server round trip to show in a list or a toast, and the Ui
 * helpers perform the clicks, row taps and picture picks.
 */
package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.mine.AlbumActivity;
import com.lorrilia.where.activity.mine.MyActivitiesTest;
import com.lorrilia.where.activity.mine.CreateAlbumActivity;
import com.lorrilia.where.activity.mine.PreviewActivity;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @BeforeClass
    public static void servers() {
        // One server serves every test of the class; each test logs in its own member, so their
        // albums stay apart.
        TestServers.api();
    }

    @Test
    public void createViewAndDeleteAlbums() throws Exception {
        TestServers.login("album-1", "相册主人");
        // Api.memberCode holds the member the login above just set, so the screen lists that
        // member's albums.
        Intent intent = new Intent().putExtra("memberCode", Api.memberCode);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AlbumActivity.class);
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        ListView list = albums.findViewById(R.id.m_album_lv);

        // J76 create, with its empty-title check
        Ui.click(albums, R.id.m_right_tv);
        CreateAlbumActivity create = Robolectric.buildActivity(CreateAlbumActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        // Committing without a title must only toast and create nothing.
        Ui.click(create, R.id.m_commit_tv);
        assertEquals("请输入相册标题", ShadowToast.getTextOfLatestToast());
        GridView pics = create.findViewById(R.id.m_pic_gv);
        // The first cell of the grid opens the picker, which then returns two pictures.
        Ui.pick(create, pics.getChildAt(0).findViewById(R.id.m_pic_iv), "a1.png", "a2.png");
        ((EditText) create.findViewById(R.id.m_input_et)).setText("春游");
        // Picking shows a progress dialog while the pictures are processed; the commit waits until
        // no dialog is showing.
        TestServers.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Ui.click(create, R.id.m_commit_tv);
        // The create screen finishes on success, and the album list must then reload to show
        // exactly one album.
        TestServers.until(create::isFinishing);
        assertEquals("创建相册成功!", ShadowToast.getTextOfLatestToast());
        TestServers.until(() -> list.getAdapter().getCount() == 1);

        // J78 preview and delete one photo
        android.view.View row = list.getAdapter().getView(0, null, list);
        GridView rowPics = row.findViewById(R.id.m_pic_gv);
        // Both picked pictures belong to the one album row.
        assertEquals(2, rowPics.getAdapter().getCount());
        // Tapping the second picture opens the preview on it.
        Ui.row(rowPics, 1);
        Intent show = shadowOf(albums).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, show).setup().get();
        // The right icon opens a menu dialog whose delete row removes the shown picture on the
        // server.
        Ui.click(preview, R.id.m_right_iv);
        Dialog menu = ShadowDialog.getLatestDialog();
        Ui.click(menu.findViewById(R.id.m_del_tv));
        TestServers.until(() -> "刪除图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both parts must hold together: the album is still listed and its row's picture grid is
        // not shown.
        TestServers.until(() -> list.getAdapter().getCount() == 1
                && ((GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.m_pic_gv)).getVisibility() != android.view.View.VISIBLE);

        // J77 delete the album
        Ui.click(list.getAdapter().getView(0, null, list).findViewById(R.id.m_del_tv));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_tv));
        TestServers.until(() -> list.getAdapter().getCount() == 0);
    }

    /** An album of one picture, made through the app's own call. */
    private static void album(String title) throws Exception {
        // Builds the request the way the create screen does: a single picture path and the title,
        // owned by the logged-in member.
        PageInfo pic = new PageInfo();
        pic.picUrl = "files/p.png";
        ParamInfo p = new ParamInfo();
        p.title = title;
        p.memberPhotoImages = new ArrayList<>(Arrays.asList(pic));
        p.memberCode = Api.memberCode;
        // Retrofit's execute() is synchronous, so the album exists on the server when this
        // returns.
        NetWorkManager.getRequest().requestSaveAlbums(p).execute();
    }

    @Test
    public void moreAlbumsThanAPageLoadTheNextPageAfterARefresh() throws Exception {
        TestServers.login("album-2", "相册多");
        // Nine albums fit in the first page, so all nine show once the screen opens.
        for (int i = 1; i <= 9; i++) {
            album("相册" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("memberCode", Api.memberCode);
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        ListView list = albums.findViewById(R.id.m_album_lv);
        TestServers.until(() -> list.getAdapter().getCount() == 9);
        // Two more are added on the server after the first load, so only a refresh and a load-more
        // can reveal them.
        album("相册10");
        album("相册11");
        View refresh = albums.findViewById(R.id.refreshLayout);
        // Pulling down refreshes: 11 albums exist but only 10 show, so a page holds ten.
        MyActivitiesTest.drag(refresh, 200);
        TestServers.until(() -> list.getAdapter().getCount() == 10);
        // Waits out the refresh before the upward drag starts.
        TestServers.settle();
        // Dragging up loads page 2, which brings the eleventh album.
        MyActivitiesTest.drag(refresh, -200);
        TestServers.until(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void previewOfTheLastPictureDeletesItOnce() throws Exception {
        TestServers.login("album-3", "相册少");
        album("一张");
        ParamInfo q = new ParamInfo();
        q.memberCode = Api.memberCode;
        q.page = "1";
        q.size = "10";
        // Reads the stored picture back from the first page of the member's albums, so the preview
        // gets the record the server holds.
        PageInfo pic = NetWorkManager.getRequest().requestAlbums(q).execute().body().data.pager.data.get(0).memberPhotoImages.get(0);
        // The preview's list holds only that one picture.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList(pic)));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, show).setup().get();
        Ui.click(preview, R.id.m_right_iv);
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.m_del_tv));
        TestServers.until(() -> "刪除图片成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second delete on the same preview is tried after the first succeeded.
        Ui.click(preview, R.id.m_right_iv);
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.m_del_tv));
        // The second try must show no toast, so the count stays at the one from the first delete.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPictureThatCannotBeCompressedIsReported() throws Exception {
        TestServers.login("album-4", "相册坏");
        CreateAlbumActivity create = Robolectric.buildActivity(CreateAlbumActivity.class).setup().get();
        GridView pics = create.findViewById(R.id.m_pic_gv);
        // Two files are picked; the second is removed before it can be compressed.
        Ui.pick(create, pics.getChildAt(0).findViewById(R.id.m_pic_iv), "b1.png", "b2.png");
        new File(Environment.getExternalStorageDirectory(), "b2.png").delete(); // gone before its turn
        // The failure must be reported in a toast, and the progress dialog must be closed.
        TestServers.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
