/*
 * Feeds fixed BaseResult replies through RxHttpResponseCompact's transformers, and fixed
 * exceptions through BaseObserver and AweSomeSubscriber, then checks the items, error codes and
 * messages each produces. run() is the common driver: it subscribes, records each item and then
 * the terminal error in order, and waits until the stream ends. Replies are parsed from lenient
 * JSON by result(), so fields left out keep Gson's defaults.
 */
package com.pellatro.factory.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pellatro.AppTestBase;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.accout.User;
import com.pellatro.factory.exception.LoginException;
import com.pellatro.factory.net.exception.ApiException;
import com.pellatro.factory.net.exception.ERROR;
import com.pellatro.factory.net.exception.ResponseThrowable;
import com.pellatro.factory.net.trans.RxHttpResponseCompact;
import com.pellatro.factory.persistence.Account;
import com.pellatro.factory.rx.AweSomeSubscriber;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules every backend reply passes through: the result transformers and the error mapping. */
public class ResponseRulesTest extends AppTestBase {

    private static BaseResult<String> result(String json) {
        // The anonymous TypeToken keeps the String type argument, so data parses as a String.
        return new Gson().fromJson(json, new TypeToken<BaseResult<String>>() {}.getType());
    }

    /** Runs the stream to its end; what it delivered (each on the main thread), its error last. */
    static List<Object> run(Observable<?> stream) {
        List<Object> out = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        // Every item must arrive on the main looper. Either an error or completion sets done.
        stream.subscribe(item -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            out.add(item);
        }, e -> {
            out.add(e);
            done.set(true);
        }, () -> done.set(true));
        // Blocks through waitFor until done is set.
        waitFor(done::get);
        return out;
    }

    /**
     * Expects the stream to have delivered only its error, an ApiException with the given code and
     * message.
     */
    private static void assertApiError(List<Object> out, int code, String message) {
        assertEquals(1, out.size());
        ApiException e = (ApiException) out.get(0);
        assertEquals(code, e.getCode());
        assertEquals(message, e.getMessage());
    }

    @Test
    public void successPassesDataAndFailureBecomesErrorWithServerMessage() {
        // code 1 with data passes on just the data.
        assertEquals(Arrays.asList("课程"), run(Observable.just(result("{code:1,data:'课程'}"))
                .compose(RxHttpResponseCompact.<String>compactResultWithNull())));
        // code 0 with an empty message fails with code 0 and the default message.
        assertApiError(run(Observable.just(result("{code:0,message:''}"))
                .compose(RxHttpResponseCompact.<String>compactResultWithNull())), 0, "暂无数据");
        // code 1 without data completes with no item rather than failing.
        assertEquals(Arrays.asList(), run(Observable.just(result("{code:1}"))
                .compose(RxHttpResponseCompact.<String>compactResultWithNull())));
        // A reply whose body the caller doesn't read still arrives, across threads.
        List<Object> log = run(Network.remote(5).uploadVideoPlayLog("p1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        assertTrue(log.toString(), log.size() == 1 && log.get(0) instanceof ResponseBody);

        // compactResult passes on the whole BaseResult, not only its data.
        List<Object> whole = run(Observable.just(result("{code:1,data:'课程'}"))
                .compose(RxHttpResponseCompact.<String>compactResult()));
        assertEquals("课程", ((BaseResult<?>) whole.get(0)).getData());
        assertApiError(run(Observable.just(result("{code:0,message:'账号或密码错误'}"))
                .compose(RxHttpResponseCompact.<String>compactResult())), 0, "账号或密码错误");

        // The old form fails only codes 0 and 99; any other code reaches the subscriber.
        List<Object> other = run(Observable.just(result("{code:2,message:'已签到'}"))
                .compose(RxHttpResponseCompact.<BaseResult<String>>compactOldResult()));
        // Code 2 reaches the subscriber as an ordinary item.
        assertEquals(2, ((BaseResult<?>) other.get(0)).getCode());
    }

    @Test
    public void notLoggedInReplyLogsOutButOrdinaryFailureDoesNot() {
        // A stored user and token make isLogin true before the replies are fed in.
        Account.login(new Gson().fromJson("{uid:7,userid:100007,username:'stu7',phone:'13900000007'}", User.class));
        Account.setToken("token7");
        assertTrue(Account.isLogin());

        // An old-form failure with code 0 keeps the session.
        assertApiError(run(Observable.just(result("{code:0,message:'昵称不能为空'}"))
                .compose(RxHttpResponseCompact.<BaseResult<String>>compactOldResult())), 0, "昵称不能为空");
        assertTrue(Account.isLogin());

        // Code 99 fails with the server's message and also ends the login.
        assertApiError(run(Observable.just(result("{code:99,message:'请先登录'}"))
                .compose(RxHttpResponseCompact.<BaseResult<String>>compactOldResult())), 99, "请先登录");
        assertFalse(Account.isLogin());
    }

    @Test
    public void observerMapsEachFailureToItsCodeAndShowsTheMessage() {
        // Each row holds the exception, the code onFail should receive, and the message it should
        // carry and toast. An HttpException with status 502 gives "网络错误(502)", with the status in
        // brackets.
        Object[][] cases = {
                {new ApiException(0, "验证码错误"), 0, "验证码错误"},
                {new LoginException("账号已冻结"), ERROR.LOGIN_ERROR, "账号已冻结"},
                {new HttpException(Response.error(502, ResponseBody.create("", null))), ERROR.HTTP_ERROR, "网络错误(502)"},
                {new JsonSyntaxException("bad"), ERROR.PARSE_ERROR, "解析错误"},
                {new SocketTimeoutException("slow"), ERROR.TIMEOUT_ERROR, "连接超时"},
                {new SSLHandshakeException("cert"), ERROR.SSL_ERROR, "证书出错"},
                {new ConnectException("refused"), ERROR.NETWORD_ERROR, "网络连接失败"},
                {new IllegalStateException("意外"), ERROR.UNKNOWN, "意外"},
        };
        for (Object[] c : cases) {
            // A one-element array lets the anonymous observer hand back what onFail received.
            ResponseThrowable[] got = new ResponseThrowable[1];
            new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object o) {
                }

                @Override
                public void onFail(ResponseThrowable e) {
                    got[0] = e;
                    // Calling super keeps the base behaviour, which the loop expects to toast the
                    // message.
                    super.onFail(e);
                }
            }.onError((Throwable) c[0]);
            // The exception's own text is the failure message, so a failing row is named.
            assertEquals(c[0].toString(), c[1], got[0].code);
            assertEquals(c[2], got[0].message);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void awesomeSubscriberMapsErrorsAndFinishesAfterEveryEvent() {
        List<String> events = new ArrayList<>();
        Flowable.just("a", "b").subscribe(recorder(events));
        // A finish follows each onNext and also the onComplete, so two items give six events.
        assertEquals(Arrays.asList("next a", "finish", "next b", "finish", "complete", "finish"), events);

        // Each row holds the exception and the expected "code message" text. Most rows map to
        // 100001, but status 500 maps to 404 and a LoginException keeps code 0 with its empty
        // message. An IllegalStateException shows its own message, or the fixed unknown-error text
        // when it has none.
        Object[][] cases = {
                {new SocketTimeoutException("read timed out"), "100001 网络连接超时，请检查网络设置！"},
                {new HttpException(Response.error(500, ResponseBody.create("", null))), "404 服务器繁忙,请稍候重试！"},
                {new ConnectException("refused"), "100001 服务器繁忙,请稍候重试！"},
                {new UnknownHostException("nohost"), "100001 网络连接失败,请检查网络设置!"},
                {new TimeoutException("late"), "100001 等待超时，请刷新重试！"},
                {new IllegalStateException("出错了"), "100001 出错了"},
                {new LoginException(""), "0 "},
                {new IllegalStateException(), "100001 未知错误！"},
        };
        for (Object[] c : cases) {
            events.clear();
            Flowable.<String>error((Throwable) c[0]).subscribe(recorder(events));
            // An error is followed by exactly one finish.
            assertEquals(Arrays.asList("error " + c[1], "finish"), events);
        }
    }

    /**
     * Records every callback as text, so the order and content can be compared against a list.
     */
    private static AweSomeSubscriber<String> recorder(List<String> events) {
        return new AweSomeSubscriber<String>() {
            @Override
            public void _onNext(String data) {
                events.add("next " + data);
            }

            @Override
            public void _onError(int errCode, String errMsg) {
                events.add("error " + errCode + " " + errMsg);
            }

            @Override
            public void _onComplete() {
                events.add("complete");
            }

            @Override
            public void _onFinish() {
                events.add("finish");
            }
        };
    }
}
