/*
 * Fetches one page from the API service's new-episodes endpoint and returns it unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class NewEpisodesPageFetch {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getNewEpisodesSeries(page)
    }
}
