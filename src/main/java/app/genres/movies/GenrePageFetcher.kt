package app.genres.movies

import official.msub.tvpro.item.PaginatedMovies

/**
 * Fetches one page of a genre's movies for GenresMovieFragment.loadGenre.
 */
interface GenrePageFetcher {
    /**
     * Implementations may return null, and callers must handle a page without content.
     */
    suspend fun loadPage(page: Int): PaginatedMovies?
}
