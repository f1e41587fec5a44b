/*
 * Suspends while the ApiClient service returns the getActionSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class ActionAdventureSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getActionSeries(pageIndex)
}
