/*
 * Loads "Korea Series" through fragment.loadPaginatedSeriesOf, passing 6 and a new
 * KoreaSeriesPageFetcher whose fetchPage forwards the page number to the API.
 */
package app.genres.movies

/**
 * Chargeur pour "Korea Series".
 */
class KoreaSeriesLoader(private val fragment: GenresSeriesFragment) {
    suspend fun load() {
        fragment.loadPaginatedSeriesOf(
            "Korea Series",
            fragment.getKoreaSeries(),
            6,
            KoreaSeriesPageFetcher()::fetchPage
        )
    }
}
