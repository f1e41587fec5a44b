/*
 * Page source handed to loadPages by Movies2024Loader; it forwards each page number to
 * get2024Movies.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class Movies2024PageLoader : suspend (Int) -> PaginatedMovies {
    override suspend fun invoke(page: Int): PaginatedMovies = ApiClient.getApiService().get2024Movies(page)
}
