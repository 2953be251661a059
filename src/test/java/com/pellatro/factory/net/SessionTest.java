/*
 * Checks two HttpUtil paths: a password login stores a session cookie that later calls send back,
 * and the pellatro.server system property picks the host for Network.remote types. The second path
 * also checks that an HTTP 404 and a refused connection reach BaseObserver.onFail as the matching
 * ERROR codes. Requests go through ResponseRulesTest.run, and the tests cast the first entry of
 * its list either to the result or to the ApiException. The second test changes the system
 * property and restores it in finally.
 */
package com.pellatro.factory.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellatro.AppTestBase;
import com.pellatro.factory.Factory;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.login.AccountLoginData;
import com.pellatro.factory.net.exception.ApiException;
import com.pellatro.factory.net.exception.ERROR;
import com.pellatro.factory.net.exception.ResponseThrowable;
import com.pellatro.factory.persistence.sp.IdentSPUtil;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** HttpUtil against the backend stand-in: the session cookie, and where each server type goes. */
public class SessionTest extends AppTestBase {

    @Test
    public void sessionCookieFromLoginIsSentBack() {
        // Clearing the stored cookie makes the first setNickName run without a session, whatever
        // an earlier test left behind.
        IdentSPUtil.saveCookie(Factory.app(), "");
        // A phone number built from nanoTime keeps repeated runs from clashing with a user already
        // added; e.g. a remainder of 1234567 gives 15801234567.
        String phone = "1580" + (System.nanoTime() % 10000000);
        server.addUser(phone, "pw-2468", "老王");

        List<Object> before = ResponseRulesTest.run(HttpUtil.setNickName("小王"));
        // With no session, the call is expected to fail with ApiException code 99.
        assertEquals(99, ((ApiException) before.get(0)).getCode());

        BaseResult<?> login = (BaseResult<?>) ResponseRulesTest.run(HttpUtil.loginByPsw(phone, "pw-2468")).get(0);
        assertTrue(login.isSuccess());
        String cookie = IdentSPUtil.getCookie(Factory.app());
        // The login must have stored a PSESSION cookie with a hex value; on failure the message
        // shows the cookie actually stored.
        assertTrue(cookie, cookie.matches("PSESSION=[0-9a-f]+"));

        // The same call now succeeds, so the stored cookie goes out with later requests; reading
        // the user info back confirms the nickname was written.
        assertTrue(((BaseResult<?>) ResponseRulesTest.run(HttpUtil.setNickName("小王")).get(0)).isSuccess());
        @SuppressWarnings("unchecked")
        BaseResult<AccountLoginData> info = (BaseResult<AccountLoginData>) ResponseRulesTest.run(HttpUtil.getUserInfoNew()).get(0);
        assertEquals("小王", info.getData().getUser().getNickname());
        // Cleared again so later tests start without a session.
        IdentSPUtil.saveCookie(Factory.app(), "");
    }

    @Test
    public void serverSettingPicksTheHostAndHttpFailuresMapToErrors() throws Exception {
        String saved = System.getProperty("pellatro.server");
        int closed;
        // Binding port 0 on loopback and closing the socket at once leaves a port with no
        // listener, so connecting to it is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        try {
            // Types the app never uses, so their Retrofit is built here under the setting given.
            System.setProperty("pellatro.server", saved + "nowhere/");
            // Appending a path segment keeps the host but asks for an unknown path, so the answer
            // is 404, mapped to HTTP_ERROR with the status in the message.
            ResponseThrowable missing = fail(40);
            assertEquals(ERROR.HTTP_ERROR, missing.code);
            assertEquals("网络错误(404)", missing.message);

            System.setProperty("pellatro.server", "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + closed + "/");
            // A refused connection maps to NETWORD_ERROR instead.
            assertEquals(ERROR.NETWORD_ERROR, fail(41).code);
        } finally {
            // Restored in finally so that a failed assertion cannot leave later calls pointed at a
            // wrong host.
            System.setProperty("pellatro.server", saved);
        }
        // Type 42 is built after the restore, so it uses the normal host and must return a
        // non-empty course list.
        BaseResult<?> courses = (BaseResult<?>) ResponseRulesTest.run(Network.remote(42).getCourseList("2")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())).get(0);
        assertFalse(((List<?>) courses.getData()).isEmpty());
    }

    /**
     * Subscribes a BaseObserver to course list "1" and waits until onFail has stored the error;
     * the one-element array lets the anonymous observer hand the error back. A success leaves the
     * slot null, so the wait is never satisfied.
     */
    private static ResponseThrowable fail(int type) {
        ResponseThrowable[] got = new ResponseThrowable[1];
        Network.remote(type).getCourseList("1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                    }

                    @Override
                    public void onFail(ResponseThrowable e) {
                        got[0] = e;
                    }
                });
        waitFor(() -> got[0] != null);
        return got[0];
    }
}
