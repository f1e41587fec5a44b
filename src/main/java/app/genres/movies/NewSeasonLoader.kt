/*
 * Loads "New Season" through fragment.loadPaginatedSeriesOf, passing 4 and a page fetcher that
 * calls getNewSeasonSeries on the API service.
 */
package app.genres.movies

/**
 * Chargeur pour "New Season".
 */
class NewSeasonLoader(private val fragment: GenresSeriesFragment) {
    suspend fun load() {
        fragment.loadPaginatedSeriesOf(
            "New Season",
            fragment.getNewSeason(),
            4,
            NewSeasonPageFetcher()::fetchPage
        )
    }
}
