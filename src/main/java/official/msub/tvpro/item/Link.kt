package official.msub.tvpro.item

/**
 * Live link of a TV channel (encoded); message explains a refusal.
 */
data class Link(val success: Boolean?, val link: String?, val message: String?)
