/*
 * Asks the fragment to load the "2025 Movies" section, using the fragment's own 2025 pagination
 * state.
 */
package app.genres.movies

class Movies2025Section(private val fragment: GenresMovieFragment) {
    suspend operator fun invoke() {
        fragment.loadSection(
            title = "2025 Movies",
            state = fragment.movies2025PaginationState,
            marker = 6,
            pageLoader = Movies2025PageLoader()::loadPage
        )
    }
}
