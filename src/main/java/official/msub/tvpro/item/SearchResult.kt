package official.msub.tvpro.item

/**
 * Movies and series whose titles match the search text.
 */
data class SearchResult(val movies: List<Movie>, val series: List<Series>)
