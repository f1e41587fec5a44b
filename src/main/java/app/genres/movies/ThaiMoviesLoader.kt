/*
 * Starts the Thai movies load by handing the fragment's Thai pagination state and a page-fetching
 * function to loadGenre.
 */
package app.genres.movies

class ThaiMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        val state = fragment.thaiPaginationState()
        fragment.loadGenre(
            genreName = "Thai Movies",
            state = state,
            requestId = 12,
            pageFetcher = ThaiMoviesPageFetcher()::fetchPage
        )
    }
}
