/*
 * Fetches one page of fantasy series and returns the service's result directly.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class SciFiFantasyPageLoader {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getFantasySeries(page)
    }
}
