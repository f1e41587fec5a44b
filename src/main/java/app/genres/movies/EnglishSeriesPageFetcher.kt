package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour les séries anglaises.
 */
class EnglishSeriesPageFetcher {
    /**
     * The page number is passed unchanged; the fetcher keeps no state between calls.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getEnglishSeries(pageNumber)
}
