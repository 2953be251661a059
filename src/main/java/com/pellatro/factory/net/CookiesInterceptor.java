package com.pellatro.factory.net;

import android.content.Context;
import android.text.TextUtils;

import com.pellatro.factory.persistence.sp.IdentSPUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session cookie with every request, and stores the cookies a response sets.
 */
public class CookiesInterceptor implements Interceptor {
    private final Context context;

    public CookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Read on every request, so a cookie saved from an earlier response is used at once.
        String cookie = IdentSPUtil.getCookie(context);
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        Response response = chain.proceed(builder.build());
        List<String> cookies = response.headers("Set-Cookie");
        // A response with no Set-Cookie leaves the stored cookie as it is.
        if (!cookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String c : cookies) {
                // Only name=value goes back; attributes such as Path follow the first ';'.
                sb.append(sb.length() > 0 ? "; " : "").append(c.split(";", 2)[0]);
            }
            // The saved string holds only this response's cookies, e.g. headers a=1 and b=2 are
            // stored as "a=1; b=2".
            IdentSPUtil.saveCookie(context, sb.toString());
        }
        return response;
    }
}
