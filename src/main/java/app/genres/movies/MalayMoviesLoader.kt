/*
 * Starts the Malay movies load by handing the fragment's Malay pagination state and a
 * page-fetching function to loadGenre.
 */
package app.genres.movies

class MalayMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        val state = fragment.malayPaginationState()
        fragment.loadGenre(
            genreName = "Malay Movies",
            state = state,
            requestId = 15,
            pageFetcher = MalayMoviesPageFetcher()::fetchPage
        )
    }
}
