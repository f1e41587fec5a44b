/*
 * Starts the Indo movies load by handing the fragment's Indo pagination state and a page-fetching
 * function to loadGenre.
 */
package app.genres.movies

class IndoMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        val state = fragment.indoPaginationState()
        fragment.loadGenre(
            genreName = "Indo Movies",
            state = state,
            requestId = 14,
            pageFetcher = IndoMoviesPageFetcher()::fetchPage
        )
    }
}
