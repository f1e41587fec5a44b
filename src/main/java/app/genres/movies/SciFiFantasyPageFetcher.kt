/*
 * Supplies one requested page through the API service's getFantasyMovies call, passing its
 * nullable result back unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class SciFiFantasyPageFetcher : GenrePageFetcher {
    override suspend fun loadPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().getFantasyMovies(page)
    }
}
