/*
 * Creates an English pagination state for the fragment, then awaits loadPages with the "English
 * Movies" title, that state, 8 and an EnglishMoviesPageLoader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class EnglishMoviesLoader(private val fragment: GenresMovieFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = GenresMovieFragment.createEnglishPaginationState(fragment)
        GenresMovieFragment.loadPages(fragment, "English Movies", state, 8, EnglishMoviesPageLoader())
    }
}
