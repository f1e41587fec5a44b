/*
 * Starts the Japan movies load by handing the fragment's Japan pagination state and a
 * page-fetching function to loadGenre.
 */
package app.genres.movies

class JapanMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        val state = fragment.japanPaginationState()
        fragment.loadGenre(
            genreName = "Japan Movies",
            state = state,
            requestId = 13,
            pageFetcher = JapanMoviesPageFetcher()::fetchPage
        )
    }
}
