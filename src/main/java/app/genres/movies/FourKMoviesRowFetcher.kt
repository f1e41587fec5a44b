/*
 * Fetches one numbered page of 4K movies from the shared API service; result may be null.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class FourKMoviesRowFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().get4kMovies(page)
    }
}
