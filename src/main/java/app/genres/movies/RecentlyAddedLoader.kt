/*
 * Loads a Recently Added page through the fragment, passing its recent pagination state, position
 * 0 and the all-movies fetcher.
 */
package app.genres.movies

class RecentlyAddedLoader(private val fragment: GenresMovieFragment) {
    suspend operator fun invoke() {
        val state = fragment.recentPaginationState()
        fragment.loadPaginatedMovies("Recently Added", state, 0, RecentlyAddedPageFetcher()::fetchPage)
    }
}
