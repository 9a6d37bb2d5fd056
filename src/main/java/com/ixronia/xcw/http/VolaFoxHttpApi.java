/*
 * Declares the server endpoints as a Retrofit interface in which every method yields its response
 * as an rx Observable<String>, leaving JSON parsing to the caller. Methods marked @FormUrlEncoded
 * send their arguments as form fields, one per @Field or one per entry of a @FieldMap. The others
 * put their arguments in the URL query through @Query. Paths are relative, so they resolve against
 * the base URL of whichever client ApiManager built. Some start with user/ and others with api/,
 * and a few GET paths already carry fixed query parameters that Retrofit joins with the @Query
 * ones.
 */
package com.ixronia.xcw.http;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VolaFoxHttpApi {

    /**
     * 获取本期p的课程列表
     * @return
     */
    @GET("api/course/getCourseList?rows=20&page=1")
    Observable<String> getP1List(@Query("userId") String userId);

    /**
     * 登录接口
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<String> login(@Field("account") String account, @Field("loginPwd") String loginPwd);

    /**
     * 发送注册验证码
     * @return
     */
    @FormUrlEncoded
    @POST("user/sendRegisterSmsCode")
    Observable<String> sendRegisterSmsCode(@Field("account") String account);

    /**
     * 注册接口
     * @return
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<String> register(@Field("account") String account, @Field("loginPwd") String loginPwd, @Field("smsCode") String smsCode);

    /**
     * 查找密码
     * @return
     */
    @FormUrlEncoded
    @POST("user/forgetPwd")
    Observable<String> findPwd(@Field("account") String account, @Field("newPwd") String newPwd, @Field("smsCode") String smsCode);

    /**
     * -----------------首页接口---------------------
     **/

    /**
     * 首页轮播图接口
     * @return
     */
    @GET("api/banner?showIndex=1")
    Observable<String> getBanner();

    /**
     * 搜索热词接口/api/course/getseekHot
     * @return
     */
    @GET("api/course/getseekHot")
    Observable<String> getHotSearch();

    /**
     * 搜索相应课程接口/course/getseekCourse
     * @return
     */
    @FormUrlEncoded
    @POST("api/course/getseekCourse")
    Observable<String> searchCourse(@Field("str") String search);

    /**
     * 资料列表/api/handBook/getHandBookList
     * @return
     */
    @GET("api/handBook/getHandBookList")
    Observable<String> getHandBookList(@Query("userId") String userId,@Query("courseId")String courseId);

    /**
     * 获取资料对应的题目
     * @return
     */
    @GET("api/handChoice/getHandBookTi")
    Observable<String> getHandBookQuestions(@Query("userId") String userId,@Query("courseId") String courseId,@Query("handBookId") String handBookId);



    /**
     * 资讯列表
     *
     * @return
     */
    @GET("api/article/articleTypeList")
    Observable<String> getNewsList(@Query("page") int page, @Query("rows") int rows);

    /**
     * 获取分享的 图片链接
     *
     * @return
     */
    @GET("api/article/getShareImage")
    Observable<String> getShareImage();

    /**
     * 获取课程详情
     *
     * @return
     */
    @GET("api/course/getCourseInfoById")
    Observable<String> getCourseDetails(@Query("courseId") String courseId, @Query("userId") String userId);

    /**
     * 获取分类下的的课程列表
     *
     * @return
     */
    @GET("api/course/getCourseByTypeId")
    Observable<String> getCourseListByTypeId(@Query("typeId") int typeId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取免费或者导入试听的热门课程
     *
     * @param isFree
     * @param page
     * @param rows
     * @return
     */
    @GET("api/course/getFeatureCourseByIsFree")
    Observable<String> getCourseList(@Query("isFree") int isFree, @Query("page") int page, @Query("rows") int rows);
    /**
     * 题库分类  每个章节对应的的可做题的数目
     *
     * @return
     */
    @GET("api/subject/getSubjectAndChapterByCourseId")
    Observable<String> getSubjects(@Query("userId") String userId,@Query("courseId")String courseId);

    /**
     * 题库题目
     *
     * @return
     */
    @GET("api/choice/getExercisesBySubjectId")
    Observable<String> getExercisesBySubjectId(@Query("userId") String userId,@Query("courseId")String courseId,@Query("subjectId")String subjectId);

    /**
     * 用户反馈
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/addFeedback")
    Observable<String> addFeedback(@FieldMap Map<String, String> feedbackMap);


    /**
     * 历史反馈列表
     *
     * @return
     */
    @GET("api/user/getUserFeedback")
    Observable<String> getUserFeedback(@Query("userId") String userId);

    /**
     * 反馈详情
     *
     * @return
     */
    @GET("api/user/getUserFeedbackInfo")
    Observable<String> getUserFeedbackInfo(@Query("userFeedbackInfoId") int id);

    /**
     * 修改用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/upUserInfo")
    Observable<String> updateUserInfo(@FieldMap Map<String, String> userInfoMap);

    /**
     * ---------bbs接口-----------
     */

    /**
     * 获取bbs列表
     *
     * @return
     */
    @GET("api/card/getCardListByTypeId")
    Observable<String> getBBSList(@Query("cardTypeId") int cardTypeId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取bbs回复列表
     *
     * @return
     */
    @GET("api/cardAnwser/getCardAnwserListByCardId")
    Observable<String> getBBSReplyList(@Query("cardId") int cardId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 发送回复
     *
     * @return
     */
    @POST("api/cardAnwser/createCardAnwser")
    Observable<String> addAnwserReply(@Query("cardId") int cardId, @Query("userinfoId") String userInfoId,
                                      @Query("content") String content, @Query("nickName") String name);

    /**
     * 发送帖子
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/card/createCard")
    Observable<String> sendBbs(@FieldMap Map<String, String> bbsMap);

    /**
     * 添加观看历史
     *
     * @param historyMap
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/addWatchHistory")
    Observable<String> addWatchHistory(@FieldMap Map<String, String> historyMap);

    /**
     * 获取观看历史
     *
     * @param userId
     * @return
     */
    @GET("api/user/getWatchHistoryList")
    Observable<String> getWatchHistoryList(@Query("userId") String userId);

    /**
     * 发送绑定手机验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/sendBoundMsg")
    Observable<String> sendBindSmsCode(@Field("phone") String phone);

    /**
     * 绑定手机接口
     *
     * @param bindMap
     * @return
     */
    @FormUrlEncoded
    @POST("user/boundPhone")
    Observable<String> bindPhone(@FieldMap Map<String, String> bindMap);

    /**
     * 第三方登录
     *
     * @param tokenMap
     * @return
     */
    @FormUrlEncoded
    @POST("user/qqLogin")
    Observable<String> loginByAuth(@FieldMap Map<String, String> tokenMap);

    /**
     * 获取我的题卡
     *
     * @param userId
     * @return
     */
    @GET("api/card/getUserCardByUserId")
    Observable<String> getUserCardList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 查看用户信息
     *
     * @param userId
     * @return
     */
    @POST("api/user/getUserInfoVo")
    Observable<String> getUserInfo(@Query("userId") String userId);

    /**
     * 添加收藏
     *
     * @param userId
     * @param courseId
     * @return
     */
    @POST("api/mall/addCollectGoods")
    Observable<String> markCourse(@Query("userId") String userId, @Query("courseId") String courseId);

    /**
     * 获取收藏列表
     *
     * @return
     */
    @GET("api/mall/collectGoodsList")
    Observable<String> getMarkCourseList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 取消收藏
     *
     * @return
     */
    @GET("api/mall/delCollectGoods")
    Observable<String> removeMark(@Query("userId") String userId, @Query("courseId") String courseId);


    /**
     * 购买课程
     *
     * @param addressMap
     * @return
     */
    @FormUrlEncoded
    @POST("api/mall/buyGoods")
    Observable<String> buyGoods(@FieldMap Map<String, String> addressMap);

    /**
     * 添加收货地址和手机号
     *
     * @param addressMap
     * @return
     */
    @FormUrlEncoded
    @POST("api/mall/addAddressAndPhone")
    Observable<String> addAddressAndPhone(@FieldMap Map<String, String> addressMap);

    /**
     * 订单支付
     *
     * @param addressMap
     * @return
     */
    @FormUrlEncoded
    @POST("api/mall/orderPay")
    Observable<String> orderPay(@FieldMap Map<String, String> addressMap);

    /**
     * 获取订单列表
     *
     * @return
     */
    @GET("api/mall/getOrderListByUserId")
    Observable<String> getOrderListByUserId(@Query("userId") String userId, @Query("payStatus") String payStatus, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取订单
     *
     * @return
     */
    @GET("api/mall/getOrderByOrderId")
    Observable<String> getOrderByOrderId(@Query("orderId") int orderId);

    /**
     * 获取能力测试题目的接口
     *
     * @param userId
     * @param courseId
     * @return
     */
    @GET("api/choice/abilityTest")
    Observable<String> getAbilityQuestion(@Query("userId") String userId, @Query("courseId") String courseId);


    /**
     * 获取课程题目接口
     */
    @FormUrlEncoded
    @POST("api/practice/getExamQuestion")
    Observable<String> getExamQuestion(@Field("userId") String userId, @Field("courseId") String courseId, @Field("level") String level, @Field("json") String json);
    /**
     * 获取答题记录的题目
     */
    @GET("api/practice/getPaperAnswerList")
    Observable<String> getPaperAnswerList(@Query("userId") String userId, @Query("courseId") String courseId, @Query("paperId") String paperId);


    /**
     * 获取做题记录列表的题目
     */
    @GET("api/practice/getQuestionHistoryList")
    Observable<String> getQuestionHistoryList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("api/practice/answerQuestion")
    Observable<String> answerQuestion(@Field("userId") String userId, @Field("courseId") String courseId, @Field("json") String json,@Field("time")String time);



    /**
     * 获取错题
     */
    @GET("api/practice/getErroQuestionList")
    Observable<String> getErroQuestionList(@Query("userId") String userId, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取真题练习的题目
     */
    @GET("api/practice/getPractice")
    Observable<String> getPractice(@Query("userId") String userId, @Query("courseId") String courseId, @Query("num") String num);
    /**
     * 将题目从错题库中删除
     */
    @POST("api/practice/updateAnswer")
    Observable<String> removeErrorQuestion(@Query("answerId") String answerId);

    /**
     * 获取可以做卷子题目的列表
     */
    @GET("api/choice/getCoursePraByCourseId")
    Observable<String> getCoursePra(@Query("userId") String userId, @Query("courseId") String courseId,@Query("subjectId")String subjectId);
}
