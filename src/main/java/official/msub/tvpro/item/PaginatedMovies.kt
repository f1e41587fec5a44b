package official.msub.tvpro.item

/**
 * One page of a movie list: data holds this page, total counts the whole list, and paging stops
 * once current_page reaches totalPages.
 */
data class PaginatedMovies(val current_page: Int, val totalPages: Int, val total: Int, val data: List<Movie>)
