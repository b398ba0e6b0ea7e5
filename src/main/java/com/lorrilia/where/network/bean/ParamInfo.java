/*
 * Single request-body class for every Request method that takes a body. Its fields cover all
 * endpoints at once, and any field a caller never sets stays null. Every scalar is a String,
 * including page, size, coordinates, star and payPrice, so numbers are turned into text before a
 * ParamInfo is sent. Three fields carry lists of objects: evaluateDTOs nests further ParamInfo,
 * memberList holds Data and memberPhotoImages holds PageInfo.
 */
package com.lorrilia.where.network.bean;

import java.util.List;

public class ParamInfo {
    /**
     * 通用参数模板
     */
    public String page;
    public String queryWord;
    public String isHidden;
    public String size;
    public String id;
    public String createDt;
    public String groupCode;
    public String friendCode;
    public String friendName;
    public String friendLogo;
    public String memberCode;
    public String memberName;
    public String memberLogo;
    public String type;
    public String status;
    public String activityCode;
    public String quertCriteria;
    public String latitude;
    public String longitude;
    public String cityCode;
    public String unionId;
    public String link;
    public String inviteNo;
    public String noticeCode;
    public String objectCode;
    public String labelCode;
    public String verCode;
    public String star;
    public String photoCode;
    public String merchantCode;
    public String merchantName;



    /**
     * 更新个人信息
     */
    public String sign;
    public String phone;   //电话号码
    public String sex;
    public String nickName;
    public String birthday;
    public String evaluateName; //星级名称



    /**
     * 评论群成员
     */
    public List<ParamInfo> evaluateDTOs;
    public String remark;
    public String evaluateCode;



    /**
     * 用户定位
     */
    public String dutyNum;



    /**
     * 群组
     */
    public String groupName;
    public String context;
    public String name;
    public String wechatNo;


    /**
     * 创建活动
     */
    public String title;
    public String coverUrl;
    public String startDt;
    public String endDt;
    public String startTime;
    public String endTime;
    public String address;
    public String content;
    public String num;
    public String objectName;
    public String labelName;


    /**
     * 报名活动
     */
    public String activityName;
    public String signupCode;
    public String evaluateLogo;

    /**
     * 活动退出
     */
    public String userCode;



    /**
     * 上传文件
     */
    public String base64;
    public String pirUrl;




    /**
     * 产品code
     */
    public String productCode;
    /**
     * 介绍描述 特征描述
     */
    public String describeInfo;


    /**
     * 标签
     */
    public String label;

    /**
     * 图标
     */
    public String logo;

    /**
     * 风格
     */
    public String style;

    /**
     * 闲置物品
     */
    public String picUrl;
    public String sku;

    public String orderNumber;
    /**
     * Typed as Data, the reply class, so objects received from another Request call can be placed
     * here without conversion.
     */
    public List<Data> memberList;

    public String payPrice;
    public String openid;
    public List<PageInfo> memberPhotoImages;


}
