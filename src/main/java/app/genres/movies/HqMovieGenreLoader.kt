/*
 * Hands loadGenre the "HQ Movie" label, its own pagination state, 3 and a fresh fetcher.
 */
package app.genres.movies

class HqMovieGenreLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        fragment.loadGenre("HQ Movie", fragment.hqPaginationState, 3, HqMoviePageFetcher())
    }
}
