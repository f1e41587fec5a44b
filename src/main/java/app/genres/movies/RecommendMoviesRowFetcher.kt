/*
 * Fetches one numbered page of recommended movies from the shared API service; result may be null.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class RecommendMoviesRowFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().getRecommendedMovies(page)
    }
}
