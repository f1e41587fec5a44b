/*
 * Loads "Ongoing Series" through fragment.loadPaginatedSeriesOf, passing 2 and a page fetcher that
 * calls getOngoingSeries on the API service.
 */
package app.genres.movies

/**
 * Chargeur pour "Ongoing Series".
 */
class OngoingSeriesLoader(private val fragment: GenresSeriesFragment) {
    suspend fun load() {
        fragment.loadPaginatedSeriesOf(
            "Ongoing Series",
            fragment.getOngoingSeries(),
            2,
            OngoingSeriesPageFetcher()::fetchPage
        )
    }
}
