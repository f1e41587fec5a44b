/*
 * Fetches one page from the API service's Korea-series endpoint, returned unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class KoreaSeriesRowFetcher {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getKoreaSeries(page)
    }
}
