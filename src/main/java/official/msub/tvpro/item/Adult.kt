package official.msub.tvpro.item

/**
 * An item of the adult page, with its stream link (encoded).
 */
data class Adult(
    val movietitle: String?,
    val moviegenres: String,
    val movieyear: String?,
    val image: String?,
    val stream: String?
)
