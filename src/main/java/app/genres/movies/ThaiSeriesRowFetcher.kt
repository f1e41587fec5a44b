/*
 * Fetches one page from the API service's Thai-series endpoint, returned unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class ThaiSeriesRowFetcher {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getThaiSeries(page)
    }
}
