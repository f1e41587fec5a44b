/*
 * Suspends while the ApiClient service returns the getCrimeSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class CrimeMysterySeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getCrimeSeries(pageIndex)
}
