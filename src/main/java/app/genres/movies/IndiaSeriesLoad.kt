/*
 * Hands the fragment's India pagination state, index 9 and IndiaSeriesPageFetch to its paginated
 * loader.
 */
package app.genres.movies

class IndiaSeriesLoad(private val fragment: GenresSeriesFragment) {
    suspend fun run() {
        val state = fragment.getIndiaSeries()
        fragment.loadPaginatedSeriesOf("India Series", state, 9, IndiaSeriesPageFetch()::runForPage)
    }
}
