/*
 * Loads a Korea Movies page through the fragment, passing its Korea pagination state, position 9
 * and the Korea page fetcher.
 */
package app.genres.movies

class KoreaMoviesLoader(private val fragment: GenresMovieFragment) {
    suspend operator fun invoke() {
        val state = fragment.koreaPaginationState()
        fragment.loadPaginatedMovies("Korea Movies", state, 9, KoreaMoviesPageFetcher()::fetchPage)
    }
}
