/*
 * Maps a string to a single uppercase index letter. getLetter turns each character above code 255
 * into toneless lowercase pinyin through pinyin4j and keeps other characters as they are. ToPinyin
 * then keeps only the first character of that result, giving a letter A to Z or "#".
 */
package com.lorrilia.where.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变（返回大写）
     *
     * @param chinese 汉字
     * @return 拼音
     */

    public static String getLetter(String chinese) {
        StringBuilder pinyinStr = new StringBuilder();
        if (chinese == null) return "";
        char[] newChar = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < newChar.length; i++) {
            // stringToAscii gives the decimal code as text, which is parsed back here. For
            // example, 'A' gives "65" and is kept as is, while a Chinese character read "li"
            // becomes "li" and the name gets "L".
            if (Integer.parseInt(stringToAscii(newChar[i])) > 255) {
                try {
                    pinyinStr.append(PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat)[0]);
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                } catch (Exception e){
                    pinyinStr.append(newChar[i]);
                }
            } else {
                pinyinStr.append(newChar[i]);
            }
        }
        return ToPinyin(pinyinStr.toString());

    }

    public static String ToPinyin(String s) {
        if (s.isEmpty()) {
            return "#";
        }
        String first = s.toUpperCase().substring(0, 1);
        // Uppercasing first means "abc" and "ABC" both give "A", while a leading digit or
        // punctuation mark gives "#".
        if (first.matches("[A-Z]")) {
            return first;
        } else {
            return "#";
        }
    }

    /**
     * 将字符转换为ASCII码
     */
    public static String stringToAscii(char value) {
        StringBuffer sbu = new StringBuffer();
        sbu.append((int) value);
        return sbu.toString();
    }
}
