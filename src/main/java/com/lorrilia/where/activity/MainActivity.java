package com.lorrilia.where.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.utils.SPUtils;
import com.lorrilia.where.R;
import com.lorrilia.where.TestBean;
import com.lorrilia.where.fragment.ChatFragment;
import com.lorrilia.where.fragment.HomeFragment;
import com.lorrilia.where.fragment.MineFragment;
import com.lorrilia.where.fragment.StoreFragment;
import com.lorrilia.where.network.bean.Data;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.exception.ServiceException;

/**
 * Main screen after login: the home, store, chat and mine tabs over a bottom bar. The four
 * fragments are added when the screen starts, since they hand values to each other (the city code,
 * the invite number), and only hidden when another tab is chosen. Each tab change posts "refresh"
 * with the tab's name, which that tab's fragment reloads on.
 */
public class MainActivity extends BaseActivity {
    /**
     * Fragment tags, in bar order. They are also the "refresh" payloads.
     */
    static final String[] TABS = {"home", "store", "chat", "mine"};

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        connectChat();
        RadioGroup mTabRg = findViewById(R.id.m_tab_rg);
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.m_home_rb:
                        showTab(0);
                        break;
                    case R.id.m_store_rb:
                        showTab(1);
                        break;
                    case R.id.m_chat_rb:
                        showTab(2);
                        break;
                    case R.id.m_mine_rb:
                        showTab(3);
                        break;
                }
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(TABS[0]) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Home is shown; each fragment loads in its own initView, so no "refresh" is posted.
            for (int i = 0; i < TABS.length; i++) {
                Fragment fragment = newTab(i);
                transaction.add(R.id.m_main_fl, fragment, TABS[i]);
                if (i > 0) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitNow();
        }
    }

    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (String tab : TABS) {
            transaction.hide(manager.findFragmentByTag(tab));
        }
        transaction.show(manager.findFragmentByTag(TABS[index]));
        transaction.commit();
        RxBus.get().post("refresh", TABS[index]);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new StoreFragment();
            case 2:
                return new ChatFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * On the cached-login path (ADActivity) nothing has connected the chat client yet: init() sets
     * messageProcessor first, so it is null only when no connection was ever started (LoginActivity
     * starts its own). Connects on a worker thread like LoginActivity.
     */
    private void connectChat() {
        final Data user = (Data) SPUtils.get(this, "userinfo", null);
        if (user == null || QuatafenTcpClient.messageProcessor != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String host = System.getProperty("where.tcp.host", "203.0.113.10");
                int port = Integer.getInteger("where.tcp.port", 8011);
                try {
                    QuatafenTcpClient.getInstance().init(host, port, user.memberCode, TestBean.class);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
