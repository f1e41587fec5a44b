/*
 * Starts the Chinese movies load by handing the fragment's Chinese pagination state and a
 * page-fetching function to loadGenre.
 */
package app.genres.movies

class ChineseMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        val state = fragment.chinaPaginationState()
        fragment.loadGenre(
            genreName = "Chinese Movies",
            state = state,
            requestId = 10,
            pageFetcher = ChineseMoviesPageFetcher()::fetchPage
        )
    }
}
