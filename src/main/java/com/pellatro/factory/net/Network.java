/*
 * Builds the Retrofit objects behind RemoteService. remote(type) asks getRetrofit for a Retrofit
 * keyed by an integer server type. The first request for a type picks that type's base URL, lets a
 * system property override it, and builds a Retrofit on the single OkHttpClient from getClient.
 * That client is created lazily on the singleton and reused after that. Built Retrofits stay in a
 * static SparseArray, so later calls for the same type reuse them.
 */
package com.pellatro.factory.net;

import android.util.SparseArray;

import com.pellatro.factory.Factory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    /**
     * Created on the first getClient call and shared by the Retrofit of every type, so cookies,
     * logging and timeouts are the same for all hosts.
     */
    private OkHttpClient client;
    private static Network instance = new Network();
    /**
     * Holds the Retrofit most recently returned by getRetrofit and is overwritten on each call
     * whatever the type; the per-type cache is sparseArray.
     */
    private Retrofit retrofit;

    private Network() {
    }

    private static OkHttpClient getClient() {
        // If we have the client, return it.
        if (instance.client != null) {
            return instance.client;
        }

        // The cookie interceptor is added as a network interceptor, so it sees each request
        // actually sent, including redirects. Logging runs at BODY level, but HttpLogger drops
        // every line.
        instance.client = new OkHttpClient
                .Builder()
                .addNetworkInterceptor(new CookiesInterceptor(Factory.app()))
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger())
                        .setLevel(HttpLoggingInterceptor.Level.BODY)) // 配置拦截器
                .connectTimeout(30, TimeUnit.SECONDS) // 连接超时时间
                .readTimeout(30, TimeUnit.SECONDS) // 读取超时时间
                .build();
        return instance.client;
    }

    /**
     * Example: the first call with type 6 builds a Retrofit for that host and stores it under key
     * 6, and a second call with 6 finds it and skips building. Types without a case, such as 1 or
     * 3, get the default host but are still cached under their own key.
     */
    private static Retrofit getRetrofit(int type) {
        Retrofit retrofit = sparseArray.get(type);
        // Retrofit 对象
        if (retrofit == null) {
            // Pick the base URL for the requested server type; unknown types use the default
            String baseUrl = "https://gmat.exam-platform.example/";
            switch (type) {
                case 4:
                    baseUrl = "https://api-gmat.exam-platform.example/";
                    break;
                case 2:
                    baseUrl = "https://login.exam-platform.example/";
                    break;
                case 6:
                    baseUrl = "https://gre.exam-platform.example/";
                    break;
                case 7:
                    baseUrl = "https://toefl.exam-platform.example/";
                    break;
                case 8:
                    baseUrl = "https://ielts.exam-platform.example/";
                    break;
                case 9:
                    baseUrl = "https://kaoyan.exam-platform.example/";
                    break;
                case 5:
                    baseUrl = "https://live.study-site.example/";
                    break;
                case 10:
                    baseUrl = "https://gmat.study-site.example/";
                    break;
                case 11:
                    baseUrl = "https://www.study-site.example/cn/";
                    break;
                case 12:
                    baseUrl = "https://login.study-site.example/cn/";
                    break;
                default:
                    break;
            }
            // The pellatro.server setting (a base URL such as http://127.0.0.1:PORT/) points every
            // type at one host, the stand-in backend; without it each type keeps its own host.
            baseUrl = System.getProperty("pellatro.server", baseUrl);

            // Every type goes through getClient here, so all Retrofits share one connection pool
            // and cookie interceptor.
            OkHttpClient client = getClient();
            instance.retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Caching by type means the switch, the property lookup and the builder run only once
            // per type. A change to the property after that has no effect on types already built.
            sparseArray.put(type, instance.retrofit);
        } else {
            instance.retrofit = retrofit;
        }
        return instance.retrofit;
    }

    /**
     * The Retrofit is cached, but create builds a new service proxy on each call.
     */
    public static RemoteService remote(int type) {
        return getRetrofit(type)
                .create(RemoteService.class);
    }

    /**
     * Keyed by server type, filled only by getRetrofit and never cleared.
     */
    private static final SparseArray<Retrofit> sparseArray = new SparseArray<>();

    private static class HttpLogger implements HttpLoggingInterceptor.Logger {

        @Override
        public void log(String message) {
            // Log output is discarded
        }
    }
}
