/*
 * Loads the Comedy & Romance series through the fragment's paginated loader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class ComedyRomanceLoader(private val fragment: GenresSeriesFragment)  {

    suspend fun load(scope: CoroutineScope) {
        // The fetch reference binds runForPage on a new ComedyRomancePageLoader.
        fragment.loadPaginatedSeriesOf(
            "Comedy & Romance",
            fragment.ComedyRomance,
            12,
            fetch = ComedyRomancePageLoader()::runForPage
        )
    }
}
