package official.msub.tvpro.item

/**
 * One season of a series. getSingleSeries fills episodes; list and page answers may leave it out.
 * seasonnumber 0 and 99 mean complete and ongoing (see SeasonFormatter).
 */
data class Series(
    val id: Int,
    val seriestitle: String?,
    val seriesyear: String,
    val seriesgenres: String?,
    val review: String?,
    val image: String?,
    val quality: String?,
    val language: String?,
    val seasonnumber: Int?,
    val episodenumber: Int,
    val translate: String?,
    val episodes: List<Episodes>?
)
