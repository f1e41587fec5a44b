/*
 * Fetches one numbered page of Korea movies from the shared API service, which KoreaMoviesLoader
 * hands to the fragment.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class KoreaMoviesPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().getKoreaMovies(page)
    }
}
