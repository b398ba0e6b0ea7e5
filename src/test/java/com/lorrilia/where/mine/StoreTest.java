/*
 * Tests the merchant form opened from function entry 4 of the profile fragment. A new member steps
 * through each required field in order, gets the address back as the map screen's result, and
 * after submitting is sent to the review screen. A member who already has an approved merchant
 * finds the form loaded from the server and locked. The toast shown after each submit tells which
 * check stopped it.
 */
package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.home.MapActivity;
import com.lorrilia.where.activity.mine.ExamineActivity;
import com.lorrilia.where.activity.mine.StoreActivity;
import com.lorrilia.where.fragment.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    /**
     * Sets one field unless field is 0, taps submit, and asserts the latest toast. A 0 is passed
     * when there is nothing to type, either before the first field or after the address has come
     * back from the map.
     */
    private static void submit(StoreActivity store, int field, String text, String toast) {
        if (field != 0) {
            ((EditText) store.findViewById(field)).setText(text);
        }
        Ui.click(store, R.id.m_sure_tv);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyThenUnderReview() {
        TestServers.login("store-1", "想开店");
        FragmentActivity main = MineTest.host(new MineFragment());

        // J83 the form with its seven checks in order, the address from the map screen
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, MineTest.function(main, 4)).setup().get();
        submit(store, 0, null, "请输入商家名称");
        submit(store, R.id.m_store_name_et, "小李面馆", "请输入商家税号");
        // Once the tax number is filled, the address check is next, and only a result from the map
        // screen can satisfy it.
        submit(store, R.id.m_duty_num_et, "91110000", "请选择经营地址");
        Ui.click(store, R.id.m_addr_tv);
        Intent map = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // receiveResult delivers the map's answer as string extras under latitude, longitude and
        // addr.
        shadowOf(store).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("latitude", "39.9")
                .putExtra("longitude", "116.4").putExtra("addr", "北京市东城区1号"));
        submit(store, 0, null, "请输入联系人");
        submit(store, R.id.m_name_et, "李四", "请输入手机号");
        // A seven-digit number fails the format check; the eleven-digit number that follows passes
        // it.
        submit(store, R.id.m_phone_et, "1380013", "手机号格式不正确");
        submit(store, R.id.m_phone_et, "13800138000", "请输入微信号");
        ((EditText) store.findViewById(R.id.m_wechat_et)).setText("lisi");
        Ui.click(store, R.id.m_sure_tv);
        // The form finishes only after the server accepts, so finishing is polled before the
        // success toast is read.
        TestServers.until(store::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // J85 the tab shown again (profile reloaded) leads to the review screen
        Intent examine = MineTest.function(MineTest.host(new MineFragment()), 4);
        assertEquals(ExamineActivity.class.getName(), examine.getComponent().getClassName());
        ExamineActivity review = Robolectric.buildActivity(ExamineActivity.class, examine).setup().get();
        Ui.click(review, R.id.m_sure_tv);
        assertEquals(true, review.isFinishing());
    }

    @Test
    public void approvedMerchantReadOnly() {
        // J84 the seed's approved merchant 老王烧烤 belongs to this member
        TestServers.login("seed-owner-2", "王老板");
        FragmentActivity main = MineTest.host(new MineFragment());
        Intent entry = MineTest.function(main, 4);
        // The entry intent carries the member's merchant code, so the form opens on that
        // merchant's data.
        assertEquals("S0001", entry.getStringExtra("merchantCode"));
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, entry).setup().get();
        EditText name = store.findViewById(R.id.m_store_name_et);
        // The fields fill only after the merchant is loaded, so the name is polled.
        TestServers.until(() -> "老王烧烤".equals(name.getText().toString()));
        assertEquals("北京市东城区东直门内大街1号", ((TextView) store.findViewById(R.id.m_addr_tv)).getText().toString());
        // An approved merchant's form cannot be edited, and its submit button is removed from the
        // layout.
        assertEquals(false, name.isEnabled());
        assertEquals(View.GONE, store.findViewById(R.id.m_sure_tv).getVisibility());
    }
}
