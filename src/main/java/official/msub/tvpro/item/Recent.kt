package official.msub.tvpro.item

/**
 * The user's recent (or favourite) movies and series.
 */
data class Recent(val movies: List<Movie>, val series: List<Series>)
