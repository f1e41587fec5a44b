package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour les séries "ongoing".
 */
class OngoingSeriesPageFetcher {
    /**
     * The page number is forwarded unchanged; no paging offset is applied here.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getOngoingSeries(pageNumber)
}
