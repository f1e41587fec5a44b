package app.genres.movies

import api.ApiClient

/**
 * Fetcher pour les nouvelles saisons.
 */
class NewSeasonPageFetcher {
    /**
     * Calls getNewSeasonSeries, not getNewSeason, with the page number unchanged.
     */
    suspend fun fetchPage(pageNumber: Int) = ApiClient.getApiService().getNewSeasonSeries(pageNumber)
}
