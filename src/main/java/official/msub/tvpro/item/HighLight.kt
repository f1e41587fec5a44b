package official.msub.tvpro.item

/**
 * Highlights of a football match; hstream is the encoded highlight stream.
 */
data class HighLight(
    val home: String?,
    val away: String?,
    val hscore: String?,
    val ascore: String?,
    val hflag: String?,
    val aflag: String?,
    val league: String,
    val date: String?,
    val hstream: String?
)
