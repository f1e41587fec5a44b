/*
 * Fetches one page of new-season series, asking ApiClient for its service afresh on each call.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class NewSeasonSeriesRowFetcher {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getNewSeasonSeries(page)
    }
}
