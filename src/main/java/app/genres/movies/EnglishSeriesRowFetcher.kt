/*
 * Fetches one page from the API service's English-series endpoint and returns it unchanged.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

class EnglishSeriesRowFetcher {
    suspend fun runForPage(page: Int): PaginatedSeries {
        return ApiClient.getApiService().getEnglishSeries(page)
    }
}
