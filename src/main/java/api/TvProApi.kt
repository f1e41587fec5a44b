/*
 * Declares the app's backend HTTP endpoints for Retrofit: catalog listings, search, single items,
 * episode lists, stream links, resume positions, favourites, account and device calls, and
 * logging. Methods returning Call<T> send nothing until executed or enqueued, while the suspend
 * listing methods run in a coroutine and return the parsed page directly, throwing instead of
 * handing back an error response. The interface holds no state; each protected call takes the
 * Authorization value as a parameter, so the caller passes it every time. Two highlight methods
 * use absolute URLs and bypass the Retrofit base URL.
 */
package api

import official.msub.tvpro.item.ActorMediaResponse
import official.msub.tvpro.item.Adult
import official.msub.tvpro.item.AppVersionResponse
import official.msub.tvpro.item.DeviceSave
import official.msub.tvpro.item.Editor
import official.msub.tvpro.item.EpisodeList
import official.msub.tvpro.item.Episodes
import official.msub.tvpro.item.ErrorLogData
import official.msub.tvpro.item.Flive
import official.msub.tvpro.item.Football
import official.msub.tvpro.item.HighLight
import official.msub.tvpro.item.HqStreamLink
import official.msub.tvpro.item.Link
import official.msub.tvpro.item.LoginResponse
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.PaginatedMovies
import official.msub.tvpro.item.PaginatedSeries
import official.msub.tvpro.item.Recent
import official.msub.tvpro.item.RegisterResponse
import official.msub.tvpro.item.Replay
import official.msub.tvpro.item.Reseller
import official.msub.tvpro.item.ResumeResponse
import official.msub.tvpro.item.SearchResult
import official.msub.tvpro.item.Series
import official.msub.tvpro.item.SimpleResponse
import official.msub.tvpro.item.StreamLink
import official.msub.tvpro.item.TvChannel
import official.msub.tvpro.item.Update

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TvProApi {

    @FormUrlEncoded
    @POST("pro/nextgen/tv/series/checkFav")
    fun checkSeriesFav(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<SimpleResponse>

    /**
     * Only the id is sent, with no target state, so the request itself does not say whether to add
     * or remove; checkSeriesFav is the call that reports the current state.
     */
    @FormUrlEncoded
    @POST("pro/nextgen/tv/series/saveOrRemoveFav")
    fun saveOrRemoveSeriesFav(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<SimpleResponse>

    /**
     * A POST with only a query parameter: Retrofit sends an empty body and puts page in the URL,
     * e.g. page 2 gives series/popular/weekly?page=2. The monthly and today variants differ only
     * in path.
     */
    @POST("series/popular/weekly")
    fun getPopularSeriesWeekly(
        @Query("page") page: Int
    ): Call<List<Series>>

    @POST("series/popular/monthly")
    fun getPopularSeriesMonthly(
        @Query("page") page: Int
    ): Call<List<Series>>

    @POST("series/popular/today")
    fun getPopularSeriesToday(
        @Query("page") page: Int
    ): Call<List<Series>>

    /**
     * Same shape as the series popularity calls, but the reply parses as a plain List<Movie> with
     * no paging wrapper, so no total page count comes back and the caller decides when to stop
     * asking.
     */
    @POST("movies/popular/weekly")
    fun getPopularMoviesWeekly(
        @Query("page") page: Int
    ): Call<List<Movie>>

    @POST("movies/popular/monthly")
    fun getPopularMoviesMonthly(
        @Query("page") page: Int
    ): Call<List<Movie>>

    @POST("movies/popular/today")
    fun getPopularMoviesToday(
        @Query("page") page: Int
    ): Call<List<Movie>>

    @FormUrlEncoded
    @POST("pro/login")
    fun login(
        @Field("email") email: String?, @Field("password") pass: String?
    ): Call<LoginResponse>

    /**
     * A POST with only a header and no fields, so the body is empty; the reply parses into the
     * same LoginResponse type as login.
     */
    @POST("pro/euser/getUserInfo")
    fun getUserInfo(
        @Header("Authorization") bearToken: String
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST("pro/tv/get/recent/episodes")
    fun getRecentEpisodes(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<Episodes>>

    @GET("get/tv/reseller/all")
    fun getResellers(
    ): Call<List<Reseller>>

    @GET("get/tv/collection")
    fun getCollection(
    ): Call<List<Editor>>

    /**
     * version fills one path segment and Retrofit percent-encodes it, so a slash is sent as %2F
     * instead of adding a segment; checkAppVersion sends its version as a query parameter instead.
     */
    @GET("get/tv/check/update/v2/{version}")
    fun checkUpdate(
        @Path("version") version: String
    ): Call<Update>

    /**
     * First of the suspend listings: each must be called from a coroutine, returns the
     * PaginatedMovies or PaginatedSeries wrapper directly, and throws on a non-2xx status or
     * network failure instead of returning an error response, so callers need try/catch. Every
     * suspend listing in this interface takes only page.
     */
    @GET("get/mobile/movies/hq")
    suspend fun getHqMovies(
        @Query("page") page: Int
    ): PaginatedMovies

    /**
     * Unlike the paged listings around it, this takes no page and returns a plain
     * Call<List<Movie>>, so no paging parameter is sent.
     */
    @GET("get/movies/oscar")
    fun getOscarMovies(
    ): Call<List<Movie>>

    @GET("get/tv/series/anime")
    suspend fun getAnimeSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/new_season")
    suspend fun getNewSeasonSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/korea")
    suspend fun getKoreaSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/thai")
    suspend fun getThaiSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/variety")
    suspend fun getVarietySeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/chinese")
    suspend fun getChineseSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/fantasy")
    suspend fun getFantasySeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/comedy")
    suspend fun getComedySeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/english")
    suspend fun getEnglishSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/ongoing")
    suspend fun getOngoingSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/india")
    suspend fun getIndiaSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/action")
    suspend fun getActionSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/crime")
    suspend fun getCrimeSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/series/horror")
    suspend fun getHorrorSeries(
        @Query("page") page: Int
    ): PaginatedSeries

    @GET("get/tv/movies/recommend")
    suspend fun getRecommendedMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/action")
    suspend fun getActionMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    /**
     * Each year is a separate fixed path, not a parameter, so reaching another year means adding
     * another method.
     */
    @GET("get/tv/movies/2024")
    suspend fun get2024Movies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/2025")
    suspend fun get2025Movies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/2026")
    suspend fun get2026Movies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/english")
    suspend fun getEnglishMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/korea")
    suspend fun getKoreaMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/philippines")
    suspend fun getPhilippinesMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/animation")
    suspend fun getAnimationMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/comedy")
    suspend fun getComedyMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/bio")
    suspend fun getBioMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/crime")
    suspend fun getCrimeMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/thai")
    suspend fun getThaiMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/horror")
    suspend fun getHorrorMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/fantasy")
    suspend fun getFantasyMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/india")
    suspend fun getIndiaMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/4k")
    suspend fun get4kMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/japan")
    suspend fun getJapanMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/war")
    suspend fun getWarMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/indo")
    suspend fun getIndoMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/malay")
    suspend fun getMalayMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/movies/china")
    suspend fun getChinaMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/custom/audio")
    suspend fun getCustomAudioMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @GET("get/tv/series/new_episodes")
    suspend fun getNewEpisodesSeries(
        @Query("page") page: Int,
    ): PaginatedSeries

    @GET("get/tv/series/all")
    suspend fun getAllSeries(
        @Query("page") page: Int,
    ): PaginatedSeries

    @GET("get/tv/movies/all")
    suspend fun getAllMovies(
        @Query("page") page: Int,
    ): PaginatedMovies

    @FormUrlEncoded
    @POST("pro/v2/saveDevice")
    fun saveDevice(
        @Header("Authorization") bearToken: String,
        @Field("androidid") androidid: String?,
        @Field("type") type: String?,
        @Field("name") name: String?,
        @Field("model") model: String?,
        @Field("userid") userid: String?
    ): Call<DeviceSave>

    /**
     * Unlike login, all three fields are non-null, so a Kotlin caller cannot omit one; no
     * Authorization header is sent.
     */
    @FormUrlEncoded
    @POST("v2/register")
    fun register(
        @Field("email") email: String, @Field("password") password: String, @Field("name") name: String
    ): Call<RegisterResponse>

    /**
     * Retrofit URL-encodes query, so spaces and non-ASCII titles can be passed raw.
     */
    @GET("get/tv/search")
    fun searchCatalog(@Query("query") query: String): Call<SearchResult>

    @GET("v2/get/football")
    fun getFootball(
    ): Call<List<Football>>

    @GET("v2/get/adult")
    fun getAdult(
    ): Call<List<Adult>>

    @GET("https://api.videoportal.example/api/maya/get/hightlight/all")
    fun getReplays(
    ): Call<List<Replay>>

    @GET("https://api.videoportal.example/api/maya/get/new/hightlight/all")
    fun getNewHighlights(
    ): Call<List<HighLight>>

    @GET("get/tv/single/movie/{id}")
    fun getSingleMovie(
        @Path("id") id: Int,
    ): Call<Movie>

    @GET("get/tv/single/series/{id}")
    fun getSingleSeries(
        @Path("id") id: Int,
    ): Call<Series>

    /**
     * A GET whose only input is the Authorization header; no id or page is sent.
     */
    @GET("pro/get/tvchannel")
    fun getTvChannels(
        @Header("Authorization") bearToken: String,
    ): Call<List<TvChannel>>

    @FormUrlEncoded
    @POST("pro/tv/get/channel")
    fun getChannelLink(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<Link>

    /**
     * This main list and the four backup variants below share one signature and return
     * List<EpisodeList>, differing only in path, so a caller can switch source by calling another
     * of them with the same token and id.
     */
    @FormUrlEncoded
    @POST("get/tv/main/episode/list")
    fun getEpisodeList(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<EpisodeList>>

    @FormUrlEncoded
    @POST("get/tv/vbackup/episode/list")
    fun getBackupEpisodeList(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<EpisodeList>>

    @FormUrlEncoded
    @POST("get/tv/vbackup2/episode/list")
    fun getBackup2EpisodeList(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<EpisodeList>>

    @FormUrlEncoded
    @POST("get/tv/vbackup3/episode/list")
    fun getBackup3EpisodeList(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<EpisodeList>>

    @FormUrlEncoded
    @POST("get/tv/vbackup4/episode/list")
    fun getBackup4EpisodeList(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<EpisodeList>>

    @FormUrlEncoded
    @POST("pro/tv/get/flive")
    fun getFlive(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<List<Flive>>

    @FormUrlEncoded
    @POST("pro/tv/get/movie/link")
    fun getMovieStreamLink(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<StreamLink>

    /**
     * Takes the same token and id as getMovieStreamLink but parses into HqStreamLink, a different
     * type, so code written for StreamLink results cannot take this result unchanged.
     */
    @FormUrlEncoded
    @POST("get/movie/hq/link")
    fun getHqMovieLink(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<HqStreamLink>

    /**
     * Both ids go as form fields named serie_id and episode_id; the reply parses as StreamLink,
     * the same type getMovieStreamLink returns.
     */
    @FormUrlEncoded
    @POST("pro/tv/get/episode/link")
    fun getEpisodeLink(
        @Header("Authorization") bearToken: String,
        @Field("serie_id") serie_id: Int,
        @Field("episode_id") episode_id: Int
    ): Call<StreamLink>

    /**
     * Posts only the episode id with no position; saveEpisodeResume is the call that carries a
     * playback position.
     */
    @FormUrlEncoded
    @POST("tv/save/episode/recent")
    fun saveRecentEpisode(
        @Header("Authorization") bearToken: String,
        @Field("episode_id") episode_id: Int
    ): Call<ResumeResponse>

    /**
     * With Call<Void> Retrofit reads no body, so only the status code shows success; position is
     * an Int, so the caller's unit must fit in 32 bits, e.g. milliseconds cap at 2147483647, about
     * 24.8 days.
     */
    @FormUrlEncoded
    @POST("pro/nextgen/tv/save/episode/resume")
    fun saveEpisodeResume(
        @Header("Authorization") authorization: String,
        @Field("episode_id") episodeId: Int,
        @Field("position") position: Int
    ): Call<Void>

    /**
     * Shares the movie_id field name with saveMovieResume; the reply parses as ResumeResponse, the
     * type saveRecentEpisode also returns.
     */
    @FormUrlEncoded
    @POST("pro/nextgen/tv/get/movie/resume")
    fun getMovieResume(
        @Header("Authorization") authorization: String,
        @Field("movie_id") movieId: Int
    ): Call<ResumeResponse>

    @FormUrlEncoded
    @POST("pro/nextgen/tv/save/movie/resume")
    fun saveMovieResume(
        @Header("Authorization") authorization: String,
        @Field("movie_id") movieId: Int,
        @Field("position") position: Int
    ): Call<Void>

    /**
     * A POST with only the header, so the body is empty; favourites parse as Recent, the same type
     * getRecent returns.
     */
    @POST("pro/tv/get/fav")
    fun getFavorites(
        @Header("Authorization") authorization: String
    ): Call<Recent>

    /**
     * genres fills one path segment that Retrofit percent-encodes, so a slash inside it is sent as
     * %2F instead of splitting the path.
     */
    @GET("get/tv/related/movie/{genres}")
    fun getRelatedMovies(
        @Path("genres") genres: String,
    ): Call<List<Movie>>

    @GET("get/tv/related/series/{id}")
    fun getRelatedSeries(
        @Path("id") id: Int,
    ): Call<List<Series>>

    @GET("android/tv/check-version")
    fun checkAppVersion(@Query("version") version: String): Call<AppVersionResponse>

    @POST("pro/tv/get/recent")
    fun getRecent(
        @Header("Authorization") bearToken: String
    ): Call<Recent>

    /**
     * Four form fields describe which server and player were chosen for a content item;
     * contentType, server and player are free strings, so this interface sets no accepted values
     * for them.
     */
    @FormUrlEncoded
    @POST("pro/tv/log/server-selection")
    fun logServerSelection(
        @Header("Authorization") bearToken: String,
        @Field("content_type") contentType: String,
        @Field("content_id") contentId: Int,
        @Field("server") server: String,
        @Field("player") player: String
    ): Call<SimpleResponse>
    // Error Logging
    @POST("tv/log-error")
    fun logError(
        @Header("Authorization") bearToken: String?,
        @Body error: ErrorLogData
    ): Call<Void>

    /**
     * Movie counterparts of checkSeriesFav and saveOrRemoveSeriesFav, with the same id field and
     * SimpleResponse type but a different path.
     */
    @FormUrlEncoded
    @POST("pro/nextgen/tv/movies/checkFav")
    fun checkMovieFav(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<SimpleResponse>

    @FormUrlEncoded
    @POST("pro/nextgen/tv/movies/saveOrRemoveFav")
    fun saveOrRemoveMovieFav(
        @Header("Authorization") bearToken: String,
        @Field("id") id: Int
    ): Call<SimpleResponse>

    /**
     * Kotlin defaults send moviesPage=1 and seriesPage=1 when omitted; the two counters are
     * separate query parameters, so a caller can ask for moviesPage=3 while leaving seriesPage at
     * 1.
     */
    @GET("get/media/by-actor")
    fun getMediaByActor(
        @Query("name") actorName: String,
        @Query("moviesPage") moviesPage: Int = 1,
        @Query("seriesPage") seriesPage: Int = 1
    ): Call<ActorMediaResponse>

}
