/*
 * Suspends while the ApiClient service returns the getNewEpisodesSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class NewEpisodesSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getNewEpisodesSeries(pageIndex)
}
