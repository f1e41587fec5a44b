/*
 * Fetches one page from the API service's variety-series endpoint and returns it unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class VarietySeriesRowFetcher {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getVarietySeries(page)
    }
}
