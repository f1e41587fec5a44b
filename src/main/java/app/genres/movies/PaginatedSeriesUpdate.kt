/*
 * Applies one fetched page by adding its items as a row titled with the total count, then either
 * advancing the shared pagination state or marking it finished.
 */
package app.genres.movies

import official.msub.tvpro.item.PaginatedSeries
import official.msub.tvpro.item.PaginationState

class PaginatedSeriesUpdate(
    private val fragment: GenresSeriesFragment,
    private val series: PaginatedSeries,
    private val title: String,
    private val index: Int,
    private val state: PaginationState
) {
    fun run() {
        fragment.addSeriesRowOf(series.data, "$title (${series.total})", index)
        // The page number advances only while pages remain; for example, page 3 of 3 sets
        // isLastPage instead.
        if (series.current_page < series.totalPages) {
            state.currentPage++
        } else {
            state.isLastPage = true
        }
    }
}
