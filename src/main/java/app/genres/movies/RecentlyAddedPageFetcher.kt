/*
 * Fetches one numbered page of all movies from the shared API service, which RecentlyAddedLoader
 * uses for its row.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedMovies

class RecentlyAddedPageFetcher {
    suspend fun fetchPage(page: Int): PaginatedMovies? {
        return ApiClient.getApiService().getAllMovies(page)
    }
}
