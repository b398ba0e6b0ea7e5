/*
 * Element type of every PageInfo list in Data and AlbumBean, including its own memberPhotoImages,
 * so a row can nest further rows. labels is the one list of plain strings, and every other scalar
 * is a String too. Serializable, so a Data holding these lists can be serialized whole.
 */
package com.lorrilia.where.network.bean;

import java.io.Serializable;
import java.util.List;

public class PageInfo implements Serializable {

    public String id;
    public String title;
    public String content;
    public String logo;
    public String singUpNum;
    public String startDt;
    public String endDt;

    public String address;
    public String latitude;
    public String longitude;
    public String label;
    public String distance;
    public List<String> labels;
    public String createDt;
    public String isStay;

    public String friendCode;
    public String coverUrl;
    public String friendName;
    public String friendLogo;
    public String num;

    public String noticeCode;
    public String type;
    public String groupCode;
    public String groupName;
    public String groupLogo;


    public String memberLogo;
    public List<PageInfo> memberPhotoImages;
    public String activityCode;
    public String memberCode;
    public String memberName;
    public String memberScore;
    public String score;
    public String totalScore;
    public String photoCode;
    public String activityName;
    public String sex;
    public String sign;
    public String star;
    public String status;
    public String statusing;
    public String describeInfo;
    public String isEvaluate;
    public String verCode;

    public String picUrl;
    public String isSpecial;
    public String isRecreat;
    public String isRest;
    public String isComplaint;
    public String isMeet;
    public String perConsume;
    public String objectCode;
    public String merchantCode;
    public String merchantName;
    public String merchantLogo;

    @Override
    public String toString() {
        // Prints only singUpNum, so logs show none of the other fields. A singUpNum of "3" gives
        // PageInfo{singUpNum='3'}, and an unset one gives PageInfo{singUpNum='null'}.
        return "PageInfo{" +
                "singUpNum='" + singUpNum + '\'' +
                '}';
    }
}
