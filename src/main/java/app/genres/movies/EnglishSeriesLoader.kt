/*
 * Loads "English Series" through fragment.loadPaginatedSeriesOf, passing 5 and a page fetcher that
 * asks the API service for getEnglishSeries pages.
 */
package app.genres.movies

/**
 * Chargeur pour "English Series".
 */
class EnglishSeriesLoader(private val fragment: GenresSeriesFragment) {
    suspend fun load() {
        fragment.loadPaginatedSeriesOf(
            "English Series",
            fragment.getEnglishSeries(),
            5,
            EnglishSeriesPageFetcher()::fetchPage
        )
    }
}
