/*
 * Starts the India movies load by handing the fragment's India pagination state and a
 * page-fetching function to loadGenre.
 */
package app.genres.movies

class IndiaMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        val state = fragment.indiaPaginationState()
        fragment.loadGenre(
            genreName = "India Movies",
            state = state,
            requestId = 11,
            pageFetcher = IndiaMoviesPageFetcher()::fetchPage
        )
    }
}
