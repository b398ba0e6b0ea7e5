package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.mine.AlbumActivity;
import com.lorrilia.where.activity.mine.CreateAlbumActivity;
import com.lorrilia.where.activity.mine.PreviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    @Test
    public void createViewAndDeleteAlbums() throws Exception {
        TestServers.login("album-1", "相册主人");
        Intent intent = new Intent().putExtra("memberCode", Api.memberCode);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AlbumActivity.class);
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        ListView list = albums.findViewById(R.id.m_album_lv);

        // J76 create, with its empty-title check
        Ui.click(albums, R.id.m_right_tv);
        CreateAlbumActivity create = Robolectric.buildActivity(CreateAlbumActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        Ui.click(create, R.id.m_commit_tv);
        assertEquals("请输入相册标题", ShadowToast.getTextOfLatestToast());
        GridView pics = create.findViewById(R.id.m_pic_gv);
        Ui.pick(create, pics.getChildAt(0).findViewById(R.id.m_pic_iv), "a1.png", "a2.png");
        ((EditText) create.findViewById(R.id.m_input_et)).setText("春游");
        TestServers.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Ui.click(create, R.id.m_commit_tv);
        TestServers.until(create::isFinishing);
        assertEquals("创建相册成功!", ShadowToast.getTextOfLatestToast());
        TestServers.until(() -> list.getAdapter().getCount() == 1);

        // J78 preview and delete one photo
        android.view.View row = list.getAdapter().getView(0, null, list);
        GridView rowPics = row.findViewById(R.id.m_pic_gv);
        assertEquals(2, rowPics.getAdapter().getCount());
        Ui.row(rowPics, 1);
        Intent show = shadowOf(albums).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, show).setup().get();
        Ui.click(preview, R.id.m_right_iv);
        Dialog menu = ShadowDialog.getLatestDialog();
        Ui.click(menu.findViewById(R.id.m_del_tv));
        TestServers.until(() -> "刪除图片成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServers.until(() -> list.getAdapter().getCount() == 1
                && ((GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.m_pic_gv)).getVisibility() != android.view.View.VISIBLE);

        // J77 delete the album
        Ui.click(list.getAdapter().getView(0, null, list).findViewById(R.id.m_del_tv));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_tv));
        TestServers.until(() -> list.getAdapter().getCount() == 0);
    }
}
