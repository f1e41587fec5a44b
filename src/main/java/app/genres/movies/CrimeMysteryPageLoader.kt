/*
 * Fetches one page of crime series and returns the service's result directly.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class CrimeMysteryPageLoader {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getCrimeSeries(page)
    }
}
