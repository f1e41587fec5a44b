/*
 * Hands the Action & Adventure series load to the fragment's paginated loader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class ActionAdventureLoader(private val fragment: GenresSeriesFragment) {

    suspend fun load(scope: CoroutineScope) {
        // Each call binds fetch to a new page loader.
        fragment.loadPaginatedSeriesOf(
            "Action & Adventure",
            fragment.actionAdventure,
            10,
            fetch = ActionAdventurePageLoader()::runForPage
        )
    }
}
