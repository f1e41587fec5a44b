/*
 * Fetches one page of Indo movies by page number through ApiClient's service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class IndoMoviesPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies {
        return ApiClient.getApiService().getIndoMovies(page)
    }
}
