/*
 * Suspends while the ApiClient service returns the getFantasySeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class SciFiFantasySeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getFantasySeries(pageIndex)
}
