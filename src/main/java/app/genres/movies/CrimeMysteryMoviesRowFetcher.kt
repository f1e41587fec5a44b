/*
 * Returns one page of crime movies from whichever server ApiClient resolves when called.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class CrimeMysteryMoviesRowFetcher {

    suspend fun fetchPage(page: Int): PaginatedMovies =
        ApiClient.getApiService().getCrimeMovies(page)
}
