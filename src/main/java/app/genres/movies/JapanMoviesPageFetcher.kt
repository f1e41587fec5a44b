/*
 * Fetches one page of Japan movies by page number through ApiClient's service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class JapanMoviesPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies {
        return ApiClient.getApiService().getJapanMovies(page)
    }
}
