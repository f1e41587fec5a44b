/*
 * Fills the Chinese series row through the shared paginated loader, using the fragment's own
 * chineseSeriesState.
 */
package app.genres.movies

import api.ApiClient
import official.msub.tvpro.item.PaginatedSeries

internal suspend fun GenresSeriesFragment.chineseSeriesLoad() {
    val state = this.chineseSeriesState
    // Maps a page number to one API request for that page.
    val apiCall: suspend (Int) -> PaginatedSeries = { pageNumber ->
        ApiClient.getApiService().getChineseSeries(pageNumber)
    }
    loadPaginatedSeriesOf(
        rowTitle = "Chinese Series",
        state = state,
        genreId = 7,
        fetch = apiCall
    )
}
