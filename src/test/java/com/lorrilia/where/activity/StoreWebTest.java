package com.lorrilia.where.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.store.SearchStoreActivity;
import com.lorrilia.where.dialog.ShareDialog;
import com.lorrilia.where.fragment.StoreFragment;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Stores (J67-J69) and their web pages: WeChat pay and share (J70, J71), order lists (J79). */
@RunWith(RobolectricTestRunner.class)
public class StoreWebTest {

    @BeforeClass
    public static void servers() {
        TestServers.api();
    }

    /** As the home tab leaves the app after locating in Beijing (the location client delivers nothing here). */
    private static void located() {
        Api.latitude = "39.94";
        Api.longitude = "116.43";
        Api.city = Api.locateCity = "北京市";
        Api.cityCode = Api.locateCityCode = "110100";
    }

    private static void tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((PageInfo) list.getAdapter().getItem(i)).merchantName).append(',');
        }
        return b.toString();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void show(ListView list, View tab, String expected) {
        tap();
        tab.performClick();
        TestServers.until(() -> names(list).equals(expected));
    }

    @Test
    public void browseSearchAndOpenStores() throws Exception {
        Data me = TestServers.login("demo-unionid", "体验用户"); // the seeded member with orders
        located();
        Api.inviteNo = null; // as a fresh start has it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreFragment store = (StoreFragment) main.getSupportFragmentManager().findFragmentByTag("store");
        AMapLocationClient first = store.mlocationClient;
        main.findViewById(R.id.m_store_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the tab's refresh starts a new location client and stops the one it replaces
        TestServers.until(() -> !first.isStarted()); // the client stops on its own thread
        assertTrue(store.mlocationClient.isStarted());
        View root = store.getView();
        ListView list = root.findViewById(R.id.m_active_lv);
        // J67: the city's stores; after a fix next to 星河酒店, nearest first, by category, best rated first,
        // and after a fix next to 老王烧烤 nearest first again
        TestServers.until(() -> list.getAdapter().getCount() == 2);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(39.9087);
        fix.setLongitude(116.4605);
        fix.setCity("北京市");
        // as the first fix without a city code: the code's own reload and its request_store post
        // show each store once
        Api.cityCode = null;
        store.onLocationChanged(fix);
        TestServers.until(() -> "110100".equals(Api.cityCode));
        TestServers.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("北京市", ((TextView) root.findViewById(R.id.m_location_tv)).getText().toString());
        show(list, root.findViewById(R.id.m_stay_tv), "星河酒店,");
        show(list, root.findViewById(R.id.m_food_tv), "老王烧烤,");
        show(list, root.findViewById(R.id.m_all_tv), "星河酒店,老王烧烤,");
        show(list, root.findViewById(R.id.m_sort3_tv), "星河酒店,老王烧烤,");
        fix.setLatitude(39.9405);
        fix.setLongitude(116.4335);
        store.onLocationChanged(fix);
        show(list, root.findViewById(R.id.m_sort2_tv), "老王烧烤,星河酒店,");
        assertEquals(View.GONE, root.findViewById(R.id.m_show_ll).getVisibility());

        // J68: a row opens the store's page
        tap();
        list.performItemClick(list, 1, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("星河酒店", page.getStringExtra("title"));
        assertEquals("S0002", page.getStringExtra("merchantCode"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(Api.webUrl + "merchant/info?merchantCode=S0002&memberCode=" + Api.memberCode, url);
        assertTrue(fetch(url).contains("北京市朝阳区建国路88号"));
        // a secure page would load no plain-HTTP scripts or pictures
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // ...and so does the info window of the first row's marker (period = row + 1), as the map shows it
        Marker marker = ((MapView) root.findViewById(R.id.map)).getMap().addMarker(new MarkerOptions().period(1));
        View window = store.getInfoWindow(marker);
        assertEquals("老王烧烤", ((TextView) window.findViewById(R.id.m_content_tv)).getText().toString());
        tap();
        window.findViewById(R.id.m_mark_ll).performClick();
        Intent marked = shadowOf(main).getNextStartedActivity();
        assertEquals(Api.webUrl + "merchant/info?merchantCode=S0001&memberCode=" + Api.memberCode, marked.getStringExtra("url"));
        assertEquals("S0001", marked.getStringExtra("merchantCode"));

        // J70: WeChat is not installed, so a payment request from the page opens nothing and pays nothing
        WebActivity bridge = (WebActivity) shadowOf(webView).getJavascriptInterface("android");
        bridge.payment("{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"wx2\",\"packageMsg\":\"Sign=WXPay\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}");
        assertNull(shadowOf(web).getNextStartedActivity());
        String pay = "weixin://wap/pay?prepayid%3Dwx2&package=1&noncestr=n&sign=s";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pay);
        assertEquals(pay, shadowOf(web).getNextStartedActivity().getDataString());

        // J71: the page's share button opens the share sheet; 微信 sends nothing here and closes it. The
        // shared link carries the invite number that the mine tab's first load sets, unopened.
        assertEquals(me.inviteNo, Api.inviteNo);
        bridge.sharewx();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        GridView targets = share.findViewById(R.id.m_share_gv);
        assertEquals("朋友圈", targets.getAdapter().getItem(1));
        targets.performItemClick(targets, 0, 0);
        assertFalse(share.isShowing());
        bridge.sharewx(); // 朋友圈 goes through Umeng, which fails here as WeChat is missing, and closes it too
        share = ShadowDialog.getLatestDialog();
        targets = share.findViewById(R.id.m_share_gv);
        targets.performItemClick(targets, 1, 1);
        assertFalse(share.isShowing());

        // J69: search by keyword; empty text is refused, no match shows the empty view
        tap();
        root.findViewById(R.id.m_search_ll).performClick();
        SearchStoreActivity search = Robolectric.buildActivity(SearchStoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.m_search_tv).performClick();
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.m_search_et)).setText("烧烤");
        tap();
        search.findViewById(R.id.m_search_tv).performClick();
        ListView found = search.findViewById(R.id.m_store_lv);
        TestServers.until(() -> found.getAdapter().getCount() > 0);
        assertEquals("老王烧烤,", names(found));
        tap();
        found.performItemClick(found, 0, 0);
        page = shadowOf(search).getNextStartedActivity();
        assertEquals(Api.webUrl + "merchant/info?merchantCode=S0001&memberCode=" + Api.memberCode, page.getStringExtra("url"));
        assertEquals("S0001", page.getStringExtra("merchantCode"));
        ((EditText) search.findViewById(R.id.m_search_et)).setText("火锅");
        tap();
        search.findViewById(R.id.m_search_tv).performClick();
        TestServers.until(() -> found.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.m_show_ll).getVisibility());

        // J79: my orders, all and 已完成
        main.findViewById(R.id.m_mine_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        tap();
        mine.findViewById(R.id.m_all_tv).performClick();
        page = shadowOf(main).getNextStartedActivity();
        web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("我的订单", ((TextView) web.findViewById(R.id.m_title_tv)).getText().toString());
        String orders = fetch(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(orders.contains("双人烧烤套餐") && orders.contains("大床房一晚"));
        GridView grid = mine.findViewById(R.id.m_option_gv);
        tap();
        grid.performItemClick(grid, 2, 2);
        orders = fetch(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertTrue(orders.contains("双人烧烤套餐") && !orders.contains("大床房一晚"));

        // the store tab's end stops its location client
        AMapLocationClient last = store.mlocationClient;
        main.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
        TestServers.until(() -> !last.isStarted()); // the client stops on its own thread
    }
}
