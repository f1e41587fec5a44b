package official.msub.tvpro.item

/**
 * message is the stored resume position, in minutes (0 when none is stored).
 */
data class ResumeResponse(val message: Int)
