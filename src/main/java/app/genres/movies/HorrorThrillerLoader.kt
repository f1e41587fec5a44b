/*
 * Loads the Horror & Thriller series through the fragment's paginated loader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class HorrorThrillerLoader(private val fragment: GenresSeriesFragment) {

    suspend fun load(scope: CoroutineScope) {
        // The fetch reference binds runForPage on a new HorrorThrillerPageLoader.
        fragment.loadPaginatedSeriesOf(
            "Horror & Thriller",
            fragment.HorrorThriller,
            14,
            fetch = HorrorThrillerPageLoader()::runForPage
        )
    }
}
