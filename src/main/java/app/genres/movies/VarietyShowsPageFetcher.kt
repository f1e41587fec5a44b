package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour les émissions variées.
 */
class VarietyShowsPageFetcher {
    /**
     * The page number goes straight to getVarietySeries, with no adjustment here.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getVarietySeries(pageNumber)
}
