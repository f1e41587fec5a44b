/*
 * Passes the page number straight to the API service's getActionMovies and suspends for its
 * result.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class ActionAdventureMoviesRowFetcher {

    suspend fun fetchPage(page: Int): PaginatedMovies =
        ApiClient.getApiService().getActionMovies(page)
}
