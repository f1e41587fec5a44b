/*
 * Suspends while the ApiClient service returns the getComedySeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class ComedyRomanceSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getComedySeries(pageIndex)
}
