package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour une page de séries.
 */
class ChineseSeriesPageFetcher {
    /**
     * The page number is passed unchanged to getChineseSeries.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getChineseSeries(pageNumber)
}
