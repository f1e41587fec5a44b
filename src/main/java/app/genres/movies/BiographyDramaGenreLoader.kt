/*
 * Hands loadGenre the "Biography & Drama" label, its own pagination state, 23 and a fresh fetcher.
 */
package app.genres.movies

class BiographyDramaGenreLoader(private val fragment: GenresMovieFragment) {
    suspend fun load() {
        fragment.loadGenre("Biography & Drama", fragment.biographyPaginationState, 23, BiographyDramaPageFetcher())
    }
}
