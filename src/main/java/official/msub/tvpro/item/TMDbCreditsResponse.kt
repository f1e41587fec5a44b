package official.msub.tvpro.item

/**
 * TMDb credits of a movie or TV show; only the cast is read.
 */
data class TMDbCreditsResponse(val cast: List<Actor>)
