/*
 * Each call is built in two steps. Network.remote picks the service for a host number, and a
 * method of that service makes the request Observable. The result is then wrapped by io, which
 * only sets threads, or by checked, which only applies compactOldResult. Several methods read uid,
 * user id or username from Account, so a login must be loaded before they are called.
 * commitLiveComment is the one chained call.
 */
package com.pellatro.factory.net;

import android.net.Uri;

import com.pellatro.factory.Factory;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.LiveUserSig;
import com.pellatro.factory.data.UploadImageBean;
import com.pellatro.factory.data.bean.CourseBean;
import com.pellatro.factory.data.live.CommIdData;
import com.pellatro.factory.data.live.LiveEvaluateBean;
import com.pellatro.factory.data.live.LiveEvaluateParam;
import com.pellatro.factory.data.live.LiveReportData;
import com.pellatro.factory.data.login.AccountLoginData;
import com.pellatro.factory.data.login.CodeData;
import com.pellatro.factory.data.login.PellaTroCodeResult;
import com.pellatro.factory.net.trans.RxHttpResponseCompact;
import com.pellatro.factory.persistence.Account;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Every backend call of the app. Account calls go to the login host (type 12), course lists to
 * their subject's host, live-class calls to the live host (type 5). Requests run on io and deliver
 * on the main thread; where the caller takes a failed result as an error, compactOldResult turns
 * codes 0 and 99 into an ApiException.
 */
public class HttpUtil {
    /**
     * Host numbers passed to Network.remote. The course lists pass theirs inline.
     */
    private static final int ACCOUNT = 12;
    private static final int LIVE = 5;
    // Login fields: the password goes as typed (encrypt 0), from the app (source 1), product 1.
    private static final int ENCRYPT = 0, SOURCE = 1, BELONG = 1;
    /**
     * Every sendCode request carries this fixed area code.
     */
    private static final String AREA_CODE = "86";
    private static final int EMAIL_CODE_TYPE = 1;
    /**
     * Sent as the type of every addClassChat message.
     */
    private static final int CHAT_TEXT = 1;

    private static <T> Observable<T> io(Observable<T> observable) {
        // RxJava honours the subscribeOn nearest the source, so a caller's later subscribeOn does
        // not move the request off the io pool.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T extends BaseResult> Observable<T> checked(Observable<T> observable) {
        // Adds no schedulers of its own, unlike io.
        return observable.compose(RxHttpResponseCompact.<T>compactOldResult());
    }

    /** The fields declared encoded are sent as given, so they are encoded here. */
    private static String enc(String value) {
        return Uri.encode(value);
    }

    public static Observable<BaseResult<List<CourseBean>>> getCourseGmat() {
        // Subject "1" on host 10. The others pair "2" with 11, "3" with 7 and "4" with 8.
        return checked(Network.remote(10).getCourseList("1"));
    }

    public static Observable<BaseResult<List<CourseBean>>> getCourseSmart() {
        return checked(Network.remote(11).getCourseList("2"));
    }

    public static Observable<BaseResult<List<CourseBean>>> getCourseTOFEL() {
        return checked(Network.remote(7).getCourseList("3"));
    }

    public static Observable<BaseResult<List<CourseBean>>> getCourseYANSI() {
        return checked(Network.remote(8).getCourseList("4"));
    }

    public static Observable<BaseResult<AccountLoginData>> loginCode(String phone, String code) {
        // Goes through io, not checked, so a refused login reaches onSuccess with its code for the
        // caller to inspect. Only the phone is escaped; the code is sent as given.
        return io(Network.remote(ACCOUNT).loginCode(enc(phone), code, ENCRYPT, SOURCE, BELONG));
    }

    public static Observable<BaseResult<AccountLoginData>> loginByPsw(String account, String psw) {
        return io(Network.remote(ACCOUNT).loginPsw(enc(account), enc(psw), ENCRYPT, SOURCE, BELONG));
    }

    public static Observable<BaseResult<AccountLoginData>> getUserInfoNew() {
        return io(Network.remote(ACCOUNT).getUserInfoNew());
    }

    public static Observable<PellaTroCodeResult> sendCode(String phone, int type) {
        return io(Network.remote(ACCOUNT).sendCode(phone, type, AREA_CODE));
    }

    public static Observable<BaseResult<CodeData>> getEmailCode(String email) {
        return io(Network.remote(ACCOUNT).getEmailCode(email, EMAIL_CODE_TYPE));
    }

    /**
     * type 2 resets by the e-mail's code, any other type by the phone's.
     */
    public static Observable<BaseResult> modifyPassword(int type, String phone, String email, String code, String newPwd) {
        // Example: type 2 sends email, code and newPwd and ignores phone, while types 0 or 1 send
        // phone and ignore email.
        return io(type == 2 ? Network.remote(ACCOUNT).modifyPasswordByEmail(email, code, newPwd)
                : Network.remote(ACCOUNT).modifyPasswordByPhone(phone, code, newPwd));
    }

    public static Observable<BaseResult> modifyPhone(String phone, String code) {
        return checked(Network.remote(ACCOUNT).modifyPhone(Account.getUid(), phone, code));
    }

    public static Observable<BaseResult> modifyEmail(String email, String code) {
        return checked(Network.remote(ACCOUNT).modifyEmail(Account.getUid(), email, code));
    }

    public static Observable<BaseResult> setNickName(String nickname) {
        return checked(Network.remote(ACCOUNT).setNickName(nickname));
    }

    public static Observable<UploadImageBean> modifyHeadImage(MultipartBody.Part part) {
        return io(Network.remote(ACCOUNT).modifyHeadImage(part));
    }

    public static Observable<BaseResult<LiveUserSig>> joinLiveRoom(String roomId) {
        // The uid goes as a string. Account.getUser() must be non-null here, as in deleteClass.
        return checked(Network.remote(LIVE).joinLiveRoom(String.valueOf(Account.getUid()), Account.getUser().getUsername(), roomId));
    }

    public static Observable<CommIdData> joinClass(int roomId, String nickName) {
        return checked(Network.remote(LIVE).joinClass(roomId, Account.getUid(), nickName, Account.getUserIdStr()));
    }

    public static Observable<BaseResult> liveSign(int roomId, String nickName) {
        // BELONG is reused as a string here, so it is sent as "1".
        return io(Network.remote(LIVE).liveSign(roomId, Account.getUid(), nickName, String.valueOf(BELONG)));
    }

    public static Observable<CommIdData> joinLiveLog(String recordId) {
        // Uses io, so unlike joinClass a failed code in this CommIdData reaches onSuccess instead
        // of becoming an error.
        return io(Network.remote(LIVE).joinLiveLog(Account.getUid(), recordId));
    }

    public static Observable<BaseResult> commitLiveAnswer(String questionId, String answer, String isRight) {
        return checked(Network.remote(LIVE).commitLiveAnswer(questionId, answer, isRight, Account.getUid()));
    }

    public static Observable<BaseResult<LiveEvaluateBean>> getLiveEvaluate() {
        return checked(Network.remote(LIVE).getLiveEvaluate());
    }

    /**
     * Posts the evaluation, then fetches the class report.
     */
    public static Observable<LiveReportData> commitLiveComment(LiveEvaluateParam param) {
        // Factory's default Gson leaves out null fields, so an unset content or scoreArr is absent
        // from the JSON, while unset ints are sent as 0.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Factory.getGson().toJson(param));
        // flatMap starts the report request only after the post passes checked. If the post fails,
        // the stream ends with that error and no report is fetched.
        return checked(Network.remote(LIVE).commitLiveComment(body))
                .flatMap(result -> checked(Network.remote(LIVE).getLiveReport(param.getRoomId(), param.getCommId(), param.getDuration(), param.getUid())));
    }

    /**
     * These last three calls return the raw ResponseBody, so the reply is neither parsed into a
     * result nor checked.
     */
    public static Observable<ResponseBody> closeAudioOrVideo(int roomId, String action, int status) {
        return io(Network.remote(LIVE).closeAudioOrVideo(roomId, Account.getUid(), action, status));
    }

    public static Observable<ResponseBody> deleteClass(int roomId) {
        return io(Network.remote(LIVE).deleteClass(roomId, Account.getUid(), Account.getUser().getUsername()));
    }

    public static Observable<ResponseBody> addClassChat(int roomId, String nickName, String content) {
        // The argument order follows the service method: nickName comes before roomId here.
        return io(Network.remote(LIVE).addClassChat(nickName, roomId, content, Account.getUid(), CHAT_TEXT));
    }
}
