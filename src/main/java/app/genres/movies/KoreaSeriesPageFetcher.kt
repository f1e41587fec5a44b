package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour les séries coréennes.
 */
class KoreaSeriesPageFetcher {
    /**
     * The page number is forwarded unchanged; each call reads the shared ApiClient.instance.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getKoreaSeries(pageNumber)
}
