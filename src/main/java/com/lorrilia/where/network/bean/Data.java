/*
 * Catch-all payload for the Request methods typed ResponseBean<Data> or ResponseBean<List<Data>>.
 * Every scalar field is a String, so counts, scores, distances, coordinates and flags arrive as
 * text and must be parsed before arithmetic or numeric comparison. Data-typed fields
 * (MerchantBaseInfo, member, android_ad1, android_ad2) and the PageInfo lists let one instance
 * carry a sub-object or a page of rows. Serializing an instance also walks these nested objects,
 * which works because Data and PageInfo both implement Serializable.
 */
package com.lorrilia.where.network.bean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    public String unionId;
    public String merchantCode;
    public String merchantName;
    public String merchantStatus;
    public String code;
    public String title;
    public String memberCode;
    public String memberName;
    public String memberType;
    public String sign;
    public String name;
    public String ishavePhoto;
    public String activityCode;
    public String singUpNum;
    public String startDt;
    public String endDt;
    public String endTime;
    public String address;
    public String num;
    public String startTime;
    public String latitude;
    public String logo;
    public String label;
    public String id;
    public String link;
    public String groupCode;
    public String groupName;
    public String distance;
    public String coverUrl;
    public String isHidden;
    public String size;
    public PageInfo group;
    public String sex;
    public String memberLogo;
    public String isShield;
    public String labelCode;
    public String labelName;
    public String inviteNo;
    public String phone;
    public String birthday;
    public String propertyIndex;
    public String propertyValue;
    public String firstCode;
    public String cityCode;
    public String star;
    public String url;
    public Data MerchantBaseInfo;
    public String obj;
    public String count;
    public String evaluateName;
    public String evaluateLogo;
    public String friendCode;
    public String friendName;
    public String friendLogo;
    public String isFriend;
    public String verCode;
    public String longitude;
    public PageInfo queryMemberActivity;
    public String wechatNo;
    public String dutyNum;
    public String nickName;
    public List<PageInfo> footprint;
    public List<PageInfo> groupMembers;
    public Data member;
    /**
     * A PageInfo list inside this payload, separate from ResponseBean.data, which holds the Data
     * itself.
     */
    public List<PageInfo> data;
    public List<PageInfo> memberFriendList;
    public String sumScore;
    public String sumDeductionScore;
    public String sumTotalScore;
    public String sumDistance;
    public String isblack;
    public String isSignup;


    public String isCheck;
    public Data android_ad1;
    public Data android_ad2;
    //本地属性
    public String isChoice = "";

    //自定义
    public String type;
    public String jumpUrl;
}
