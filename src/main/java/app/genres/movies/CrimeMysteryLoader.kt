/*
 * Loads the Crime & Mystery series through the fragment's paginated loader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class CrimeMysteryLoader(private val fragment: GenresSeriesFragment) {

    suspend fun load(scope: CoroutineScope) {
        // The fetch reference binds runForPage on a new CrimeMysteryPageLoader.
        fragment.loadPaginatedSeriesOf(
            "Crime & Mystery",
            fragment.CrimeMystery,
            11,
            fetch = CrimeMysteryPageLoader()::runForPage
        )
    }
}
