/*
 * Asks the fragment to load the "2026 Movies" section, using the fragment's own 2026 pagination
 * state.
 */
package app.genres.movies

class Movies2026Section(private val fragment: GenresMovieFragment) {
    suspend operator fun invoke() {
        fragment.loadSection(
            title = "2026 Movies",
            state = fragment.movies2026PaginationState,
            marker = 5,
            pageLoader = Movies2026PageLoader()::loadPage
        )
    }
}
