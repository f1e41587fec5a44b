package api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The TMDb Retrofit client. TmdbApi's paths carry no key, so an interceptor adds api_key from the
 * system property tvpro.tmdb.key (no key is kept in the code).
 */
object SearchApiHolder {

    /**
     * Built once, on first use; the interceptors still read the system properties on every
     * request.
     */
    private val service: TmdbApi by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = request.url.newBuilder()
                    .addQueryParameter("api_key", System.getProperty("tvpro.tmdb.key", "TMDB_API_KEY"))
                    .build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .addInterceptor(StandInRewrite("tvpro.tmdb"))
            .build()
        Retrofit.Builder()
            .baseUrl("https://api.themoviedb.org/3/")
            .client(client)
            // answers arrive on the main thread, as Retrofit does on a device
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TmdbApi::class.java)
    }

    fun getTmdbService(): TmdbApi = service
}
