package official.msub.tvpro.item

/**
 * Answer of check-version for the installed version name.
 */
data class AppVersionResponse(
    val latest_version: String?,
    val is_latest: Boolean,
    val show_update: Boolean,
    val force_update: Boolean,
    val release_notes: String?,
    val update_url: String?
)
