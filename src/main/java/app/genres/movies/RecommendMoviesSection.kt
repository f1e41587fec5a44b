/*
 * Asks the fragment to load the "Recommend Movies" section, using the fragment's recommendation
 * pagination state.
 */
package app.genres.movies

class RecommendMoviesSection(private val fragment: GenresMovieFragment) {
    suspend operator fun invoke() {
        fragment.loadSection(
            title = "Recommend Movies",
            state = fragment.recommendPaginationState,
            marker = 4,
            pageLoader = RecommendMoviesPageLoader()::loadPage
        )
    }
}
