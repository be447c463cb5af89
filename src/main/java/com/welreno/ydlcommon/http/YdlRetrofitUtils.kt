package com.welreno.ydlcommon.http

import android.content.Context
import android.widget.Toast
import com.welreno.ydlcommon.constant.YdlConstants
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Modifier

/**
 * The one Retrofit (and OkHttp client) of the app: form posts to API_HOST, answers read by Gson,
 * calls returned as RxJava 2 Observables.
 */
object YdlRetrofitUtils {

    /**
     * System property naming another server, e.g. "http://127.0.0.1:8080": when set, every request
     * goes to its scheme, host and port, keeping its own path. Unset, the code's own hosts stand.
     */
    const val API_BASE_PROPERTY = "ydl.api.base"

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    // read on every request, so a change of the setting takes effect at once
                    val base = System.getProperty(API_BASE_PROPERTY)
                    var request = chain.request()
                    if (!base.isNullOrEmpty()) {
                        val to = HttpUrl.get(base)
                        request = request.newBuilder()
                                .url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build())
                                .build()
                    }
                    chain.proceed(request)
                })
                .build()
        Retrofit.Builder()
                .baseUrl(YdlConstants.API_HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @JvmStatic
    fun getRxRetrofit(): Retrofit = retrofit

    /**
     * The form fields of a command: every non-static, non-transient field of its class and its
     * superclasses with a non-null value. Commands redeclare fields of BaseCommand (uid,
     * accessToken, often with another type); the subclass's field wins.
     */
    @JvmStatic
    fun getMaps(cmd: Any): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        var cls: Class<*>? = cmd.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers)
                        || field.isSynthetic || map.containsKey(field.name)) continue
                field.isAccessible = true
                val value = field.get(cmd) ?: continue
                map[field.name] = value.toString()
            }
            cls = cls.superclass
        }
        return map
    }

    /**
     * Shows the user a readable message for a failed request.
     */
    @JvmStatic
    fun handleError(context: Context?, t: Throwable?) {
        if (context == null) return
        Toast.makeText(context, ThrowableUtil.getMessage(t), Toast.LENGTH_SHORT).show()
    }
}
