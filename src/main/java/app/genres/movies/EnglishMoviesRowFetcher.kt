/*
 * Forwards a page number to getEnglishMovies, the same call EnglishMoviesPageLoader makes, and
 * returns that PaginatedMovies page.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class EnglishMoviesRowFetcher : suspend (Int) -> PaginatedMovies {
    override suspend fun invoke(page: Int): PaginatedMovies = ApiClient.getApiService().getEnglishMovies(page)
}
