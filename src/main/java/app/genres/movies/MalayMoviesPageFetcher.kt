/*
 * Fetches one page of Malay movies by page number through ApiClient's service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class MalayMoviesPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies {
        return ApiClient.getApiService().getMalayMovies(page)
    }
}
