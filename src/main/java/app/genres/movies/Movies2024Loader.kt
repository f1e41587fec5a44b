/*
 * Uses createPaginationState rather than the English variant, then awaits loadPages with "2024
 * Movies", that state, 7 and a Movies2024PageLoader.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope

class Movies2024Loader(private val fragment: GenresMovieFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = GenresMovieFragment.createPaginationState(fragment)
        GenresMovieFragment.loadPages(fragment, "2024 Movies", state, 7, Movies2024PageLoader())
    }
}
