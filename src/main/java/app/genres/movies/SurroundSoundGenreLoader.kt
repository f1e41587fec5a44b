/*
 * Hands loadGenre the "Surround Sound Movies" label, its own pagination state, 2 and a fresh
 * fetcher.
 */
package app.genres.movies

class SurroundSoundGenreLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        fragment.loadGenre("Surround Sound Movies", fragment.surroundPaginationState, 2, SurroundSoundPageFetcher())
    }
}
