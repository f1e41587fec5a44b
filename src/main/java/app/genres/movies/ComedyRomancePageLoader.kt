/*
 * Fetches one page of comedy series and returns the service's result directly.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class ComedyRomancePageLoader {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getComedySeries(page)
    }
}
