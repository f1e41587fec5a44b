package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour les séries coréennes.
 */
class KoreaSeriesPageFetcher {
    /**
     * The page number is forwarded unchanged; each call goes through ApiClient.getApiService().
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getKoreaSeries(pageNumber)
}
