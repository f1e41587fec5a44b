/*
 * Fetches one page of Chinese movies by page number through ApiClient's service.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class ChineseMoviesPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies {
        return ApiClient.getApiService().getChinaMovies(page)
    }
}
