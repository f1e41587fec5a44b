package official.msub.tvpro.item

/**
 * One movie of the catalogue, as the backend sends it in lists, pages and getSingleMovie.
 * movieyear stays text because callers parse it themselves (toIntOrNull); availableHq is 1 when an
 * HQ link exists.
 */
data class Movie(
    val id: Int,
    val movietitle: String?,
    val movieyear: String,
    val moviegenres: String?,
    val review: String?,
    val image: String?,
    val quality: String?,
    val audio: String?,
    val language: String?,
    val imdb: String?,
    val viewcount: Int,
    val censor: String?,
    val availableHq: Int?,
    val hqName: String?,
    val oscarReason: String?
)
