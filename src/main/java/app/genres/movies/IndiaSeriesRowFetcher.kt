/*
 * Suspends while the ApiClient service returns the getIndiaSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class IndiaSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getIndiaSeries(pageIndex)
}
