/*
 * Suspends while the ApiClient service returns the getOngoingSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class OngoingSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getOngoingSeries(pageIndex)
}
