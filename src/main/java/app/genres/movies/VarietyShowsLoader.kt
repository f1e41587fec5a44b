/*
 * Loads "Variety Shows" through fragment.loadPaginatedSeriesOf, passing 3 and a page fetcher whose
 * fetchPage calls getVarietySeries on the API service.
 */
package app.genres.movies

/**
 * Chargeur pour "Variety Shows".
 */
class VarietyShowsLoader(private val fragment: GenresSeriesFragment) {
    suspend fun load() {
        fragment.loadPaginatedSeriesOf(
            "Variety Shows",
            fragment.getVarietySeries(),
            3,
            VarietyShowsPageFetcher()::fetchPage
        )
    }
}
