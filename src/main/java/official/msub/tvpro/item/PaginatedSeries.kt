package official.msub.tvpro.item

/**
 * One page of a series list, with the same paging fields as PaginatedMovies.
 */
data class PaginatedSeries(val current_page: Int, val totalPages: Int, val total: Int, val data: List<Series>)
