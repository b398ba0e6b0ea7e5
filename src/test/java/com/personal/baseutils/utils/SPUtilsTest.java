/*
 * Checks SPUtils as the login cache uses it. A key that was never stored gives the passed default.
 * A Data object with a nested member and a list reads back field by field. Removing userinfo
 * leaves other keys, such as isFrist, in place.
 */
package com.personal.baseutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lorrilia.where.network.bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void loginCacheReadsBackUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any put, both keys give the passed defaults, null and true.
        assertNull(SPUtils.get(context, "userinfo", null));
        assertEquals(true, SPUtils.get(context, "isFrist", true));

        Data user = new Data();
        user.memberCode = "M100";
        user.memberName = "张三";
        user.member = new Data();
        user.member.logo = "http://127.0.0.1/a.png";
        user.data = new ArrayList<>();
        SPUtils.put(context, "userinfo", user);
        SPUtils.put(context, "isFrist", false);

        // The stored object comes back as an Object and has to be cast. Its fields are compared
        // one by one rather than its identity.
        Data back = (Data) SPUtils.get(context, "userinfo", null);
        assertEquals("M100", back.memberCode);
        assertEquals("张三", back.memberName);
        assertEquals("http://127.0.0.1/a.png", back.member.logo);
        assertEquals(false, SPUtils.get(context, "isFrist", true));

        // Removes only this key; the flag checked next keeps its stored false.
        SPUtils.remove(context, "userinfo");
        assertNull(SPUtils.get(context, "userinfo", null));
        assertEquals(false, SPUtils.get(context, "isFrist", true));
    }
}
