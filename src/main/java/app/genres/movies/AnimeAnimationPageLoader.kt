/*
 * Fetches one page of anime series and returns the service's result directly.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class AnimeAnimationPageLoader {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getAnimeSeries(page)
    }
}
