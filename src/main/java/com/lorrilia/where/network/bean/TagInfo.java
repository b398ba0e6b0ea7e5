package com.lorrilia.where.network.bean;

/**
 * 标签
 */
public class TagInfo {
    //标签名字
    public String tag;
    //tagId
    public int type;
}
