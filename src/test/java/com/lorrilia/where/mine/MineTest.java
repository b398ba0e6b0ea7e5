package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.fragment.MineFragment;
import com.lorrilia.where.activity.mine.ChangeDataActivity;
import com.lorrilia.where.activity.mine.QrCodeActivity;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    private static Data member(String openid) throws Exception {
        return NetWorkManager.getRequest().requestMemberInfo(openid).execute().body().data;
    }

    @Test
    public void profileHeaderSignAndEdit() throws Exception {
        Data me = TestServers.login("mine-1", "小明");
        MineFragment mine = new MineFragment();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView name = main.findViewById(R.id.m_name_tv);
        TestServers.until(() -> "小明".equals(name.getText().toString()));
        assertEquals("ID " + me.inviteNo, ((TextView) main.findViewById(R.id.m_id_tv)).getText().toString());

        // J73 sign
        Ui.click(main, R.id.m_sign_tv);
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.m_input_et)).setText("你好");
        Ui.click(sign.findViewById(R.id.m_sure_tv));
        TestServers.until(() -> !sign.isShowing());
        assertEquals("你好", member("mine-1").sign);

        // J75 QR code
        Ui.click(main, R.id.m_qrcode_tv);
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        QrCodeActivity code = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        assertNotNull(((ImageView) code.findViewById(R.id.m_code_iv)).getDrawable());

        // J74 edit profile
        Ui.click(main, R.id.m_head_iv);
        Intent edit = shadowOf(main).getNextStartedActivity();
        ChangeDataActivity change = Robolectric.buildActivity(ChangeDataActivity.class, edit).setup().get();
        Ui.click(change, R.id.m_sex_tv);
        PopupWindow sex = Ui.popup();
        ListView choices = sex.getContentView().findViewById(R.id.m_state_lv);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Ui.click(change, R.id.m_addr_tv);
        Ui.click(Ui.popup().getContentView().findViewById(R.id.m_sure_tv));
        Ui.click(change, R.id.m_birthday_tv);
        Ui.click(Ui.popup().getContentView().findViewById(R.id.m_sure_tv));
        EditText phone = change.findViewById(R.id.m_phone_et);
        phone.setText("12345");
        Ui.click(change, R.id.m_commit_tv);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        ((EditText) change.findViewById(R.id.m_name_et)).setText("小红");
        Ui.click(change, R.id.m_commit_tv);
        TestServers.until(change::isFinishing);
        assertEquals(1100, shadowOf(change).getResultCode());
        Data saved = member("mine-1");
        assertEquals("2", saved.sex);
        assertEquals("13800138000", saved.phone);
        assertTrue(saved.address, saved.address.startsWith("北京市,北京市,"));
        assertTrue(saved.birthday, saved.birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        mine.onActivityResult(1000, 1100, null);
        TestServers.until(() -> "小红".equals(name.getText().toString()));
    }
}
