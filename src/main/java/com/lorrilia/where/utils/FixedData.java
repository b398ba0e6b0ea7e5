package com.lorrilia.where.utils;

import java.util.ArrayList;
import java.util.List;

public class FixedData {

    /**
     * The index letters "A" to "Z" then "#", the letters PinyinUtils.getLetter gives.
     */
    public static List<String> getLetters() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        return letters;
    }
}
