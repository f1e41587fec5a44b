/*
 * Adds one fetched page of movies to the fragment's grid, then either advances the shared
 * pagination state or marks it finished.
 */
package app.genres.movies

import official.msub.tvpro.item.PaginatedMovies
import official.msub.tvpro.item.PaginationState

class PaginatedMoviesLoader(
    private val fragment: GenresMovieFragment,
    private val movies: PaginatedMovies,
    private val title: String,
    private val index: Int,
    private val state: PaginationState,
) {
    fun invoke() {
        // The title carries the server total, e.g. "Recently Added (42)".
        fragment.addMoviesToGrid(movies.data, title + " (" + movies.total + ")", index)
        // On page 2 of 3, currentPage goes up by one; on page 3 of 3, isLastPage is set.
        if (movies.current_page < movies.totalPages) {
            state.currentPage += 1
        } else {
            state.isLastPage = true
        }
    }
}
