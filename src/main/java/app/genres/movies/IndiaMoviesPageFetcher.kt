/*
 * Fetches one page of India movies by page number through ApiClient's service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class IndiaMoviesPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies {
        return ApiClient.getApiService().getIndiaMovies(page)
    }
}
