/*
 * Loads the Anime & Animation series through the fragment's paginated loader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class AnimeAnimationLoader(private val fragment: GenresSeriesFragment)  {

    suspend fun load(scope: CoroutineScope) {
        // A fresh AnimeAnimationPageLoader supplies each page through its bound runForPage.
        fragment.loadPaginatedSeriesOf(
            "Anime & Animation",
            fragment.AnimeAnimation,
            15,
            fetch = AnimeAnimationPageLoader()::runForPage
        )
    }
}
