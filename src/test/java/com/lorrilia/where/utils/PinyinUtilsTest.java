/*
 * Checks the contact index letter: the pinyin initial for a Chinese name, the upper-cased first
 * letter for a Latin one, and # for a digit or an empty name.
 */
package com.lorrilia.where.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilsTest {

    @Test
    public void contactIndexLetterForChineseLatinAndOther() {
        assertEquals("Z", PinyinUtils.getLetter("张三"));
        assertEquals("B", PinyinUtils.getLetter("bob"));
        assertEquals("#", PinyinUtils.getLetter("1abc"));
        assertEquals("#", PinyinUtils.getLetter(""));
    }
}
