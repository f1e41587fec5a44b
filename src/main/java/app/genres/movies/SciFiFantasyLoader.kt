/*
 * Loads the Sci-fi & Fantasy series through the fragment's paginated loader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class SciFiFantasyLoader(private val fragment: GenresSeriesFragment) {

    suspend fun load(scope: CoroutineScope) {
        // The fetch reference binds runForPage on a new SciFiFantasyPageLoader.
        fragment.loadPaginatedSeriesOf(
            "Sci-fi & Fantasy",
            fragment.SciFiFantasy,
            13,
            fetch = SciFiFantasyPageLoader()::runForPage
        )
    }
}
