/*
 * Fetches one numbered page of HQ movies from the shared API service; result may be null.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class HqMoviesRowFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().getHqMovies(page)
    }
}
