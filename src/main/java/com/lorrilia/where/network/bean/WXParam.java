/*
 * Seven string values, appId through sign, with a toString that prints every one in declaration
 * order.
 */
package com.lorrilia.where.network.bean;

public class WXParam {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageMsg;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public String toString() {
        // Null fields print as 'null': an appId of "a" with the rest unset gives
        // WXParam{appId='a', partnerId='null', ...}.
        return "WXParam{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageMsg='" + packageMsg + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
