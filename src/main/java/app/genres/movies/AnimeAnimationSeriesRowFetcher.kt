/*
 * Suspends while the ApiClient service returns the getAnimeSeries page for pageIndex.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class AnimeAnimationSeriesRowFetcher {
    suspend fun fetchPage(pageIndex: Int): PaginatedSeries = ApiClient.getApiService().getAnimeSeries(pageIndex)
}
