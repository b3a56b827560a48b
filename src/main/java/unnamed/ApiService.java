package unnamed;

import cyhc.com.ai_baby_family_android.model.ApiResult;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Api接口服务
 */
public interface ApiService {
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("family/api/login")
    Call<String> login(@Field("account") String account, @Field("pwd") String password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("family/api/register")
    Call<ApiResult<JsonElement>> register(@Field("phone") String phone, @Field("pwd") String password,
                                          @Field("vercode") String verCode);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("family/api/sendSms")
    Call<ApiResult<JsonElement>> sendSms(@Field("phone") String phone, @Field("type") String type);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("family/api/restPwd")
    Call<ApiResult<JsonElement>> resetPassword(@Field("account") String account,
                                               @Field("pwd") String newPassword,
                                               @Field("vercode") String verCode);

    /**
     * 更新个人信息
     */
    @FormUrlEncoded
    @POST("family/api/updateUser")
    Call<ApiResult<JsonElement>> updateUser(@Field("photo") String photo, @Field("realname") String name,
                                            @Field("account") String account, @Field("vercode") String verCode);


    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("family/api/modifyPwd")
    Call<ApiResult<JsonElement>> modifyPassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * 获取学生信息
     */
    @GET("family/api/getStudentInfo")
    Call<ApiResult<JsonElement>> getStudentInfo(@Query("studentId") String studentId);

    /**
     * 获取学生列表
     */
    @GET("family/api/getStudentInfoList")
    Call<ApiResult<JsonElement>> getStudentInfoList();

    /**
     * 修改学生头像
     */
    @FormUrlEncoded
    @POST("family/api/updateStudent")
    Call<ApiResult<JsonElement>> updateStudent(@Field("studentId") String studentId, @Field("photo") String photo);

    /**
     * 获取成员关系列表
     */
    @GET("family/api/getRelationList")
    Call<ApiResult<JsonElement>> getRelationList(@Query("phone") String phone);

    /**
     * 获取成员家庭列表
     */
    @GET("family/api/getMemberFamily")
    Call<ApiResult<JsonElement>> getMemberFamily(@Query("studentId") String studentId);

    /**
     * 添加成员家庭
     */
    @FormUrlEncoded
    @POST("family/api/addRelation")
    Call<ApiResult<JsonElement>> addRelation(@Field("name") String name, @Field("phone") String phone,
                                             @Field("vercode") String verCode, @Field("type") String type);

    /**
     * 解除成员关系
     */
    @FormUrlEncoded
    @POST("family/api/cancelRelation")
    Call<ApiResult<JsonElement>> cancelRelation(@Field("id") String id);

    /**
     * 获取宝宝漂亮相册集
     */
    @GET("family/api/getBabyPretty")
    Call<ApiResult<JsonElement>> getBabyPretty(@Query("studentId") String studentId);

    /**
     * 获取宝宝漂亮相册列表
     */
    @GET("family/api/getBabyPrettyList")
    Call<ApiResult<JsonElement>> getBabyPrettyList(@Query("studentId") String studentId,
                                                   @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取相册列表
     */
    @GET("family/api/getAlbumList")
    Call<ApiResult<JsonElement>> getAlbumList(@Query("studentId") String studentId);

    /**
     * 新建相册
     */
    @FormUrlEncoded
    @POST("family/api/createAlbum")
    Call<ApiResult<JsonElement>> createAlbum(@Field("studentId") String studentId, @Field("name") String name);

    /**
     * 修改相册
     */
    @FormUrlEncoded
    @POST("family/api/modifyAlbum")
    Call<ApiResult<JsonElement>> modifyAlbum(@Field("id") String albumId, @Field("name") String name);

    /**
     * 删除相册
     */
    @FormUrlEncoded
    @POST("family/api/delAlbum")
    Call<ApiResult<JsonElement>> deleteAlbum(@Field("id") String id);

    /**
     * 获取相片列表
     */
    @GET("family/api/getPhotoList")
    Call<ApiResult<JsonElement>> getPhotoList(@Query("groupId") String albumId);

    /**
     * 新增相片
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("family/api/addPhoto")
    Call<ApiResult<JsonElement>> addPhoto(@Body RequestBody body);

    /**
     * 新增相片(云端相册)
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("family/api/cloudAddPhoto")
    Call<ApiResult<JsonElement>> addCloudPhoto(@Body RequestBody body);

    /**
     * 删除相片
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("family/api/delPhoto")
    Call<ApiResult<JsonElement>> deletePhoto(@Body RequestBody body);

    /**
     * 移动相片到其他相册
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("family/api/movePhoto")
    Call<ApiResult<JsonElement>> movePhoto(@Body RequestBody body);

    /**
     * 开通云端相册
     */
    @FormUrlEncoded
    @POST("family/api/openCloud")
    Call<ApiResult<JsonElement>> openCloud(@Field("studentId") String studentId, @Field("type") String type);

    /**
     * 获取Banner列表
     */
    @GET("family/api/getBannerList")
    Call<ApiResult<JsonElement>> getBannerList();

    /**
     * 保存反馈
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("family/api/saveFeedback")
    Call<ApiResult<JsonElement>> saveFeedback(@Body RequestBody body);

    /**
     * 获取测试列表
     */
    @GET("family/api/getTestList")
    Call<ApiResult<JsonElement>> getTestList(@Query("page") int page, @Query("rows") int rows);

    /**
     * 获取咨询列表
     */
    @GET("family/api/getConsultList")
    Call<ApiResult<JsonElement>> getConsultList(@Query("page") int page, @Query("rows") int rows);

    /**
     * 获取测试详情
     */
    @GET("family/api/getTestDetail")
    Call<ApiResult<JsonElement>> getTestDetail(@Query("id") String id);

    /**
     * 获取资讯详情
     */
    @GET("family/api/getConsultDetail")
    Call<ApiResult<JsonElement>> getConsultDetail(@Query("id") String id);

    /**
     * 测试开始
     */
    @FormUrlEncoded
    @POST("family/api/getTestStart")
    Call<ApiResult<JsonElement>> startTest(@Field("id") String id);

    /**
     * 保存报告
     */
    @FormUrlEncoded
    @POST("family/api/saveReport")
    Call<ApiResult<JsonElement>> saveReport(@Field("id") String id,
                                            @Field("context") String context, @Field("type") String type);

    /**
     * 获取token
     */
    @POST("family/api/token")
    Call<ApiResult<JsonElement>> requestToken();

    /**
     * 获取心理分组
     */
    @GET("family/api/getPsychicsGroupList")
    Call<ApiResult<JsonElement>> getPsychicsGroupList();

    /**
     * 获取心理列表
     */
    @GET("family/api/getPsychicsList")
    Call<ApiResult<JsonElement>> getPsychicsList(@Query("groupId") String groupId,
                                                 @Query("name") String name, @Query("page") int page, @Query("rows") int rows);

    /**
     * 获取oss信息
     */
    @GET("family/api/getOssInfo")
    Call<ApiResult<JsonElement>> getOssInfo();

    /**
     * 删除学校媒体
     */
    @FormUrlEncoded
    @POST("family/api/delSchoolMedia")
    Call<ApiResult<JsonElement>> deleteSchoolMedia(@Field("mediaId") String mediaId);

    /**
     * 获取学校媒体列表
     */
    @GET("family/api/getSchoolMedia")
    Call<ApiResult<JsonElement>> getSchoolMedia(@Query("studentId") String studentId, @Query("type") String type,
                                                @Query("display") String display, @Query("page") int page, @Query("rows") int rows);

    /**
     * 点赞与取消点赞
     */
    @FormUrlEncoded
    @POST("family/api/praise")
    Call<ApiResult<JsonElement>> praise(@Field("mediaId") String mediaId, @Field("display") String display);

    /**
     * 保存媒体评论
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("family/api/saveMediaComment")
    Call<ApiResult<JsonElement>> saveMediaComment(@Body RequestBody body);

    /**
     * 删除媒体评论
     */
    @FormUrlEncoded
    @POST("family/api/delMediaComment")
    Call<ApiResult<JsonElement>> deleteMediaComment(@Field("id") String id);

    /**
     * 上传媒体文件
     */
    @Multipart
    @POST("family/api/fileMedia")
    Call<ApiResult<JsonElement>> uploadMedia(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * 提交关联
     */
    @FormUrlEncoded
    @POST("family/api/submitRelation")
    Call<ApiResult<JsonElement>> submitRelation(@Field("phone") String phone, @Field("vercode") String verCode,
                                                @Field("currentPhone") String currentPhone, @Field("name") String name);

    /**
     * 获取App版本
     */
    @GET("family/api/getAppVersion")
    Call<ApiResult<JsonElement>> getAppVersion(@Query("type") String type);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("family/api/alipay")
    Call<ApiResult<JsonElement>> payWithAlipay(@Field("id") String id, @Field("type") String type);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
