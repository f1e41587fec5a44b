/*
 * Fetches one page of recommended movies through the shared API service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class RecommendMoviesPageLoader {
    suspend fun loadPage(page: Int): PaginatedMovies =
        ApiClient.getApiService().getRecommendedMovies(page)
}
