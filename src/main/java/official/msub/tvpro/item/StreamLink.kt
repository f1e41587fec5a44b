package official.msub.tvpro.item

/**
 * Stream links of a movie or episode, each encoded as LinkEncryptor decodes it. success is false
 * when the account may not stream; vbackup3 and vbackup4 may be missing or blank.
 */
data class StreamLink(
    val success: Boolean,
    val vstream: String?,
    val vbackup: String?,
    val freemium: String?,
    val vbackup3: String?,
    val vbackup4: String?
)
