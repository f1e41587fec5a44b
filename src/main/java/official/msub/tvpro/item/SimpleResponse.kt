package official.msub.tvpro.item

/**
 * A yes/no answer, e.g. whether an item is (now) a favourite.
 */
data class SimpleResponse(val success: Boolean)
