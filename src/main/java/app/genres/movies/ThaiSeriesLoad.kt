/*
 * Fills the Thai series row through the shared paginated loader, using the fragment's own
 * thaiSeriesState.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

internal suspend fun GenresSeriesFragment.thaiSeriesLoad() {
    val state = this.thaiSeriesState
    // Maps a page number to one Thai series API request.
    val apiCall: suspend (Int) -> PaginatedSeries = { pageNumber ->
        ApiClient.getApiService().getThaiSeries(pageNumber)
    }
    loadPaginatedSeriesOf(
        rowTitle = "Thai Series",
        state = state,
        genreId = 8,
        fetch = apiCall
    )
}
