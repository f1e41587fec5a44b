package official.msub.tvpro.item

/**
 * One entry of an editor collection: either a movie or a series.
 */
data class Collection(val movies: Movie?, val series: Series?)
