/*
 * Hands loadGenre the "Horror & Thriller" label, its own pagination state, 22 and a fresh fetcher.
 */
package app.genres.movies

class HorrorThrillerGenreLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        fragment.loadGenre("Horror & Thriller", fragment.horrorPaginationState, 22, HorrorThrillerPageFetcher())
    }
}
