/*
 * Passes the page number straight to the API service's getFantasyMovies and suspends for its
 * result.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class SciFiFantasyMoviesRowFetcher {

    suspend fun fetchPage(page: Int): PaginatedMovies =
        ApiClient.getApiService().getFantasyMovies(page)
}
