/*
 * Hands loadGenre the "Sci-fi & Fantasy" label, its own pagination state, 21 and a fresh fetcher.
 */
package app.genres.movies

class SciFiFantasyGenreLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        fragment.loadGenre("Sci-fi & Fantasy", fragment.sciFiPaginationState, 21, SciFiFantasyPageFetcher())
    }
}
