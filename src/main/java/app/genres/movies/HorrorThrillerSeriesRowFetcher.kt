/*
 * Suspends while the ApiClient service returns the getHorrorSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class HorrorThrillerSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getHorrorSeries(pageIndex)
}
