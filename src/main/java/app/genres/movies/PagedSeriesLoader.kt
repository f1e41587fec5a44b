/*
 * Fetches one page of all series; implementing the suspend function type lets an instance be
 * called as page to result, with invoke forwarding to runForPage.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class PagedSeriesLoader : suspend (Int) -> PaginatedSeries {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getAllSeries(page)
    }

    override suspend fun invoke(page: Int): PaginatedSeries = runForPage(page)
}
