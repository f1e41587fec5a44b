/*
 * Hands loadGenre the "War & History" label, its own pagination state, 24 and a fresh fetcher.
 */
package app.genres.movies

class WarHistoryGenreLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        fragment.loadGenre("War & History", fragment.warPaginationState, 24, WarHistoryPageFetcher())
    }
}
