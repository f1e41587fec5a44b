package official.msub.tvpro.item

/**
 * An error report sent to tv/log-error. user_id and email come from the jwt claims; screen is
 * left out by the reporter.
 */
data class ErrorLogData(
    val message: String,
    val device_info: String,
    val stack_trace: String?,
    val user_id: String?,
    val email: String?,
    val account_info: String?,
    val app_version: String?,
    val screen: String? = null,
    val timestamp: String
)
