package api

import android.os.Handler
import android.os.Looper
import android.content.Context
import official.msub.tvpro.util.MyApp
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The catalogue backend's Retrofit client. The host is the "server" preference (SharedPreferences
 * "msub"), read at each call, so the call after a server switch goes to the chosen host.
 */
object ApiClient {

    /**
     * Order matters: any saved value not in this list falls back to the first entry.
     */
    private val servers = listOf("api.main.example", "api.backup.example", "api.mirror.example", "edge.relay.example")

    private val client = OkHttpClient.Builder()
        .addInterceptor(StandInRewrite("tvpro.backend"))
        .build()

    /**
     * Services are kept by host, so switching back to an earlier server reuses its instance.
     */
    private val services = HashMap<String, TvProApi>()

    /** The saved server when it is one of the four hosts, otherwise the main one. */
    fun resolveServer(saved: String?): String = if (saved != null && saved in servers) saved else servers[0]

    /**
     * Synchronized because the cache is a plain HashMap and callers may run on IO threads.
     */
    @Synchronized
    fun getApiService(): TvProApi {
        // With no app instance, prefs is null and the first host is used.
        val prefs = MyApp.companion.getInstance()?.getSharedPreferences("msub", Context.MODE_PRIVATE)
        val host = resolveServer(prefs?.getString("server", null))
        return services.getOrPut(host) {
            Retrofit.Builder()
                .baseUrl("https://$host/api/")
                .client(client)
                // answers arrive on the main thread, as Retrofit does on a device
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TvProApi::class.java)
        }
    }
}

/**
 * When the system property [property] is set (e.g. http://127.0.0.1:8080), every request
 * https://HOST/PATH goes to http://127.0.0.1:8080/HOST/PATH instead, so the stand-in server sees
 * which host was asked. Unset, requests go to the real hosts.
 */
internal class StandInRewrite(private val property: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty(property)
        // An unset or blank property leaves the request as it is.
        if (target.isNullOrBlank()) return chain.proceed(request)
        val url = request.url
        val query = url.encodedQuery?.let { "?$it" } ?: ""
        val rewritten = "${target.trimEnd('/')}/${url.host}${url.encodedPath}$query".toHttpUrl()
        return chain.proceed(request.newBuilder().url(rewritten).build())
    }
}
