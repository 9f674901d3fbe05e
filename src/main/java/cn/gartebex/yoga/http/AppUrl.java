/*
 * Central table of endpoint URL strings for the app's HTTP calls. Nearly every entry prefixes a
 * relative path with UIUtils.getBaseUrl(); one uses BaseApplication.getScanUrl(), and two are
 * plain literals. The fields are static final, and the prefixed ones are not compile-time
 * constants, so each prefix is read exactly once, when the class is first initialized. The base
 * URL must therefore be ready by then, and later changes to it never reach these strings. Entries
 * ending in '/' or '=' are finished by callers, who append a path segment or a query value.
 */
package cn.gartebex.yoga.http;

import cn.gartebex.yoga.ui.application.BaseApplication;
import cn.gartebex.yoga.util.UIUtils;

public class AppUrl {
    /**
     * A bare string literal, so it is a compile-time constant: javac inlines it into callers,
     * reading it does not trigger class initialization, and it stays fixed whatever getBaseUrl()
     * returns.
     */
    public static final String appPage = "http://203.0.113.10:8090/#/pages/app/appPage";
    /**
     * Also a compile-time constant, so each caller compiled against it holds its own copy of the
     * value and must be rebuilt if the value changes.
     */
    public static final String phone = "13800000000";
    public static final String banner = UIUtils.getBaseUrl() + "api/swiper/list";
    public static final String getUserPageList = UIUtils.getBaseUrl() + "api/bbsPost/getUserPageList";
    public static final String getPageList = UIUtils.getBaseUrl() + "api/bbsPost/getPageList";
    public static final String ATTEND = UIUtils.getBaseUrl() + "api/mine/attend";
    public static final String LIKE = UIUtils.getBaseUrl() + "api/mine/like";
    public static final String getAttend = UIUtils.getBaseUrl() + "api/mine/getAttend";
    /**
     * The trailing '/' marks a path prefix: the caller appends the final segment, so INFO + 42
     * gives ".../api/bbsPost/info/42".
     */
    public static final String INFO = UIUtils.getBaseUrl() + "api/bbsPost/info/";
    public static final String findOneLevelComment = UIUtils.getBaseUrl() + "api/comment/findOneLevelComment";
    public static final String findCommentInfo = UIUtils.getBaseUrl() + "api/comment/findCommentInfo";
    public static final String addComment = UIUtils.getBaseUrl() + "api/comment/add";
    /**
     * Also ends in '/', so the request is only complete once the caller concatenates one more path
     * segment.
     */
    public static final String getPageListByUser = UIUtils.getBaseUrl() + "api/bbsPost/getPageListByUser/";
    public static final String findDynamicPrincipalSheetInfo = UIUtils.getBaseUrl() + "api/bbsPost/findDynamicPrincipalSheetInfo";
    public static final String upload = UIUtils.getBaseUrl() + "api/bbsPost/upload";
    public static final String addDynamics = UIUtils.getBaseUrl() + "api/bbsPost/addDynamics";
    /**
     * Ends with an open query parameter, and the caller appends the value right after '='. Nothing
     * here encodes it, so characters such as '&' or spaces must be encoded before they are
     * appended.
     */
    public static final String updateUserDynamicBackground = UIUtils.getBaseUrl() + "api/mine/updateUserDynamicBackground?dynamicBackground=";
    public static final String findVersionManageInfo = UIUtils.getBaseUrl() + "api/versionManage/findVersionManageInfo";
    public static final String getPost = UIUtils.getBaseUrl() + "api/mine/getPost";
    /**
     * A path prefix ending in '/'; the segment the caller appends selects the target of the delete
     * request.
     */
    public static final String delete = UIUtils.getBaseUrl() + "api/bbsPost/delete/";
    public static final String getDirectBroadcastInfo = UIUtils.getBaseUrl() + "api/directBroadcast/getDirectBroadcastInfo";
    /**
     * Another '/'-terminated prefix; the sendMessage path needs its trailing segment supplied by
     * concatenation.
     */
    public static final String mobile = UIUtils.getBaseUrl() + "api/sms/sendMessage/";
    /**
     * The '?mobile=' query is already started here, so the caller appends the number directly, and
     * any further parameters must be joined with '&', not '?'.
     */
    public static final String login = UIUtils.getBaseUrl() + "api/smsRegisterLogin?mobile=";
    public static final String finDirectBroadcastAnchor = UIUtils.getBaseUrl() + "api/directBroadcast/directBroadcastRoomInfo";
    public static final String findDirectBroadcastRoomInfoList = UIUtils.getBaseUrl() + "api/directBroadcast/findDirectBroadcastRoomInfoList";
    public static final String updateDirectBroadcastRoomInfo = UIUtils.getBaseUrl() + "api/directBroadcast/updateDirectBroadcastRoomInfo";
    public static final String findBroadcastRecordVideoList = UIUtils.getBaseUrl()+"api/directBroadcast/findBroadcastRecordVideoList";
    public static final String getRoomPay = UIUtils.getBaseUrl()+"api/directBroadcast/getRoomPay";
    /**
     * The path uses the hyphenated segment unified-order, unlike the camelCase paths elsewhere, so
     * it has to be copied exactly as written.
     */
    public static final String createOrder = UIUtils.getBaseUrl() + "api/pay/unified-order";
    public static final String findDirectBroadcastGoods = UIUtils.getBaseUrl()+"api/directBroadcast/findDirectBroadcastGoods";

    /**
     * Same path that HomeInfoAppApi declares for Retrofit; here it is a full string built on
     * getBaseUrl(), not resolved by Retrofit.
     */
    public static final String homeInfo=UIUtils.getBaseUrl()+"api/mine/homeInfo";
    public static final String getFans=UIUtils.getBaseUrl()+"api/mine/getFans";
    /**
     * Resolves to exactly the same string as ATTEND above, so both constants point at one
     * endpoint.
     */
    public static final String attend=UIUtils.getBaseUrl()+"api/mine/attend";
    /**
     * This path sits under api/ums, not the api/mine group around it.
     */
    public static final String isCancelForAndroid=UIUtils.getBaseUrl()+"api/ums/isCancelForAndroid";
    public static final String mobileLogout=UIUtils.getBaseUrl()+"api/mobileLogout";
    public static final String join=UIUtils.getBaseUrl()+"api/mine/join";


    public static final String findStudioVo=UIUtils.getBaseUrl()+"api/appoint/findStudioVo";
    public static final String findPjgConfigList=UIUtils.getBaseUrl()+"api/pjgConfig/findPjgConfigList";
    public static final String findStudioDetailVo=UIUtils.getBaseUrl()+"api/appoint/findStudioDetailVo";
    public static final String findStudioCourseList=UIUtils.getBaseUrl()+"api/appoint/findStudioCourseList";
    public static final String findStudioCourseTablesByDay=UIUtils.getBaseUrl()+"api/appoint/findStudioCourseTablesByDay";
    /**
     * The field name and the path differ: the request goes to api/appoint/findCourseTable.
     */
    public static final String findStudioCourseWeekTable=UIUtils.getBaseUrl()+"api/appoint/findCourseTable";
    public static final String findUserCardVo=UIUtils.getBaseUrl()+"api/appoint/findUserCardVo";
    public static final String applyCourse=UIUtils.getBaseUrl()+"api/appoint/applyCourse";
    public static final String findApplyCourseRecord=UIUtils.getBaseUrl()+"api/appoint/findApplyCourseRecord";
    public static final String findShareBuyUserOrderInfo=UIUtils.getBaseUrl()+"api/mapper/share/findShareBuyUserOrderInfo";
    public static final String findShareBuyUserInfo=UIUtils.getBaseUrl()+"api/mapper/share/findShareBuyUserInfo";
    public static final String findShareUserInfo=UIUtils.getBaseUrl()+"api/mapper/share/findShareUserInfo";
    public static final String cancelApplyCourse=UIUtils.getBaseUrl()+"api/appoint/cancelApplyCourse";
    /**
     * The path targets updateUserWithdrawPassword under api/mine.
     */
    public static final String updatePw=UIUtils.getBaseUrl()+"api/mine/updateUserWithdrawPassword";

    public static final String findCourseOrderInPlan=UIUtils.getBaseUrl()+"api/plan/findCourseOrderInPlan";
    public static final String findPersonalTeacherList=UIUtils.getBaseUrl()+"api/appoint/findPersonalTeacherList";
    public static final String findPersonalCourseByType=UIUtils.getBaseUrl()+"api/appoint/findPersonalCourseByType";
    public static final String addCourseAppraises=UIUtils.getBaseUrl()+"api/appoint/addCourseAppraises";
    public static final String findPersonalTeacherTime=UIUtils.getBaseUrl()+"api/appoint/findPersonalTeacherTime";
    public static final String findPersonalTeacherListByDay=UIUtils.getBaseUrl()+"api/appoint/findPersonalTeacherListByDay";
    public static final String findCourseInfo=UIUtils.getBaseUrl()+"api/appoint/findCourseInfo";
    public static final String findPersonalTeacherDate=UIUtils.getBaseUrl()+"api/appoint/findPersonalTeacherDate";
    public static final String findPersonalCourseInfo=UIUtils.getBaseUrl()+"api/appoint/findPersonalCourseInfo";
    public static final String findStudioMobile=UIUtils.getBaseUrl()+"api/appoint/findStudioMobile";
    public static final String getStartImg =    UIUtils.getBaseUrl()+"api/alert/getStartImg";
    /**
     * The path ends in findApplyLearnVo, not findApplyLearn.
     */
    public static final String findApplyLearn =    UIUtils.getBaseUrl()+"api/appoint/findApplyLearnVo";
    public static final String addApplyCourseInfo =    UIUtils.getBaseUrl()+"api/appoint/addApplyCourseInfo";
    public static final String findGoodsTitleVo =    UIUtils.getBaseUrl()+"api/goods/findGoodsTitleVo";
    public static final String addUserFace =    UIUtils.getBaseUrl()+"api/modian/addUserFace";
    public static final String updateUserFace =    UIUtils.getBaseUrl()+"api/modian/updateUserFace";
    public static final String findUserStatus =    UIUtils.getBaseUrl()+"api/modian/findUserStatus";

    /**
     * Built from BaseApplication.getScanUrl() instead of the shared base, so it can point at a
     * different host. Like the rest, it is captured once at class initialization, and because it
     * appends user/login with no separator, that prefix must also end in '/'.
     */
    public static final String SCANLOGIN  = BaseApplication.getScanUrl()+"user/login";
    public static final String findEducateInfoVos  = UIUtils.getBaseUrl()+"api/appoint/findEducateInfoVos";
    public static final String findStaffSignInfo  = UIUtils.getBaseUrl()+"api/appoint/findStaffSignInfo";
    public static final String findUserCardList  = UIUtils.getBaseUrl()+"api/appoint/findUserCardList";
    public static final String signEducate  = UIUtils.getBaseUrl()+"api/appoint/signEducate";
    public static final String findAdminCoupons  = UIUtils.getBaseUrl()+"api/goodsCoupon/findAdminCoupons";
    public static final String findCourseAppraise  = UIUtils.getBaseUrl()+"api/appoint/findCourseAppraise";
    public static final String findCourseRecordDetail  = UIUtils.getBaseUrl()+"api/appoint/findCourseRecordDetail";
    public static final String findStaffBodyVo = UIUtils.getBaseUrl()+"api/appoint/findStaffBodyVo";

    //瑜伽态
    public static final String findUserCourseRecord = UIUtils.getBaseUrl() + "api/appoint/findUserCourseRecord";
    /**
     * Reads from api/appoint; iFindUserInfo below ends in the same segment but lives under
     * api/integral, so the two URLs are not interchangeable.
     */
    public static final String findUserInfo = UIUtils.getBaseUrl() + "api/appoint/findUserInfo";
    public static final String findUserStudioInfo = UIUtils.getBaseUrl() + "api/modian/findUserStudioInfo";

    //积分
    public static final String findStaffIsExist = UIUtils.getBaseUrl() + "api/integral/findStaffIsExist";
    public static final String iFindUserInfo = UIUtils.getBaseUrl() + "api/integral/findUserInfo";
    public static final String addIntegralApply = UIUtils.getBaseUrl() + "api/integral/addIntegralApply";
    //积分榜
    public static final String findIntegralSort = UIUtils.getBaseUrl() + "api/integral/findIntegralSort";
    public static final String findStaffIntegralInfo = UIUtils.getBaseUrl() + "api/integral/findStaffIntegralInfo";
    public static final String findIntegralStatus = UIUtils.getBaseUrl() + "api/integral/findIntegralStatus";
    //我的积分
    public static final String findUserIntegralVo = UIUtils.getBaseUrl() + "api/integral/findUserIntegralVo";
    //签到
    public static final String addCurrentSignRecord = UIUtils.getBaseUrl() + "api/integral/addCurrentSignRecord";
    public static final String findCurrentDayIsSign = UIUtils.getBaseUrl() + "api/integral/findCurrentDayIsSign";
    //活动
    public static final String findIntegralActivityInfoList = UIUtils.getBaseUrl() + "api/integral/findIntegralActivityInfoList";
    public static final String findUserActivityJoinList = UIUtils.getBaseUrl() + "api/integral/findUserActivityJoinList";
    public static final String findIntegralActivity = UIUtils.getBaseUrl() + "api/integral/findIntegralActivity";
    public static final String findIntegralActivityByMonth = UIUtils.getBaseUrl() + "api/integral/findIntegralActivityByMonth";
    public static final String findStaffYearIntegralInfo = UIUtils.getBaseUrl() + "api/integral/findStaffYearIntegralInfo";
    public static final String findYearIntegralSort = UIUtils.getBaseUrl() + "api/integral/findYearIntegralSort";
    public static final String findUserIntegral = UIUtils.getBaseUrl() + "api/integral/findUserIntegral";
    //积分商品
    public static final String findGoodSwiperList = UIUtils.getBaseUrl() + "api/integralGoods/findGoodSwiperList";
    /**
     * Sits under api/goodsCategory, not api/integralGoods, although it is listed with the
     * points-goods entries.
     */
    public static final String findSubCategory = UIUtils.getBaseUrl() + "api/goodsCategory/findSubCategory";
    /**
     * Same final segment as findGoodsTitleVo, but under api/integralGoods instead of api/goods.
     */
    public static final String iFindGoodsTitleVo = UIUtils.getBaseUrl() + "api/integralGoods/findGoodsTitleVo";
    public static final String findRecommendGoodsList = UIUtils.getBaseUrl() + "api/integralGoods/findRecommendGoodsList";
    public static final String exchangeVip = UIUtils.getBaseUrl() + "api/integralGoods/exchangeVip";
    public static final String findGoodsOrderStudioInfo = UIUtils.getBaseUrl() + "api/integralGoods/findGoodsOrderStudioInfo";
    public static final String findGoodsOrderCheckNo = UIUtils.getBaseUrl() + "api/integralGoods/findGoodsOrderCheckNo";
    public static final String updateGoodsOrderCheckFlag = UIUtils.getBaseUrl() + "api/integralGoods/updateGoodsOrderCheckFlag";
    public static final String findIntegralGoodsState = UIUtils.getBaseUrl() + "api/integralGoods/findIntegralGoodsState";

    //拼团
    public static final String findPinTuanVos = UIUtils.getBaseUrl() + "api/pinTuan/findPinTuanVos";
    public static final String findPinTuanDetailVo = UIUtils.getBaseUrl() + "api/pinTuan/findPinTuanDetailVo";
    public static final String findPtSuccessInfo = UIUtils.getBaseUrl() + "api/pinTuan/findPtSuccessInfo";
    public static final String findPinTuanOrderVos = UIUtils.getBaseUrl() + "api/pinTuan/findPinTuanOrderVos";
    public static final String findPinTuanOrderDetailVo = UIUtils.getBaseUrl() + "api/pinTuan/findPinTuanOrderDetailVo";
    /**
     * Order creation and payment use the api/goodsOrder and api/goodsPay prefixes, not the
     * api/pinTuan prefix of the entries above.
     */
    public static final String addGoodsOrder = UIUtils.getBaseUrl() + "api/goodsOrder/addGoodsOrder";
    public static final String placeOrder = UIUtils.getBaseUrl() + "api/goodsPay/placeOrder";
    public static final String findGoodsSpecList = UIUtils.getBaseUrl() + "api/goods/findGoodsSpecList";
    public static final String findGoodsBySpecContent = UIUtils.getBaseUrl() + "api/goods/findGoodsBySpecContent";
    public static final String findPreGoodsOrders = UIUtils.getBaseUrl() + "api/goodsOrder/findPreGoodsOrders";
    public static final String findGoodsOrderDetail = UIUtils.getBaseUrl() + "api/goodsOrder/findGoodsOrderDetail";
    public static final String cancelPtOrder = UIUtils.getBaseUrl() + "api/pinTuan/cancelPtOrder";

    //秒杀
    public static final String findSecondKillVoList = UIUtils.getBaseUrl() + "api/secondKill/findSecondKillVoList";
    public static final String findSecondKillDetailVo = UIUtils.getBaseUrl() + "api/secondKill/findSecondKillDetailVo";
    public static final String joinSecondKill = UIUtils.getBaseUrl() + "api/secondKill/joinSecondKill";
    /**
     * These two city and studio lookups live under api/goodsOrder, even though they follow the
     * secondKill entries.
     */
    public static final String findStudioCityList = UIUtils.getBaseUrl() + "api/goodsOrder/findStudioCityList";
    public static final String findStudioByCity = UIUtils.getBaseUrl() + "api/goodsOrder/findStudioByCity";

    //卡券
    public static final String findUserCouponList = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findUserCouponList";
    public static final String addCoupon = UIUtils.getBaseUrl() + "api/mapper/userCoupon/addCoupon";
    public static final String checkCouponQrCode = UIUtils.getBaseUrl() + "api/mapper/userCoupon/checkCouponQrCode";
    public static final String findCheckedCouponVo = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findCheckedCouponVo";
    public static final String findCheckedCouponVoByCheckNo = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findCheckedCouponVoByCheckNo";
    public static final String checkCouponCheckNo = UIUtils.getBaseUrl() + "api/mapper/userCoupon/checkCouponCheckNo";
    public static final String findIsExistUnReadCoupon = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findIsExistUnReadCoupon";
    public static final String findIndexFloatCoupon = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findIndexFloatCoupon";
    public static final String findGoodsCouponInfoVos = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findGoodsCouponInfoVos";
    public static final String findIsManageUser = UIUtils.getBaseUrl() + "api/mapper/userCoupon/findIsManageUser";
}
