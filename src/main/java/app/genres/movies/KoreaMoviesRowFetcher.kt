/*
 * Suspending function object that forwards a requested page number to getKoreaMovies and returns
 * that page.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class KoreaMoviesRowFetcher : suspend (Int) -> PaginatedMovies {
    override suspend fun invoke(page: Int): PaginatedMovies = ApiClient.getApiService().getKoreaMovies(page)
}
