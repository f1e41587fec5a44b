/*
 * Fetches one numbered page of 2026 movies from the shared API service; result may be null.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class Movies2026RowFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().get2026Movies(page)
    }
}
