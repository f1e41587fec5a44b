/*
 * Fetches one page of horror series and returns the service's result directly.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class HorrorThrillerPageLoader {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getHorrorSeries(page)
    }
}
