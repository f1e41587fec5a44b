package official.msub.tvpro.item

/**
 * A finished football match with its replay stream (encoded).
 */
data class Replay(
    val home: String?,
    val away: String?,
    val hscore: String?,
    val ascore: String?,
    val hflag: String?,
    val aflag: String?,
    val league: String,
    val date: String?,
    val stream: String?
)
