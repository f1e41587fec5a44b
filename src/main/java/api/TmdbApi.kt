/*
 * Declares a movie database web service's search, credits and popular-people endpoints for
 * Retrofit, which builds the implementation; each method returns a Call that sends nothing until
 * the caller executes or enqueues it.
 */
package api

import official.msub.tvpro.item.TMDbCreditsResponse
import official.msub.tvpro.item.TMDbMovieSearchResponse
import official.msub.tvpro.item.TMDbPersonSearchResponse
import official.msub.tvpro.item.TMDbTvSearchResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbApi {

    @GET("search/movie")
    fun searchMovie(
        @Query("query") title: String,
        @Query("year") year: Int
    ): Call<TMDbMovieSearchResponse>

    /**
     * A null year makes Retrofit drop the first_air_date_year query, so the search spans all
     * years; searchMovie takes a non-null Int and so always sends year.
     */
    @GET("search/tv")
    fun searchTv(
        @Query("query") title: String,
        @Query("first_air_date_year") year: Int?
    ): Call<TMDbTvSearchResponse>

    @GET("search/person")
    fun searchPerson(
        @Query("query") query: String
    ): Call<TMDbPersonSearchResponse>

    @GET("movie/{movie_id}/credits")
    fun getMovieCredits(
        @Path("movie_id") movieId: Int
    ): Call<TMDbCreditsResponse>

    @GET("tv/{tv_id}/credits")
    fun getTvCredits(
        @Path("tv_id") tvId: Int
    ): Call<TMDbCreditsResponse>

    @GET("person/popular")
    fun getPopularActors(
        @Query("page") page: Int = 1
    ): Call<TMDbPersonSearchResponse>
    
}
