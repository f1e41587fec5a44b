/*
 * Fetches one page of 2026 movies through the shared API service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class Movies2026PageLoader {
    suspend fun loadPage(page: Int): PaginatedMovies =
        ApiClient.getApiService().get2026Movies(page)
}
