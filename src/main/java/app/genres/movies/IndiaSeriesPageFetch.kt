/*
 * Fetches one page from the API service's India-series endpoint, returned unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class IndiaSeriesPageFetch {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getIndiaSeries(page)
    }
}
