/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which Network.remote turns into a
 * working service for one server type. The endpoints cover course lists, login by phone code or
 * password, email and phone verification codes, password, phone, email, nickname and avatar
 * changes, and live-class actions such as joining, answering, rating, reports, sign-in, chat and
 * play logs. Every call returns an RxJava2 Observable, and nothing is sent until it is subscribed.
 * Most responses are parsed by Gson into BaseResult wrappers, while a few return their own bean or
 * a raw ResponseBody.
 */
package com.pellatro.factory.net;

import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.LiveUserSig;
import com.pellatro.factory.data.UploadImageBean;
import com.pellatro.factory.data.bean.CourseBean;
import com.pellatro.factory.data.live.CommIdData;
import com.pellatro.factory.data.live.LiveEvaluateBean;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.factory.data.login.AccountLoginData;
import com.pellatro.factory.data.login.CodeData;
import com.pellatro.factory.data.login.PellaTroCodeResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL of the type passed to
 * Network.remote and keeps any path segment in it. For example, a base ending in /cn/ turns
 * app-api/class-list into /cn/app-api/class-list.
 */
public interface RemoteService {

    /**
     * catId is sent as a query parameter; Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("app-api/class-list")
    Observable<BaseResult<List<CourseBean>>> getCourseList(@Query("catId") String catid);

    /**
     * With encoded set to true, the phone value is sent exactly as given, so the caller must
     * encode characters such as + or & itself. The code field is form-encoded as usual.
     */
    @FormUrlEncoded
    @POST("app-api/phone-login")
    Observable<BaseResult<AccountLoginData>> loginCode(@Field(value = "phone", encoded = true) String phone, @Field("code") String code, @Field("encrypt")int encrypt, @Field("source")int source, @Field("belong")int belong);

    /**
     * Both userName and userPass are marked as already encoded, so the caller must URL-encode them
     * before passing them in.
     */
    @FormUrlEncoded
    @POST("ssl-api/web-login")
    Observable<BaseResult<AccountLoginData>> loginPsw(@Field(value = "userName", encoded = true) String user, @Field(value = "userPass", encoded = true) String pwd, @Field("encrypt")int encrypt, @Field("source")int source, @Field("belong")int belong);

    @FormUrlEncoded
    @POST("app-api/send-mail")
    Observable<BaseResult<CodeData>> getEmailCode(@Field("email") String email, @Field("type")int type);	//getEmailCode

    @FormUrlEncoded
    @POST("app-api/verification-code-three")
    Observable<BaseResult<CodeData>> getVerifyCode(@Field("phone") String phones); //getVerifyCode

    /**
     * Shares its path with modifyPasswordByEmail; the two differ only in whether a phone or an
     * email field goes with the code and new password.
     */
    @FormUrlEncoded
    @POST("app-api/update-user-pass")
    Observable<BaseResult> modifyPasswordByPhone(@Field("phone") String phoneNum, @Field("code")String code, @Field("newPass")String newPwd);	//modifyphonePassWord

    @FormUrlEncoded
    @POST("app-api/update-user-pass")
    Observable<BaseResult> modifyPasswordByEmail(@Field("email") String mail,@Field("code")String code, @Field("newPass")String newPwd);

    /**
     * The avatar is sent as one multipart part built by the caller. The reply is parsed straight
     * into UploadImageBean, not a BaseResult.
     */
    @Multipart
    @POST("app-api/up-user-image")
    Observable<UploadImageBean> modifyHeadImage(@Part MultipartBody.Part part);		//修改头像

    /**
     * Shares the update-user path with modifyEmail; which field is sent, phone or email, decides
     * what the request changes.
     */
    @FormUrlEncoded
    @POST("app-api/update-user")
    Observable<BaseResult> modifyPhone(@Field("uid")int uid, @Field("phone") String phone,@Field("code")String code);		//modifyPhone

    @FormUrlEncoded
    @POST("app-api/update-user")
    Observable<BaseResult> modifyEmail(@Field("uid")int uid, @Field("email") String mail,@Field("code")String code);		//modifyEmail

    /**
     * Takes no arguments, so the request carries no form fields or query parameters.
     */
    @POST("app-api/user-data")
    Observable<BaseResult<AccountLoginData>> getUserInfoNew();

    @FormUrlEncoded
    @POST("app-api/change-nickname")
    Observable<BaseResult> setNickName(@Field("nickname") String nickname);	//setNickName

    @FormUrlEncoded
    @POST("app-api/external-phone-code")
    Observable<PellaTroCodeResult> sendCode(@Field("phoneNum") String phoneNum, @Field("type")int type, @Field("code")String code);

    @FormUrlEncoded
    @POST("api/live/join-class")
    Observable<BaseResult<LiveUserSig>>joinLiveRoom(@Field("uid") String uid, @Field("username") String username, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("api/live/add-answer")
    Observable<BaseResult> commitLiveAnswer(@Field("questionId") String questionId,@Field("answer")String answer,@Field("type") String type, @Field("uid") int uid);

    /**
     * The caller builds the whole body, including its content type and encoding; Retrofit passes
     * it through unchanged.
     */
    @POST("api/live/evaluate")
    Observable<BaseResult>commitLiveComment(@Body RequestBody body);

    @POST("api/live/get-evaluate")
    Observable<BaseResult<LiveEvaluateBean>>getLiveEvaluate();

    /**
     * duration is a long and roomId an int, both sent as form text, and the reply is parsed
     * directly into LiveReportData.
     */
    @FormUrlEncoded
    @POST("api/live/student-statistics")
    Observable<LiveReportData>getLiveReport(@Field("roomId") int id, @Field("commId") String commId, @Field("duration") long duration, @Field("uid") int uid);


    @FormUrlEncoded
    @POST("api/live/live-log")
    Observable<CommIdData>joinLiveLog(@Field("uid") int uid, @Field("recordId") String recordId);

    /**
     * Returns the raw ResponseBody, which skips the Gson converter, so the reply format is left to
     * the caller.
     */
    @FormUrlEncoded
    @POST("api/play/play-log")
    Observable<ResponseBody>uploadVideoPlayLog(@Field("playLogId") String playLogId);

    @FormUrlEncoded
    @POST("api/live/add-room-user-sign-in")
    Observable<BaseResult> liveSign(@Field("roomId") int id, @Field("uid") int uid, @Field("nickname") String nickName, @Field("belong") String belong);

    /**
     * Posts the same room, uid and nickname fields as liveSign, but sends userid where liveSign
     * sends belong, and returns CommIdData.
     */
    @FormUrlEncoded
    @POST("api/live/add-room-user")
    Observable<CommIdData> joinClass(@Field("roomId") int id, @Field("uid") int uid, @Field("nickname") String nickName, @Field("userid")String userId);

    @FormUrlEncoded
    @POST("api/live/control-video-audio")
    Observable<ResponseBody> closeAudioOrVideo(@Field("roomId") int id, @Field("uid") int uid, @Field("action") String action, @Field("status") int status);

    @FormUrlEncoded
    @POST("api/live/delete-room-user")
    Observable<ResponseBody> deleteClass(@Field("roomId") int id, @Field("uid") int uid, @Field("username") String username);

    /**
     * Form fields are sent in parameter order, and sendType goes out under the field name type.
     */
    @FormUrlEncoded
    @POST("api/live/add-room-chat")
    Observable<ResponseBody> addClassChat(@Field("nickname") String nickName, @Field("roomId") int id, @Field("content") String content, @Field("uid") int uid, @Field("type") int sendType);

}
