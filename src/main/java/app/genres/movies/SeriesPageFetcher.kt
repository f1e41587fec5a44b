package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour une page de séries.
 */
class SeriesPageFetcher {
    /**
     * The class name is generic, but this always calls getChineseSeries.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getChineseSeries(pageNumber)
}
