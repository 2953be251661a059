/*
 * Builds and caches Retrofit service proxies for each host type, all sharing one OkHttpClient.
 * remote looks up the Retrofit for a host type in a SparseArray, building it if missing, then
 * creates a RemoteServiceKt proxy from it. The client is built on first use, adds a JSON
 * Content-Type header to every request and logs full bodies. HttpLogger collects each exchange's
 * log lines per thread and prints them as one entry when the response ends.
 */
package com.pellatro.factory.net

import android.text.TextUtils
import android.util.SparseArray
import com.pellatro.common.utils.JsonUtil
import com.pellatro.common.utils.LogUtil
import com.pellatro.factory.persistence.Account
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkKt private constructor(){
    private var retrofit: Retrofit? = null
    private var client: OkHttpClient? = null
    companion object {
        /**
         * Retrofit instances keyed by host type; entries are only added, never removed.
         */
        private val sparseArray = SparseArray<Retrofit>()
        private var instance = NetworkKt()
        @JvmStatic
        fun remote(hostType: Int): RemoteServiceKt {
            val retrofit = getRetrofit(hostType)
            return retrofit!!.create(RemoteServiceKt::class.java)
        }

        /**
         * Builds the client on the first call and returns the same instance after that.
         */
        private fun getClient(): OkHttpClient? {
            if (instance.client != null) {
                return instance.client
            }
            instance.client = OkHttpClient.Builder()
                    .addInterceptor(Interceptor { chain ->
                        val builder: Request.Builder = chain.request().newBuilder()
                        if (!TextUtils.isEmpty(Account.getToken())) {
                        }
                        // Every request is rebuilt with the JSON Content-Type header before it
                        // proceeds.
                        builder.addHeader("Content-Type", "application/json")
                        chain.proceed(builder.build())
                    })
                    .addInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build()
            return instance.client
        }

        private fun getRetrofit(hostType: Int): Retrofit? {
            if (sparseArray[hostType] == null) {
                // The pellatro.server setting points every host type at one host (see Network).
                val baseUrl = System.getProperty("pellatro.server") ?: when(hostType){
                    // Host type 1 and any unmatched type, such as 5, map to the main host; only
                    // type 2 maps to the auth host.
                    1->"https://main.example/"
                    2->"https://auth.example/"
                    else->"https://main.example/"
                }
                val client: OkHttpClient? = getClient()
                val builder = Retrofit.Builder()
                // This field is overwritten whenever a new host type is built; callers read the
                // SparseArray, not this field.
                instance.retrofit = builder.baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                sparseArray.put(hostType,instance.retrofit)
            }
            return sparseArray[hostType]
        }
    }
    private class HttpLogger : HttpLoggingInterceptor.Logger {
        // One buffer a thread: each exchange runs on one thread, so concurrent ones don't mix.
        private val mMessage = ThreadLocal.withInitial { StringBuilder() }
        /**
         * The logging interceptor calls this once per log line, in order, for each exchange.
         */
        override fun log(message: String) {
            // 请求或者响应开始
            var message = message
            // A new request of any method clears the buffer.
            if (message.startsWith("--> ") && !message.startsWith("--> END")) {
                mMessage.get().setLength(0)
            }
            // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
            if (message.startsWith("{") && message.endsWith("}") || message.startsWith("[") && message.endsWith("]")) {
                message = JsonUtil.formatJson(message)
            }
            // Every line, formatted or not, is appended with a trailing newline.
            mMessage.get().append("$message\n")
            // 响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                // The buffer is not cleared after printing; it is reset when the next request line
                // arrives.
                LogUtil.d(mMessage.get().toString())
            }
        }
    }
}
