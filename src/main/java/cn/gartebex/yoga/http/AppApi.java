/*
 * Maps the client's REST endpoints to Java methods for Retrofit, which builds the implementation
 * at runtime from the annotations. The endpoints cover sign-in and account binding, courses and
 * plans, community posts, news, shop, cart, coupons, orders and payments, training logs and
 * studios. Each method returns a Call that does nothing until the caller runs it with execute() or
 * enqueue(). A Call runs only once, so a retry needs clone(). Most replies are wrapped in
 * Result<T>, but a few come back as raw ResponseBody, String or unwrapped types. The interface
 * holds no state: each call that needs a login receives the session value as its "token" header
 * argument. Every path starts with "/", so Retrofit resolves it against the host of the base URL
 * and drops any path segment the base URL carries.
 */
package cn.gartebex.yoga.http;

import cn.gartebex.yoga.entity.ActivityStudyData;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.AppAlert;
import cn.gartebex.yoga.entity.AttMsgData;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.entity.AttendDetailData;
import cn.gartebex.yoga.entity.BannerEntity;
import cn.gartebex.yoga.entity.BindData;
import cn.gartebex.yoga.entity.BindListData;
import cn.gartebex.yoga.entity.BindLoginData;
import cn.gartebex.yoga.entity.BindMobileData;
import cn.gartebex.yoga.entity.BodyData;
import cn.gartebex.yoga.entity.CardData;
import cn.gartebex.yoga.entity.CartPageData;
import cn.gartebex.yoga.entity.CommentData;
import cn.gartebex.yoga.entity.CouponAfterPrice;
import cn.gartebex.yoga.entity.CouponGetListData;
import cn.gartebex.yoga.entity.CouponListData;
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.entity.CourseDetailData;
import cn.gartebex.yoga.entity.CourseStudyData;
import cn.gartebex.yoga.entity.CourseVideoData;
import cn.gartebex.yoga.entity.EventDetailData;
import cn.gartebex.yoga.entity.EventsData;
import cn.gartebex.yoga.entity.GoodGoodsData;
import cn.gartebex.yoga.entity.GoodsCategory;
import cn.gartebex.yoga.entity.GoodsCategoryInfo;
import cn.gartebex.yoga.entity.GoodsCommentData;
import cn.gartebex.yoga.entity.GoodsCouponsData;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.entity.GoodsDetailCouponListData;
import cn.gartebex.yoga.entity.GoodsDetailData;
import cn.gartebex.yoga.entity.GoodsOrderData;
import cn.gartebex.yoga.entity.GoodsOrderDataYl;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.GoodsRecommendData;
import cn.gartebex.yoga.entity.InformationData;
import cn.gartebex.yoga.entity.IntegralRecordData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.LogisticsData;
import cn.gartebex.yoga.entity.MakePlanData;
import cn.gartebex.yoga.entity.MessageData;
import cn.gartebex.yoga.entity.MoreInforData;
import cn.gartebex.yoga.entity.NewsDetail;
import cn.gartebex.yoga.entity.OrderListData;
import cn.gartebex.yoga.entity.PageData;
import cn.gartebex.yoga.entity.PjgOrVipData;
import cn.gartebex.yoga.entity.PlaceOrderData;
import cn.gartebex.yoga.entity.PlanCourseData;
import cn.gartebex.yoga.entity.PlanData;
import cn.gartebex.yoga.entity.PlanStudyData;
import cn.gartebex.yoga.entity.PostColumnData;
import cn.gartebex.yoga.entity.PracticeData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.PunchClockContinuity;
import cn.gartebex.yoga.entity.RecomCourseData;
import cn.gartebex.yoga.entity.RefundGoodsInfo;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ResultGetSTS;
import cn.gartebex.yoga.entity.SearchCourseData;
import cn.gartebex.yoga.entity.SearchTeacherData;
import cn.gartebex.yoga.entity.SelfHelpAddressData;
import cn.gartebex.yoga.entity.ShareImgData;
import cn.gartebex.yoga.entity.ShareRecordData;
import cn.gartebex.yoga.entity.SignRecordData;
import cn.gartebex.yoga.entity.SpecData;
import cn.gartebex.yoga.entity.SpecsChildData;
import cn.gartebex.yoga.entity.SpringActivityData;
import cn.gartebex.yoga.entity.SpringCourseData;
import cn.gartebex.yoga.entity.StoreData;
import cn.gartebex.yoga.entity.StudioDetail;
import cn.gartebex.yoga.entity.StyleCourseData;
import cn.gartebex.yoga.entity.StyleSetting;
import cn.gartebex.yoga.entity.TeacherCourseData;
import cn.gartebex.yoga.entity.TeacherCourseDetailData;
import cn.gartebex.yoga.entity.TeacherData;
import cn.gartebex.yoga.entity.TipsShareRecord;
import cn.gartebex.yoga.entity.TopicCourseData;
import cn.gartebex.yoga.entity.TrainLogUserData;
import cn.gartebex.yoga.entity.TrainMedalData;
import cn.gartebex.yoga.entity.TrainTaskData;
import cn.gartebex.yoga.entity.UploadFileData;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.entity.VideoPlayerData;
import cn.gartebex.yoga.entity.VipConfig;
import cn.gartebex.yoga.entity.VipIntegralGoodsData;
import cn.gartebex.yoga.entity.YogaEquipData;
import cn.gartebex.yoga.entity.YogaPoolTeacherData;
import cn.gartebex.yoga.entity.YogaReviewData;
import cn.gartebex.yoga.entity.YogaStudioData;
import cn.gartebex.yoga.entity.YogaTeacherData;
import cn.gartebex.yoga.entity.YogaTeacherDetail;
import cn.gartebex.yoga.entity.param.AddCartParams;
import cn.gartebex.yoga.entity.param.CityStudioParams;
import cn.gartebex.yoga.entity.param.CityUserParams;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.CommentContentParams;
import cn.gartebex.yoga.entity.param.CouponSelectParams;
import cn.gartebex.yoga.entity.param.CourseTrainLogParams;
import cn.gartebex.yoga.entity.param.DelSpecParams;
import cn.gartebex.yoga.entity.param.GoodsDetailCouponParams;
import cn.gartebex.yoga.entity.param.GoodsOrderParams;
import cn.gartebex.yoga.entity.param.GoodsPayParams;
import cn.gartebex.yoga.entity.param.GoodsSpecParams;
import cn.gartebex.yoga.entity.param.JoinParams;
import cn.gartebex.yoga.entity.param.LngLatParams;
import cn.gartebex.yoga.entity.param.LoginParams;
import cn.gartebex.yoga.entity.param.ModifyPwdParams;
import cn.gartebex.yoga.entity.param.NewsPageParams;
import cn.gartebex.yoga.entity.param.OrderPageParams;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.entity.param.PayPwdParams;
import cn.gartebex.yoga.entity.param.PlaceOrderParams;
import cn.gartebex.yoga.entity.param.PublishCommentParams;
import cn.gartebex.yoga.entity.param.RegisterUserData;
import cn.gartebex.yoga.entity.param.ReturnPayParams;
import cn.gartebex.yoga.entity.param.StudioPageParams;
import cn.gartebex.yoga.entity.param.StyleParams;
import cn.gartebex.yoga.entity.param.TrainParams;
import cn.gartebex.yoga.entity.param.TrainTaskParams;
import cn.gartebex.yoga.entity.param.UploadMsgParams;
import cn.gartebex.yoga.entity.param.UserCommentDeleteParam;
import cn.gartebex.yoga.entity.param.UserDataParams;
import cn.gartebex.yoga.entity.param.UserParams;
import cn.gartebex.yoga.entity.param.WithDrawParams;
import cn.gartebex.yoga.entity.param.YogaReviewParams;
import cn.gartebex.yoga.ui.activity.my.bean.BalanceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * <p> App API
 */
public interface AppApi {
  /***************************** 用户相关的API ***********************************/

  /**
   * 获取收货地址
   */
  @GET("/api/goods/getGoodsAddress")
  Call<Result<String>> getGoodsAddress(@Header("token") String token);

  /**
   * 更新收货地址
   *
   * @param login 登录标识
   * @param address 地址
   */
  @GET("/api/goods/updateGoodsAddress")
  Call<Result<String>> updateGoodsAddress(@Header("token") String token, @Query("login") String login, @Query("address") String address);


  /**
   * 发送短信验证码
   *
   * @param mobile 手机号
   */
  @POST("/api/sms/sendMessage/{mobile}")
  Call<Result<Object>> sendMessage(@Path("mobile") String mobile);

  /**
   * 用户登录
   *
   * @param params 登录参数
   */
  @POST("/api/loginMobile")
  Call<Result<LoginData>> login(@Body LoginParams params);


  /**
   * Pairs a mobile number with the session named by the token header, sending BindData as the
   * serialized request body. The payload is typed Object, so callers cannot rely on any particular
   * data shape and should act only on the Result wrapper. It differs from bindMobile by path and
   * body class (BindData versus BindMobileData), though both send the token and return
   * Result<Object>. Which one a screen calls decides the server route it hits. The two are not
   * interchangeable even though their signatures look alike.
   */
  @POST("/api/loginMobileBind")
  Call<Result<Object>> loginMobileBind(@Header("token")String token,@Body BindData data);

  /**
   * 第三方登录的接口
   * @param data 对应的具体数据
   */
  @POST("/api/checkThirdLoginBindMobile")
  Call<Result<LoginData>> loginByThird(@Body BindLoginData data);


  /**
   * 获取绑定的第三方登录信息
   */
  @POST("/api/getBindData")
  Call<Result<BindListData>> getBindData(@Header("token")String token);

  /**
   *  取消第三方绑定的接口
   * @param thirdType  第三方的标志符号
   */
  @POST("/api/unbindThird/{type}")
  Call<Result<Object>> unbindThird(@Header("token")String token, @Path("type") int thirdType);


  /**
   * 用户注册
   *
   * @param params 用户注册信息
   */
  @POST("/api/register")
  Call<Result<String>> register(@Body RegisterUserData params);

  /**
   * 注册时存用户信息(第三方登陆)
   */
  @POST("/api/thirdLoginBindMobile")
  Call<Result<LoginData>> registerAndLogin(@Body UserParams userParams);

  /**
   * 用户退出程序
   */
  @POST("/api/mobileLogout")
  Call<Result<String>> exitLogin(@Header("token") String token);

  /**
   * 绑定手机号
   */
  @POST("/api/bindMobile")
  Call<Result<Object>> bindMobile(@Header("token") String token, @Body BindMobileData bindMobileData);

  /**
   * 用户修改密码
   *
   * @param params 修改密码参数
   */
  @POST("/api/mine/updatePassword")
  Call<Result<Object>> updatePassword(@Body ModifyPwdParams params);

  /**
   * 获取广告栏列表
   */
  @GET("/api/swiper/findAdSwiper")
  Call<Result<List<BannerEntity>>> findAdSwiper();

  /**
   * 获取轮播图列表
   */
  @POST("/api/swiper/list")
  Call<Result<List<BannerEntity>>> swiperList();

  /**
   * Of the four banner-list calls here (findAdSwiper, swiperList, findGoodSwiper and this one),
   * this is the only one that sends the token header. Its path is also under /api/goodsRecommend
   * rather than /api/swiper. It uses GET with no query parameters, so the server's choice of
   * banners can differ only by the session behind the token. The reply is a list of BannerEntity,
   * the same element type the other banner calls produce. Adapters written for those lists can
   * therefore display this result without conversion.
   */
  @GET("/api/goodsRecommend/findCarefullySwiper")
  Call<Result<List<BannerEntity>>> findCarefullySwiper(@Header("token") String token);
  /**
   * 推荐页
   */
  @POST("/api/recommend/homelist")
  Call<Result<RecomCourseData>> recomList();

  /**
   * 获取最佳广告栏
   */
  @GET("/api/swiper/findGoodSwiper")
  Call<Result<List<BannerEntity>>> findGoodSwiper();

  /**
   * 首页资讯
   */
  @POST("/api/findNews/listHome")
  Call<Result<List<InformationData>>> informationList();

  /**
   * 修改用户信息
   */
  @POST("/api/mine/updateInfo")
  Call<Result<String>> updateInfo(@Header("token") String token, @Body UserDataParams params);

  /**
   * 校验支付时输入的原支付密码
   */
  @POST("/api/user/pay/validatePayPwd")
  Call<Result<Object>> validatePayPwd(@Header("token") String token, @Body PayPwdParams params);

  /**
   * 设置或修改支付密码
   */
  @POST("/api/user/pay/modifyPayPwd")
  Call<Result<Object>> modifyPayPwd(@Header("token") String token, @Body PayPwdParams params);

  /************************** 课程相关的API ********************************/

  /**
   * 获取首页课程列表
   *
   * @param mediaType 视频类型
   */
  @GET("/api/course/recommend/{mediaType}")
  Call<Result<List<CourseData>>> recomCourseList(@Path("mediaType") String mediaType);

  /**
   * 课程详情接口
   *
   * @param id 课程id
   */
  @GET("/api/course/info/{id}")
  Call<Result<CourseDetailData>> getCourseDetail(@Header("token") String token, @Path("id") int id);

  /**
   * 课程搜索接口
   *
   * @param params 页码/搜索关键词
   */
  @POST("/api/course/getPageList")
  Call<Result<SearchCourseData>> getCoursePageList(@Body PageParams params);

  /**
   * 课程播放地址
   */
  @POST("/api/course/getVideoUrl")
  Call<Result<VideoPlayerData>> getVideoUrl(@Body Map<String, Object> map);

  /**
   * 推荐的教练课程列表接口
   */
  @GET("/api/course/recommendAndTeacher")
  Call<Result<List<TeacherCourseData>>> teacherCourseList();

  /**
   * 推荐的教练视频详情接口
   *
   * @param id 教练id
   */
  @GET("/api/courseTeacher/info/{id}")
  Call<Result<TeacherCourseDetailData>> teacherCourseDetail(@Path("id") int id);

  /**
   * 根据教练id获取教练课程列表
   *
   * @param teacherId 教练id
   */
  @GET("/api/course/teacher/{teacherId}")
  Call<Result<List<TeacherCourseData>>> teacherCourses(@Path("teacherId") String teacherId);


  /**
   * 获取课程的章节列表
   *
   * @param courseId 课程id
   */
  @GET("/api/courseSection/list/{courseId}")
  Call<Result<List<CourseVideoData>>> getCoursesLib(@Path("courseId") int courseId);

  /************************** 活动和计划的API ********************************/

  /**
   * 获取教练列表
   *
   * @param params 页码
   */
  @POST("/api/courseTeacher/getPageList")
  Call<Result<SearchTeacherData>> getTeacherPageList(@Body PageParams params);

  /**
   * 推荐的教练
   */
  @POST("/api/courseTeacher/recommend")
  Call<Result<List<TeacherData>>> teacherList();

  /**
   * 获取计划分页数据
   *
   * @param params 页码
   */
  @POST("/api/plan/getPageList")
  Call<Result<PageData<PlanCourseData>>> getPlanPageList(@Body PageParams params);

  /**
   * 计划
   */
  @POST("/api/plan/list")
  Call<Result<List<PlanCourseData>>> planList();

  /**
   * 获取计划详情页面的数据
   *
   * @param id 计划id
   */
  @GET("/api/plan/info/{id}")
  Call<Result<PlanData>> getPlanDetail(@Header("token") String token, @Path("id") int id);

  /**
   * 获取计划下面的课程数据
   *
   * @param id 计划id
   */
  @POST("/api/plan/listCourse/{id}")
  Call<Result<List<CourseData>>> getPlanCourses(@Path("id") int id);

  /**
   * 获取专题（话题）列表
   */
  @POST("/api/subject/list")
  Call<Result<List<TopicCourseData>>> topicList();

  /**
   * 推荐专题下的课程
   */
  @POST("/api/course/top10")
  Call<Result<List<CourseData>>> getTop10(@Header("token") String token);

  /**
   * 活动下的计划
   */
  @POST("/api/activity/listPlan/{id}")
  Call<Result<List<PlanCourseData>>> listActiPlan(@Path("id") int id);


  /************************** 圈子的API ********************************/

  /**
   * 圈子主页根据模块类型获取城市列表
   *
   * @param params 参数
   */
  @POST("/api/bbsPost/getCityPageList/{plate}")
  Call<Result<AttMsgData>> getCityPageList(@Header("token") String token, @Path("plate") int plate, @Body PageParams params);

  /**
   * 按城市检索用户动态
   *
   * @param params 参数
   */
  @POST("/api/bbsPost/getCityUserPageList")
  Call<Result<AttUserData>> getCityUserPageList(@Header("token") String token, @Body CityUserParams params);

  /**
   * 圈子中热门动态列表
   */

  @POST("/api/bbsPost/getPageList")
  Call<Result<AttMsgData>> getAttMsgList(@Header("token") String token, @Body PageParams pageParams);

  /**
   * Hits the same path as getAttMsgList, but sends no token header and asks for the raw
   * ResponseBody instead of Result<AttMsgData>. The caller receives the unparsed bytes and has to
   * decode them itself. OkHttp streams a ResponseBody, so it can be read only once and must be
   * closed after reading, or the underlying connection is not released. Since no session is sent,
   * the server answers as it would for a visitor who is not signed in. Fields that depend on the
   * user, such as liked or followed flags, can differ from getAttMsgList.
   */
  @POST("/api/bbsPost/getPageList")
  Call<ResponseBody> getAttMsgList2(@Body PageParams pageParams);



  /**
   * 查询我的关注
   */
  @POST("/api/mine/getAttend")
  Call<Result<AttUserData>> getAttend(@Header("token") String token, @Body PageParams params);

  /**
   * 关注和取消关注
   *
   * @param params 参数
   */
  @POST("/api/mine/attend")
  Call<Result<String>> attend(@Header("token") String token, @Body Map<String, Object> params);

  /**
   * 圈子详情接口
   *
   * @param id 圈子id
   */
  @GET("/api/bbsPost/info/{id}")
  Call<Result<AttendDetailData>> attendDetail(@Header("token") String token, @Path("id") String id);

  /**
   * 上传图片资源
   */
  @Multipart
  @POST("/api/bbsPost/upload")
  Call<Result<UploadFileData>> uploadImg(@Query("type") int type, @Part MultipartBody.Part filename);


  /**
   * 发布动态
   */
  @POST("/api/bbsPost/addDynamic")
  Call<Result<String>> publishTrends(@Header("token") String token, @Body UploadMsgParams params);


  /**
   * 发布帖子
   */
  @POST("/api/bbsPost/addPost")
  Call<Result<String>> publishPost(@Header("token") String token, @Body UploadMsgParams params);

  /**
   * 删除圈子中的动态或者帖子
   *
   * @param bbsId 圈子id
   */
  @POST("/api/bbsPost/delete/{bbsId}")
  Call<Result<Object>> deleteBbsById(@Header("token") String token, @Path("bbsId") String bbsId);

  /**
   * 圈子选择模块检索用户
   *
   * @param params 参数
   */
  @POST("/api/bbsPost/getUserPageList")
  Call<Result<AttUserData>> getTeacherList(@Header("token") String token, @Body PageParams params);

  /**
   * 使用posColumn获取模块分类
   */
  @POST("/api/postColumn/list")
  Call<Result<List<PostColumnData>>> getPostColumnList();

  /**
   * 获取用户的动态列表
   *
   * @param user_id 用户id
   */
  @POST("/api/bbsPost/getPageListByUser/{user_id}")
  Call<Result<AttMsgData>> getBbsPageListByUser(@Header("token") String token, @Path("user_id") String user_id, @Body PageParams params);

  /**
   * 检索用户动态
   *
   * @param params 参数
   */
  @POST("/api/mine/getPost")
  Call<Result<AttMsgData>> getPostMsgList(@Header("token") String token, @Body PageParams params);

  /**
   * 查询粉丝
   */
  @POST("/api/mine/getFans")
  Call<Result<AttUserData>> getFans(@Header("token") String token, @Body PageParams params);

  /**
   * 消息
   */
  @POST("/api/userMessage/getPageList")
  Call<Result<MessageData>> getMsgPageList(@Header("token") String token, @Body PageParams params);

  /**
   * 删除用户消息
   */

  @POST("/api/userMessage/delete/{id}")
  Call<Result<String>> deleteUserMsg(@Header("token") String token, @Path("id") int id);

  /************************** 资讯的API *************************/

  /**
   * 资讯分页列表
   *
   * @param params 页码
   */
  @POST("/api/findNews/getAllPageList")
  Call<Result<MoreInforData>> inforListByParams(@Body NewsPageParams params);

  /**
   * 获取全部资讯分页列表
   */
  @POST("/api/findNews/getAllNewsPageList")
  Call<Result<PageData<InformationData.NewsInfo>>> getAllNewsPageList(@Body PageParams params);

  /**
   * 新闻详情
   *
   * @param id 新闻id
   */
  @GET("/api/findNews/info/{id}")
  Call<Result<NewsDetail>> newsDetail(@Header("token") String token, @Path("id") String id);

  /**
   * 添加评论
   */
  @POST("/api/comment/add")
  Call<Result<String>> publishComment(@Header("token") String token, @Body PublishCommentParams params);

  /**
   * 练功评论区
   */
  @POST("/api/yogaReview/list")
  Call<Result<List<YogaReviewData>>> getYogaReview(@Header("token") String token, @Body YogaReviewParams params);

  /**
   * 获取sts信息
   */
  Call<ResultGetSTS> getSts(Map<String, String> params);

  /**
   * 获取我的个人数据
   */
  @GET("/api/mine/info")
  Call<Result<UserData>> getMyDetail(@Header("token") String token);

  /**
   * Returns the same UserData type as getMyDetail, but from /api/mine/homeInfo instead of
   * /api/mine/info. The two endpoints may fill different subsets of the UserData fields, so code
   * reading one result should not assume the other's fields are populated. The token header
   * selects whose data is returned. Because it is a GET with no other parameters, the request
   * carries nothing else that could change the reply. To switch a screen between the two, compare
   * the fields each endpoint actually fills before replacing one call with the other.
   */
  @GET("/api/mine/homeInfo")
  Call<Result<UserData>> getHomeInfo(@Header("token") String token);

  /**
   * 点赞和取消点赞
   */
  @POST("/api/mine/like")
  Call<Result<Boolean>> likeBbs(@Header("token") String token, @Body Map params);

  /**
   * 我的收藏列表接口
   */
  @POST("/api/mine/collect")
  Call<Result<StoreData>> getCollectList(@Header("token") String token);

  /**
   * 我的练习主页
   */
  @POST("/api/mine/studyHome")
  Call<Result<PracticeData>> getStudyHome(@Header("token") String token);

  /**
   * 收藏和取消收藏的接口
   */
  @POST("/api/mine/setCollect")
  Call<Result<Boolean>> setCollect(@Header("token") String token, @Body Map<String, Object> data);

  /**
   * 根据评论类型和动态id、课程id查询评论
   */
  @POST("/api/comment/listAll/{commentType}/{dataId}")
  Call<Result<CommentData>> userCompentByParams(@Path("commentType") int commentType, @Path("dataId") String dataId, @Body PageParams params);

  /**
   * 用户删除自己的评论
   */
  @POST("/api/comment/delete")
  Call<Result<Object>> deleteComment(@Header("token") String token, @Body UserCommentDeleteParam params);

  /**
   * 我的计划
   */
  @POST("/api/mine/studyPlan")
  Call<Result<PlanStudyData>> getStudyPlan(@Header("token") String token, @Body PageParams params);

  /**
   * 我的课程
   */
  @POST("/api/mine/studyCourse")
  Call<Result<CourseStudyData>> getCoursePlan(@Header("token") String token, @Body PageParams params);

  /**
   * 我的课程
   */
  @POST("/api/mine/studyCourse")
  Call<Result<CourseStudyData>> getStudyCourse(@Header("token") String token, @Body PageParams params);

  /**
   * 我的活动
   */
  @POST("/api/mine/studyActivity")
  Call<Result<ActivityStudyData>> getActivityPlan(@Header("token") String token, @Body PageParams params);

  /**
   * 我的活动
   */
  @POST("/api/mine/studyActivity")
  Call<Result<ActivityStudyData>> getStudyActivity(@Header("token") String token, @Body PageParams params);

  /**
   * 参与计划
   */
  @POST("/api/mine/join")
  Call<Result<HashMap>> join(@Header("token") String token, @Body JoinParams params);

  /**
   * 上传经纬度
   */
  @POST("/api/mine/uploadLngLat")
  Call<Result<Object>> uploadLngLat(@Header("token") String token, @Body LngLatParams params);


  /********************** 商城相关的api *************************************/

  /**
   * 获取商品信息
   */
  @GET("/api/goods/findGoodsDetail")
  Call<Result<GoodsDetailData>> findGoodsDetail(@Header("token") String token, @Query("id") int id);


  /**
   * 添加到购物车
   */
  @POST("/api/goodsCart/addGoodsCart")
  Call<Result<String>> addGoodsCart(@Header("token") String token, @Body AddCartParams addCartParams);

  /**
   * 根据规格信息和商品id获取相关规格内容
   */
  @POST("/api/goods/findGoodsBySpecContent")
  Call<Result<SpecData>> findGoodsBySpecContent(@Header("token") String token, @Body GoodsSpecParams data);

  /**
   * 获取规格List
   */
  @POST("/api/goods/findGoodsSpecList")
  Call<Result<SpecsChildData>> findGoodsSpecList(@Header("token") String token, @Body GoodsSpecParams params);

  /**
   * 获取商品系列-FIRST
   */
  @GET("/api/goodsCategory/findSubCategory")
  Call<Result<List<GoodsCategoryInfo>>> findSubCategory(@Header("token") String token, @Query("parentId") int parentId, @Query("type") int typeSeries);

  /**
   * 按分类获取商品列表
   */
  @GET("/api/goods/findGoodsList")
  Call<Result<GoodsCategory>> findGoodsList(
          @Header("token") String token,
          @Query("currentPage") int currentPage,
          @Query("pageSize") int pageSize,
          @Query("categoryId") int categoryId,
          @Query("salesSort") int salesSort);


  /**
   * 获取商品系列-SECOND
   */
  @GET("/api/goods/findSubGoodsList")
  Call<Result<GoodsCategory>> findSubGoodsList2(
          @Header("token") String token,
          @Query("categoryId") String categoryTwoId,
          @Query("currentPage") int currentPage,
          @Query("pageSize") int pageSize,
          @Query("salesSort") int salesSort);

  /**
   * 商品系列-SUB
   */
  @GET("/api/goods/findSubGoodsList")
  Call<Result<GoodsCategory>> findSubGoodsList(
          @Header("token") String token,
          @Query("categoryId") String parentId,
          @Query("goodsType") int typeSeries,
          @Query("currentPage") int currentPage,
          @Query("pageSize") int pageSize);

  /**
   * Three methods share /api/goods/findSubGoodsList. findSubGoodsList2 omits goodsType and orders
   * its parameters differently, while the two findSubGoodsList overloads differ only by the
   * trailing salesSort. Java picks the overload by argument count: five arguments after nothing
   * else select the shorter one, and six select this one. Every parameter is a primitive int or a
   * String. Retrofit omits a query parameter only when its value is null, so an int is always
   * sent; salesSort=0, for example, still appears in the URL as "salesSort=0". Query parameters
   * are appended in declaration order, giving categoryId, goodsType, currentPage, pageSize, then
   * salesSort.
   */
  @GET("/api/goods/findSubGoodsList")
  Call<Result<GoodsCategory>> findSubGoodsList(
          @Header("token") String token,
          @Query("categoryId") String parentId,
          @Query("goodsType") int typeSeries,
          @Query("currentPage") int currentPage,
          @Query("pageSize") int pageSize,
          @Query("salesSort") int salesSort);

  /**
   * 获取会员积分商品数据
   */
  @GET("/api/goods/findVipIntegralGoodsList")
  Call<Result<VipIntegralGoodsData>> findVipIntegralGoodsList(
          @Header("token") String token,
          @Query("type") int type,
          @Query("currentPage") int currentPage,
          @Query("pageSize") int pageSize);

  /**
   * 获取结算前的订单数据
   */
  @POST("/api/goodsOrder/findPreGoodsOrders")
  Call<Result<PreGoodsOrdersData>> findPreGoodsOrders(@Header("token") String token, @Body CloseAccountParams params);

  /**
   * 获取推荐商品信息
   */
  @Deprecated
  @GET("/api/goodsRecommend/findGoodsRecommend")
  Call<Result<List<GoodsRecommendData>>> findGoodsRecommend(@Header("token") String token, @Query("type") int type);

  //获取推荐商品接口
  @POST("/api/goods/findRecommendGoodsList")
  Call<Result<GoodGoodsData>> findRecommendGoodsList(@Header("token") String token, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

  /**
   * 获取评论信息
   * @param goodsId 商品id
   */
  @GET("/api/goodsComment/findGoodsComments")
  Call<Result<List<GoodsCommentData>>> findGoodsComments(@Header("token") String token, @Query("goodsId") int goodsId);

  /************************* 购物车相关的api **************************************/
  @GET("/api/goodsCart/findReturnGoodsCart")
  Call<Result<CartPageData>> findReturnGoodsCart(@Header("token") String token, @Query("currentPage") int currentPage, @Query("pageSize") int PageSize);

  /*删除购物车*/
  @POST("/api/goodsCart/delGoodsCart")
  Call<Result<CartPageData>> delGoodsCart(@Header("token") String token, @Body DelSpecParams dels);

  /*修改购物车数量*/
  @POST("/api/goodsCart/updateGoodsCartNum")
  Call<Result<Object>> updateGoodsCartNum(@Header("token") String token, @Query("type") int type, @Query("specId") int specId);

  /*发布评论*/
  @POST("/api/goodsComment/addGoodsComment")
  Call<Result<Object>> addGoodsComment(@Header("token") String token, @Body CommentContentParams commentParams);

  /*查询商品订单*/
  @GET("/api/goodsOrder/findGoodsOrderList")
  Call<Result<GoodsOrderListData>> findGoodsOrderList(@Header("token") String token, @Query("pageCurrent") int pageCurrent, @Query("pageSize") int pageSize, @Query("state") int state, @Query("title") String name);

  /*获取商品订单的优惠券*/
  @GET("/api/goodsCoupon/findSellerCoupons")
  Call<Result<GoodsDetailCouponListData>> findGoodsCoupon(@Header("token") String token, @Query("goodsId") int goodsId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

  /*订单通过优惠券后的价格*/
  @POST("/api/goodsCoupon/findPreGoodsOrderAfterSelect")
  Call<Result<CouponAfterPrice>> findPreGoodsOrderAfterSelect(@Header("token") String token, @Body CouponSelectParams params);


  /**
   * 获取优惠券
   */
  @GET("/api/mapper/userCoupon/findAllCoupon")
  Call<Result<CouponGetListData>> findAllCoupon(@Header("token") String token);

  /**
   * 领取优惠券
   */
  @GET("/api/mapper/userCoupon/getCoupon")
  Call<Result<List>> getCoupon(@Header("token") String token, @Query("couponId") int couponId);


  /**
   * 当前用户的优惠券信息
   */
  @GET("/api/mapper/userCoupon/findUserCoupon")
  Call<Result<CouponListData>> findUserCoupon(@Header("token") String token, @Query("useType") int useType);

  /**
   * 添加兑换卷
   */
  @GET("/api/mapper/userCoupon/addUserCoupon")
  Call<Result<List>> addUserCoupon(@Header("token") String token, @Query("redeemCode") String redeemCode);


  /**
   * 添加快递地址
   */
  @POST("/api/goodsDelivery/addGoodsDelivery")
  Call<Result<Object>> addGoodsDelivery(@Header("token") String token, @Body Map<String, Object> data);


  @GET("/api/goodsDelivery/findGoodsDeliveryList")
  Call<Result<AddressData>> findGoodsDeliveryList(@Header("token") String token, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

  /**
   * 删除快递地址
   */
  @GET("/api/goodsDelivery/delGoodsDelivery")
  Call<Result<Object>> delGoodsDelivery(@Header("token") String token, @Query("id") int id);

  /**
   * 更新快递地址
   */
  @POST("/api/goodsDelivery/updateGoodsDelivery")
  Call<Result<Object>> updateGoodsDelivery(@Header("token") String token, @Body Map<String, Object> data);

  /**
   * 获取积分
   */
  @GET("/api/mapper/userIntegral/findUserIntegral")
  Call<Result<IntegralRecordData>> findUserIntegral(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  /**
   * 提交商品
   */
  @POST("/api/goodsOrder/addGoodsOrder")
  Call<Result<GoodsOrderDataYl>> addGoodsOrderYl(@Header("token") String token, @Body GoodsPayParams payParams);

  /**
   * 提交商品（支付宝下单的页面读 GoodsOrderData）
   */
  @POST("/api/goodsOrder/addGoodsOrder")
  Call<Result<GoodsOrderData>> addGoodsOrder(@Header("token") String token, @Body GoodsPayParams payParams);

  /**
   * 查询商品详情订单
   */
  @POST("/api/goodsOrder/findGoodsOrderDetail")
  Call<Result<GoodsOrderListData.PageDataBean>> findGoodsOrderDetail(@Header("token") String token, @Query("subOrderId") String gcOrderId);

  /**
   * 重置待支付订单的状态
   */
  @GET("/api/goodsPay/resetWaitOrderState")
  Call<Result<Map<String, String>>> resetWaitOrderState(@Header("token") String token, @Query("orderId") String orderId, @Query("subOrderId") String subOrderId);

  /**
   * 领取优惠券
   */
  @GET("/api/goodsCoupon/getGoodsCoupon")
  Call<Result<Object>> getGoodsCoupon(@Header("token") String token, @Query("couponId") int couponId, @Query("couponSourceType") int couponSourceType);

  /**
   * 获取优惠券列表
   */
  @GET("/api/goodsCoupon/findAdminCoupons")
  Call<Result<GoodsCouponsData>> findAdminCoupons(@Header("token") String token, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

  /**
   * 获取商品列表的优惠券
   */
  @POST("/api/goodsCoupon/findGoodsCoupons")
  Call<Result<List<GoodsDetailCouponData>>> findGoodsCoupons(@Header("token") String token, @Body GoodsDetailCouponParams params);


  /**
   * 获取绑定的银行卡列表数据
   */
  @POST("/api/bankCard/list")
  Call<Result<List<CardData>>> getBankCardList(@Header("token") String token);

  @POST("/api/bankCard/delete/{id}")
  Call<Result<String>> deleteBankCard(@Header("token") String token, @Path("id") String id);

  /**
   * 获取银行卡详情
   */
  @GET("/api/bankCard/info/{id}")
  Call<Result<CardData>> getBankCardDetail(@Header("token") String token, @Path("id") String id);

  /**
   * 更新银行卡信息
   */
  @POST("/api/bankCard/update")
  Call<Result<String>> updateBankCard(@Header("token") String token, @Body CardData data);

  /**
   * 申请退款
   */
  @POST("/api/goodsRefund/addGoodsRefund")
  Call<Result<Object>> addGoodsRefund(@Header("token") String token, @Body ReturnPayParams params);

  /**
   * 订单签收
   */
  @GET("/api/goodsOrder/receiveGoods")
  Call<Result<Object>> receiveGoods(@Header("token") String token, @Query("subOrderId") String subOrderId, @Query("type") int type);


  /**
   * 获取退货商品信息
   */
  @GET("/api/goodsRefund/findRefundGoodsInfo")
  Call<Result<List<RefundGoodsInfo>>> findRefundGoodsInfo(@Header("token") String token, @Query("subOrderId") String subOrderId);

  /**
   * 提现接口
   */
  @POST("/api/ums/withdraw")
  Call<Result<String>> withdraw(@Header("token") String token, @Body WithDrawParams withDrawParams);

  /**
   * 获取物流详情
   */
  @GET("/api/goodsLogistics/findGoodsLogisticsInfo")
  Call<Result<List<LogisticsData>>> findGoodsLogisticsInfo(@Header("token") String token, @Query("subOrderId") String subOrderId);

  /**
   * 获取所有的活动
   */
  @POST("/api/activity/list")
  Call<Result<List<EventsData>>> eventsList(@Header("token") String token);

  /**
   * 活动详情接口
   */
  @POST("/api/activity/info/{id}")
  Call<Result<EventDetailData>> eventDetail(@Header("token") String token, @Path("id") int id);

  /***************************************************** 新增的API **************************************************************************/

  @POST("/api/mapper/trainLog/findPunchClock")
  Call<Result<SignRecordData>> findPunchClock(@Header("token") String token);

  /**
   * 每日签到
   */
  @POST("/api/mapper/trainLog/addPunchClock")
  Call<Result<Object[]>> addPunchClock(@Header("token") String token);


  /**
   * 获取签到详情（根据月份）
   */
  @POST("/api/mapper/trainLog/findPunchClockContinuity")
  Call<Result<List<PunchClockContinuity>>> findPunchClockContinuity(@Header("token") String token, @Query("time") String month);

  /**
   * 设置和修改训练计划
   */
  @POST("/api/mapper/trainLog/addCourseTrainExtendExternal")
  Call<Result<List>> addTrainExtendExternal(@Header("token") String token, @Body TrainParams params);

  /**
   * 获取训练任务
   */
  @GET("/api/mapper/trainLog/findCourseTrainTask")
  Call<Result<MakePlanData>> findCourseTrainTask(@Header("token") String token);

  /**
   * 添加训练记录
   */
  @POST("/api/mapper/trainLog/addCourseTrainLog")
  Call<ResponseBody> addCourseTrainLog(@Header("token") String token, @Body CourseTrainLogParams params);

  /**
   * 获取勋章墙
   */
  @GET("/api/mapper/trainLog/findTrainMedalByUserId")
  Call<Result<List<TrainMedalData>>> getTrainMedalByUserId(@Header("token") String token);

  /**
   * 更新训练任务
   */
  @POST("/api/mapper/trainLog/updateCourseTrainTask")
  Call<Result<Object>> updateCourseTrainTask(@Header("token") String token, @Body TrainTaskParams params);

  /**
   * 设置或更新身体数据
   */
  @POST("/api/mapper/trainLog/addTrainBodyData")
  Call<Result<String>> addTrainBodyData(@Header("token") String token, @Body Map<String, Object> map);

  /**
   * 获取身体数据
   */
  @GET("/api/mapper/trainLog/findTrainBodyData")
  Call<Result<BodyData>> findTrainBodyData(@Header("token") String token, @Query("login") String login);

  /**
   * 获取视频的最后播放时间点
   */
  @GET("/api/mapper/trainLog/findLastVideoTime")
  Call<Result<String>> findLastVideoTime(@Header("token") String token, @Query("courseId") int courseId, @Query("sectionId") int sectionId);

  /**
   * 微信支付订单通知
   */
  @POST("/api/pay/wechat/notify/order")
  Call<String> wechatNotifyOrder(@Header("token") String token);

  /**
   * 统一下单
   */
  @POST("/api/pay/unified-order")
  Call<Result<Object>> unifiedOrder(@Header("token") String token, @Body OrderVM order);

  /**
   * 获取会员基本组件的基础配置信息
   */
  @POST("/api/vipConfig/list")
  Call<Result<List<VipConfig>>> getVipConfigs(@Header("token") String token);

  /**
   * 获取会员权益的相关数据
   */
  @GET("/api/pjgConfig/findPjgVipRule")
  Call<Result<PjgOrVipData>> findPjgRule(@Query("type") int type);

  /**
   * 加载广告页数据
   */
  @GET("/api/alert/getAppAlert")
  Call<Result<AppAlert>> getAppAlert(@Query("type") int type);

  /**
   * 获取弹窗信息
   */
  @GET("/api/alert/getAlertInfo")
  Call<Result<AppAlert>> getAlertInfo();

  /**
   * 获取启动页信息
   */
  @GET("/api/alert/getSplashInfo")
  Call<Result<AppAlert>> getSplashInfo();

  /**
   * 添加银行卡
   */
  @POST("/api/bankCard/add")
  Call<Result<String>> addBankCard(@Header("token") String token, @Body CardData data);

  /**
   * Returns Call<String> instead of a Result wrapper, like wechatNotifyOrder, but unlike that call
   * it posts a Map<String, String> body. Retrofit can turn a reply into a String only if a
   * converter that handles String is registered, so this method depends on how the Retrofit
   * instance is built. The map's entries are serialized as the request body by the configured
   * converter. Its key names are not checked in Java and must match what the server expects. The
   * token header identifies the paying user's session for this notification.
   */
  @POST("/api/pay/alipay/notify/order")
  Call<String> alipayNotifyOrder(@Header("token") String token, @Body Map<String, String> map);

  /**
   * 获取首页分享
   */
  @GET("/api/mapper/share/findPassiveShareContent")
  Call<TipsShareRecord> findPassiveShareContent(@Header("token") String token);

  /**
   * Takes no token and no parameters, so every caller sends exactly the same request. Any
   * variation in the returned StyleSetting list therefore comes from the server alone, not from
   * who is signed in. It uses POST with no body, while getStyleCourseList just below posts a
   * StyleParams body to /api/course/styleList. A screen can load the setting list first and then
   * request courses for a chosen entry. Nothing here links the two calls, though, so the order
   * between them is up to the caller.
   */
  @POST("/api/course/styleConfig")
  Call<Result<List<StyleSetting>>> getStyleConfig();

  /**
   * Title导航的点击接口
   */
  @POST("/api/course/styleList")
  Call<Result<List<StyleCourseData>>> getStyleCourseList(@Body StyleParams params);

  /**
   * Declares the raw type Result with no type argument, so the converter gets no payload type to
   * decode into. The payload arrives untyped, and any cast a caller makes on it is unchecked and
   * can fail only at runtime. The body is a Map<String, Object>. The values can be of mixed types
   * and are serialized by the configured converter, with key names enforced only by the server. It
   * sits with the WeChat and Alipay notify calls under /api/pay. Unlike those two, which return
   * Call<String>, this one goes through the Result wrapper.
   */
  @POST("/api/pay/balance/notify/order")
  Call<Result> balanceNotifyOrder(@Header("token") String token, @Body Map<String, Object> params);


  /**
   * Reads the signed-in user's balance into BalanceBean, which is imported from a UI package
   * rather than from the entity packages the other replies use. The token header decides whose
   * balance is returned. As a GET with no other parameters, the request carries nothing else the
   * server could vary on. The result sits in the usual Result wrapper, so callers check that
   * wrapper before reading the bean. Code that reuses BalanceBean elsewhere should keep in mind
   * that its class lives beside screen code and could change along with it.
   */
  @GET("/api/mine/balance")
  Call<Result<BalanceBean>> getBalance(@Header("token") String token);

  /****************************************** 瑜伽舍相关的API ***************************************************/

  /**
   * 通过城市列表获取门店列表
   */
  @POST("/api/studio/getCityStudio")
  Call<Result<YogaStudioData>> getCityStudio(@Header("token") String token, @Body CityStudioParams params);

  /**
   * 首页下面的瑜伽舍
   */
  @POST("/api/studio/getPageList")
  Call<Result<PageData<YogaStudioData>>> getStudioPageList(@Header("token") String token, @Body StudioPageParams params);

  /**
   * 首页下面的瑜伽老师
   */
  @POST("/api/yogi/getPageList")
  Call<Result<PageData<YogaTeacherData>>> getYogiPageList(@Body StudioPageParams params);

  /**
   * 添加瑜伽老师
   */
  @POST("/api/yogi/add")
  Call<Result<String>> addYogi(@Header("token") String token, @Body Map<String, Object> params);

  /**
   * 加入瑜伽舍
   */
  @POST("/api/studio/add")
  Call<Result<String>> addStudio(@Header("token") String token, @Body Map<String, Object> params);


  /**
   * 瑜伽舍详情
   */
  @GET("/api/studio/info/{id}")
  Call<Result<StudioDetail>> getStudioDetail(@Header("token") String token, @Path("id") String id);

  /**
   * 获取瑜伽老师的详情
   */
  @GET("/api/yogi/info/{id}")
  Call<Result<YogaTeacherDetail>> getYogaTeacherDetail(@Header("token") String token, @Path("id") String id);

  /**
   * Description 找到门店的设备
   */
  @POST("/api/studio/findStudioEquip")
  Call<Result<List<YogaEquipData>>> findStudioEquip(@Query("studioId") String id);

  /**
   * 获取所有的自提地点
   */
  @GET("/api/studio/findAllSelf")
  Call<Result<List<SelfHelpAddressData>>> findAllSelf(@Header("token") String token);

  /**
   * 获取瑜伽舍的老师列表
   */
  @GET("/api/yogi/findStudioYogi")
  Call<Result<List<YogaPoolTeacherData>>> getYogiByStudio(@Query("studioId") String id);

  /**
   * 验证密碼
   */
  @POST("/api/mine/validatePwd")
  Call<Result<Object>> validatePwd(@Header("token") String token, @Body PayPwdParams payPwdParams);

  /*******************************************************底部新加的东西*********************************************/
  @POST("/api/goodsPay/placeOrder")
  Call<PlaceOrderData> placeOrder(@Header("token") String token, @Body GoodsOrderParams param);

  /**
   * 查询订单
   */
  @POST("/api/orderDetails/getPageList")
  Call<Result<PageData<OrderListData>>> getOrderPageList(@Header("token") String token, @Body OrderPageParams params);

  /**
   * Submits user feedback as a Map<String, Object> body with the token header attached. No Java
   * type fixes the fields, so the keys a caller puts in the map become the JSON field names as
   * written. A misspelled key is not caught when the code compiles. Mixed value types are allowed,
   * and each one is written however the configured converter serializes it. The reply's payload is
   * typed Object, so a caller can act only on the Result wrapper. Screens that build this map
   * should keep their key names in one place.
   */
  @POST("/api/feedback/submit")
  Call<Result<Object>> feedback(@Header("token") String token, @Body Map<String, Object> params);

  /**
   * 获取专属分享图
   */
  @GET("/api/mapper/share/getExclusiveShare2")
  Call<Result<List<ShareImgData>>> getExclusiveShare2(@Header("token") String token, @Query("shareType") int shareType,
                                                      @Query("swiperId") int swiperId, @Query("courseID") int courseID);

  /**
   * Fetches the user's share images with just the token, returning the same List<ShareImgData>
   * type as getExclusiveShare2. The two differ in path and inputs: getExclusiveShare2 also sends
   * shareType, swiperId and courseID, all as primitive ints that are always present in the query
   * string. This call sends none of those, so the server picks the images from the session alone.
   * Code that renders share images can handle either result the same way, because the element type
   * is identical.
   */
  @GET("/api/mapper/share/getExclusiveSharing")
  Call<Result<List<ShareImgData>>> getExclusiveSharing(@Header("token") String token);



  /**
   * 分享列表
   *
   * @param pageNum,
   * @param pageSize
   * @param token
   */
  @GET("/api/mapper/share/findShareLog")
  Call<Result<ShareRecordData>> findShareLog(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  /*********************************活动****************************************/

  /**
   * 春节
   */
  @GET("/api/sfActivity/findActivitySpringFestivalCourse")
  Call<Result<List<SpringCourseData>>> findActivitySpringFestivalCourse(@Header("token") String token);
  /**
   * Loads one SpringActivityData object for the signed-in user. Its sibling
   * findActivitySpringFestivalCourse returns the list of courses for the same activity. Both are
   * GETs under /api/sfActivity with only the token header, so the server tells users apart by the
   * session alone. Neither call depends on the other's result. A screen that needs both can start
   * them in parallel with enqueue and combine the results when both callbacks have arrived.
   */
  @GET("/api/sfActivity/findSpringFestivalTrainUserInfo")
  Call<Result<SpringActivityData>> findSpringFestivalTrainUserInfo(@Header("token") String token);


  /**
   * 积分支付
   *
   * @param token
   * @param goodsId
   *
   * @param orderId
   */
  @POST("/api/goodsPayMent/goodsIntegralPay")
  Call<Result<Object>> goodsIntegralPay(@Header("token") String token, @Query("goodsId") String goodsId,
                                        @Query("integralCount") int integralCount, @Query("orderId") String orderId);

  /**
   * Overloads placeOrder. The other version posts GoodsOrderParams to /api/goodsPay/placeOrder and
   * returns an unwrapped PlaceOrderData. This one posts PlaceOrderParams to
   * /api/goodsPayMent/placeOrder and returns Result<Map>. Java selects the overload from the body
   * argument's static type, so a variable's declared type decides which endpoint is hit. Passing a
   * bare null as the body does not compile because the call is ambiguous, so a typed null would be
   * needed to pick one. The raw Map payload carries no key or value types, and reading it means
   * unchecked casts.
   */
  @POST("/api/goodsPayMent/placeOrder")
  Call<Result<Map>> placeOrder(@Header("token") String token, @Body PlaceOrderParams params);

  /**
   * 获取训练任务
   */

  @GET("/api/mapper/trainLog/findTrainTaskByUserId")
  Call<Result<TrainTaskData>> findTrainTaskByUserId(@Header("token") String token);
  /**
   * 获取个人训练日志
   */
  @GET("/api/mapper/trainLog/findByUserId")
  Call<Result<TrainLogUserData>> findTrainByUserId(@Header("token") String token);
}
