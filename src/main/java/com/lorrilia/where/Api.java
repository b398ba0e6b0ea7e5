package com.lorrilia.where;

/**
 * Session and place globals. webUrl, the base of the H5 pages, comes from the setting where.web.url
 * (default: the API base URL, setting where.api.url, followed by "web/").
 */
public class Api {

    public static String webUrl = System.getProperty("where.web.url",
            System.getProperty("where.api.url", "http://127.0.0.1:8080/") + "web/");

    //广告图片和广告链接
    public static String url;
    public static String jumpUrl;

    //"" until a member logs in, as after logout
    public static String memberCode = "";
    public static String inviteNo;

    //当前选择的城市
    public static String city = "";
    public static String cityCode;
    public static String latitude;
    public static String longitude;

    //定位的城市
    public static String locateCity = "";
    public static String locateCityCode;
    public static String locateLatitude;
    public static String locateLongitude;
}
