/*
 * Suspending function object that forwards a requested page number to getChinaMovies and returns
 * that page.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class ChineseMoviesRowFetcher : suspend (Int) -> PaginatedMovies {
    override suspend fun invoke(page: Int): PaginatedMovies = ApiClient.getApiService().getChinaMovies(page)
}
