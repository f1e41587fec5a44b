package official.msub.tvpro.item

/**
 * Movies and series an actor plays in, each as one page.
 */
data class ActorMediaResponse(val movies: PaginatedMovies?, val series: PaginatedSeries?)
