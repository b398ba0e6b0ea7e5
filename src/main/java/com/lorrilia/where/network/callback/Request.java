/*
 * Declares the app's HTTP API as a Retrofit service interface, which Retrofit turns into a working
 * client. Each method yields a Call that does nothing until execute or enqueue is invoked on it,
 * and that same Call cannot run again except through clone. Almost every endpoint is a POST whose
 * body is a ParamInfo, five POSTs take no arguments, and two GETs pass a single query value.
 * Replies are wrapped in ResponseBean, whose payload type varies by method: Data, List<Data>,
 * String, AlbumBean, GroupBean, OutActiveBean, or an untyped raw ResponseBean whose data the
 * caller must cast.
 */
package com.lorrilia.where.network.callback;

import com.lorrilia.where.GroupBean;
import com.lorrilia.where.OutActiveBean;
import com.lorrilia.where.network.bean.AlbumBean;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method maps to one endpoint path fixed in its annotation. Paths that begin with a slash
 * resolve from the host root of the base URL and discard any path the base URL has. The few
 * written without a leading slash resolve relative to the base URL's own path, so the two forms
 * reach the same URL only when that path is just a slash. Two complaint methods share one path and
 * the ParamInfo body type, so the server receives identical request shapes from both. ResponseBean
 * code and message travel inside the body, so a reply with a successful HTTP status can still
 * carry a failing code.
 */
public interface Request {
    /**
     * 检查版本更新
     *
     * @return
     */
    @POST("/api/systemConfig/updateSystemVersion")
    Call<ResponseBean<Data>> requestUpdate();


    /**
     * Takes no arguments, so Retrofit sends this POST with an empty body. The reply is typed
     * ResponseBean<Data>, and Data declares an isCheck string among its fields. The same
     * empty-body form holds for requestUpdate above and for requestAd, requestComplaint and
     * requestSystemAssistant below.
     */
    @POST("/api/systemConfig/isCheck")
    Call<ResponseBean<Data>> requestClose();

    /**
     * 查看会员信息
     *
     * @param unionId
     * @return
     */
    @GET("/api/member/queryMember")
    Call<ResponseBean<Data>> requestMemberInfo(
            @Query("unionId") String unionId
    );

    /**
     * Same reply type as requestMemberInfo, but keyed by a memberCode query parameter instead of
     * unionId. The argument is URL-encoded into the query string, so requestUserInfo("M001") sends
     * a GET with ?memberCode=M001 appended to the path. Because both lookups return
     * ResponseBean<Data>, one Data shape has to serve either reply, and fields the server leaves
     * out stay null.
     */
    @GET("/api/member/queryMemberByCode")
    Call<ResponseBean<Data>> requestUserInfo(
            @Query("memberCode") String memberCode
    );

    /**
     * The whole ParamInfo is written as the request body by whatever converter the Retrofit
     * instance was built with. ParamInfo offers unionId and openid among its many fields, and the
     * endpoint receives every field that converter emits. The reply uses the same Data class as
     * the member lookups above, with fields such as memberCode, memberName and unionId available
     * to fill.
     */
    @POST("/api/member/appLogin")
    Call<ResponseBean<Data>> requestWechat(
            @Body ParamInfo paramInfo);

    /**
     * Body-less POST. Data declares android_ad1 and android_ad2 as Data-typed fields, so if the
     * reply carries objects under those names they are read one level down, for example
     * responseBean.data.android_ad1.url. As with every method here, the returned Call runs once: a
     * second execute on it throws, so a retry needs clone or a fresh call to this method.
     */
    @POST("/api/systemConfig/ad")
    Call<ResponseBean<Data>> requestAd();


    /**
     * 创建活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/saveActivity")
    Call<ResponseBean<Data>> requestSendActive(
            @Body ParamInfo paramInfo);

    /**
     * 热门活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/queryHotActivity")
    Call<ResponseBean<List<Data>>> requestHotActive(
            @Body ParamInfo paramInfo);


    /**
     * 获取活动详情
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/queryActivityInfo")
    Call<ResponseBean<Data>> requestActivesDetail(
            @Body ParamInfo paramInfo);

    /**
     * 报名活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivitySignup/signUp")
    Call<ResponseBean<Data>> requestJoinActive(
            @Body ParamInfo paramInfo);

    /**
     * 关闭活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/dissolveMemberActivity")
    Call<ResponseBean<Data>> requestDismissActive(
            @Body ParamInfo paramInfo);

    /**
     * 获取全部活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/queryAllActivityList")
    Call<ResponseBean<Data>> requestActives(
            @Body ParamInfo paramInfo);

    /**
     * 获取附近会员
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/member/nearbyMember")
    Call<ResponseBean<Data>> requestNear(
            @Body ParamInfo paramInfo);

    /**
     * 搜索活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/fuzzyQueryActivity")
    Call<ResponseBean<List<Data>>> requestSearchActives(
            @Body ParamInfo paramInfo);

    /**
     * 获取参加活动的详情
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/queryMemberActivitySignup")
    Call<ResponseBean<Data>> requestJoinActives(
            @Body ParamInfo paramInfo);


    /**
     * 获取我发起的活动详情
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/queryMemberActivity")
    Call<ResponseBean<Data>> requestLaunchActives(
            @Body ParamInfo paramInfo);

    /**
     * 删除我发起的活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/deleteMyLaunchActivity")
    Call<ResponseBean<Data>> requestDeleteLaunch(
            @Body ParamInfo paramInfo);

    /**
     * 删除我参加的活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/deleteMySignUpActivity")
    Call<ResponseBean<Data>> requestDeleteJoin(
            @Body ParamInfo paramInfo);

    /**
     * 审核活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivitySignup/joinActivityReview")
    Call<ResponseBean<Data>> requestAgree(
            @Body ParamInfo paramInfo);

    /**
     * 退出活动
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/updateMemberActivitySignup")
    Call<ResponseBean<OutActiveBean>> requestOutActive(
            @Body ParamInfo paramInfo);

    /**
     * 获取所有的标签
     *
     * @return
     */
    @POST("/api/memberComplaintLabel/queryMemberComplaintLabel")
    Call<ResponseBean<List<Data>>> requestComplaint();

    /**
     * 活动举报
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberComplaint/saveMemberComplaint")
    Call<ResponseBean<Data>> requestComplaintInfo(
            @Body ParamInfo paramInfo);


    /**
     * 创建群组
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/groupMember/createGroup")
    Call<ResponseBean<Data>> requestCreateGroup(
            @Body ParamInfo paramInfo);

    /**
     * 设置群名称
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/group/updateGroupName")
    Call<ResponseBean<Data>> requestChangeName(
            @Body ParamInfo paramInfo);

    /**
     * 查询群成员
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/groupMember/queryGroupMember")
    Call<ResponseBean<List<Data>>> requestGroupMember(
            @Body ParamInfo paramInfo);


    /**
     * 添加群组
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/groupMember/applyJoinGroup")
    Call<ResponseBean<Data>> requestAddGroup(
            @Body ParamInfo paramInfo);


    /**
     * 更新群成员信息
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/groupMember/updateById")
    Call<ResponseBean> requestMyLocation(
            @Body ParamInfo paramInfo);


    /**
     * 查询我的群组
     *
     * @param paramInfo
     * @return
     */
    @POST("api/groupMember/queryMyGroup")
    Call<ResponseBean<List<Data>>> requestUpdateGroupList(
            @Body ParamInfo paramInfo);


    /**
     * 我加入的群组
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/group/queryMyGroup")
    Call<ResponseBean<GroupBean>> requestJoinGroupList(
            @Body ParamInfo paramInfo);


    /**
     * 群组中心
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/group/groupDetais")
    Call<ResponseBean<Data>> requestGroupCentre(
            @Body ParamInfo paramInfo);

    /**
     * 群组个人资料
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/memberDetail")
    Call<ResponseBean<Data>> requestPersonal(
            @Body ParamInfo paramInfo);

    /**
     * 获取群组列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/group/queryGroupList")
    Call<ResponseBean<Data>> requestGroupList(
            @Body ParamInfo paramInfo);


    /**
     * 关闭群组
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/group/closeGroup")
    Call<ResponseBean<Data>> requestCloseGroup(
            @Body ParamInfo paramInfo);

    /**
     * 退出群组
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/group/signOutGroup")
    Call<ResponseBean<Data>> requestOutGroup(
            @Body ParamInfo paramInfo);


    /**
     * 好友申请
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/handleAddNotice")
    Call<ResponseBean<Data>> requestDealApply(
            @Body ParamInfo paramInfo);

    /**
     * 添加好友
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/addMemberFriend")
    Call<ResponseBean<Data>> requestAddFriend(
            @Body ParamInfo paramInfo);

    /**
     * 查找联系人
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/member/searchMember")
    Call<ResponseBean<Data>> requestSearchFriends(
            @Body ParamInfo paramInfo);

    /**
     * 申请列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/systemNotice/queryNoticeByType")
    Call<ResponseBean<Data>> requestApplyFriends(
            @Body ParamInfo paramInfo);

    /**
     * 用户评论
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivityEvaluate/saveMemberActivityEvaluateList")
    Call<ResponseBean<Data>> requestEvaMember(
            @Body ParamInfo paramInfo);

    /**
     * 获取可评论列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivity/queryMemberActivitySignUpList")
    Call<ResponseBean<List<Data>>> requestEvaluate(
            @Body ParamInfo paramInfo);

    /**
     * 活动评论
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivityEvaluate/saveMemberActivityEvaluate")
    Call<ResponseBean<Data>> requestEvaSender(
            @Body ParamInfo paramInfo);


    /**
     * 获取我的好友
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/queryMyFriends")
    Call<ResponseBean<List<Data>>> requestMyFriends(
            @Body ParamInfo paramInfo);


    /**
     * 修改好友备注名字
     *
     * @param paramInfo
     * @return
     */
    @POST("api/memberFriend/updateMyFriendName")
    Call<ResponseBean<String>> requestUpdateFriendName(
            @Body ParamInfo paramInfo);


    /**
     * 拉黑好友
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/blackFriend")
    Call<ResponseBean<Data>> requestBlackFriends(
            @Body ParamInfo paramInfo);

    /**
     * 黑名单列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/queryMyBlackFriends")
    Call<ResponseBean<Data>> requestBlackList(
            @Body ParamInfo paramInfo);

    /**
     * 取消拉黑
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/backblackFriend")
    Call<ResponseBean<Data>> requestBackBlack(
            @Body ParamInfo paramInfo);


    /**
     * 取消shield请求
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/shield/deleteShield")
    Call<ResponseBean<Data>> requestBackShield(
            @Body ParamInfo paramInfo);


    /**
     * 删除好友
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/deleteFriend")
    Call<ResponseBean<Data>> requestDelFriends(
            @Body ParamInfo paramInfo);

    /**
     * 投诉用户
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/complain")
    Call<ResponseBean<Data>> requestComplainFriend(
            @Body ParamInfo paramInfo);

    /**
     * 投诉群组
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/complain")
    Call<ResponseBean<Data>> requestComplainGroup(
            @Body ParamInfo paramInfo);


    /**
     * shield某人
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/shield")
    Call<ResponseBean<Data>> requestShieldFriends(
            @Body ParamInfo paramInfo);


    /**
     * 城市加载
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/area/positioningCurrentCity")
    Call<ResponseBean<Data>> requestCityCode(
            @Body ParamInfo paramInfo);


    /**
     * 保存城市
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/areaMember/saveHistoryArea")
    Call<ResponseBean<Data>> requestSaveCity(
            @Body ParamInfo paramInfo);


    /**
     * 获取保存的城市
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/areaMember/queryHistoryArea")
    Call<ResponseBean<List<Data>>> requestHistory(
            @Body ParamInfo paramInfo);


    /**
     * 保存足迹
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFootprint/saveMemberFoot")
    Call<ResponseBean<Data>> requestLocate(
            @Body ParamInfo paramInfo);


    /**
     * 积分详情
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberIntegral/memberIntegralDetails")
    Call<ResponseBean<Data>> requestPoint(
            @Body ParamInfo paramInfo);


    /**
     * 按类型获取积分详情
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberIntegral/memberIntegralDetailsByType")
    Call<ResponseBean<Data>> requestPointList(
            @Body ParamInfo paramInfo);


    /**
     * 获取自己的评价
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivityEvaluate/queryMyEvaluate")
    Call<ResponseBean<List<Data>>> requestMemberDetails(
            @Body ParamInfo paramInfo);

    /**
     * 获取评价
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberActivityEvaluate/queryEvaluate")
    Call<ResponseBean<Data>> requestHostDetails(
            @Body ParamInfo paramInfo);

    /**
     * 创建商铺
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/merchantBaseInfo/saveMerchantBaseInfo")
    Call<ResponseBean<Data>> requestCreateStore(
            @Body ParamInfo paramInfo);

    /**
     * 商铺管理
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFriend/queryMyFriendsDesc")
    Call<ResponseBean<List<Data>>> requestStoreManage(
            @Body ParamInfo paramInfo);


    /**
     * 搜索商铺
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/merchantBaseInfo/fuzzyQueryMerchant")
    Call<ResponseBean<Data>> requestSearchStore(
            @Body ParamInfo paramInfo);


    /**
     * 获取商铺列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/merchantBaseInfo/queryFlagMerchant")
    Call<ResponseBean<Data>> requestStores(
            @Body ParamInfo paramInfo);


    /**
     * 获取相册列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberPhoto/memberPhotoList")
    Call<ResponseBean<AlbumBean>> requestAlbums(
            @Body ParamInfo paramInfo);

    /**
     * 获取商铺信息
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/merchantBaseInfo/queryMerchanInfoByMemberCode")
    Call<ResponseBean<Data>> requestStoreInfo(
            @Body ParamInfo paramInfo);

    /**
     * 上传照片
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/upload/saveImage")
    Call<ResponseBean<Data>> requestUpLoadImage(
            @Body ParamInfo paramInfo);

    /**
     * 保存相册
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberPhoto/saveMemberPhoto")
    Call<ResponseBean<Data>> requestSaveAlbums(
            @Body ParamInfo paramInfo);


    /**
     * 修改个人信息
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/member/updateMember")
    Call<ResponseBean<Data>> requestChangeUserInfo(
            @Body ParamInfo paramInfo);

    /**
     * 删除相片
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberPhoto/deleteMemberPhotoDetails")
    Call<ResponseBean<Data>> requestDelAlbums(
            @Body ParamInfo paramInfo);

    /**
     * 删除相簿
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberPhoto/deleteMemberPhoto")
    Call<ResponseBean<Data>> requestDelAl(
            @Body ParamInfo paramInfo);


    /**
     * 脚印
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberFootprint/memberPhotoList")
    Call<ResponseBean<Data>> requestFootPrint(
            @Body ParamInfo paramInfo);

    /**
     * 用户反馈
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberSuggest/saveMemberSuggest")
    Call<ResponseBean<Data>> requestFeedback(
            @Body ParamInfo paramInfo);


    /**
     * 获取通知列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/systemNotice/queryNoticeAll")
    Call<ResponseBean<Data>> requestNotices(
            @Body ParamInfo paramInfo);


    /**
     * 获取系统消息
     *
     * @return
     */
    @POST("/api/systemConfig/systemAssistant")
    Call<ResponseBean<Data>> requestSystemAssistant();


    /**
     * 获取系统消息数量
     *
     * @return
     */
    @POST("/api/systemNotice/getSystemNoticNum")
    Call<ResponseBean<String>> requestNoticeNum(
            @Body ParamInfo paramInfo);

    /**
     * 积分列表
     *
     * @param paramInfo
     * @return
     */
    @POST("/api/memberIntegral/memberIntegralList")
    Call<ResponseBean<Data>> requestPoints(
            @Body ParamInfo paramInfo);


    /**
     * 我的邀请
     *
     * @param paramInfo
     * @return
     */
    @POST("api/member/myInvite")
    Call<ResponseBean<Data>> requestMyInvite(
            @Body ParamInfo paramInfo);
}
