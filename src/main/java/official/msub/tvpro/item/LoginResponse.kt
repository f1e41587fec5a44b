package official.msub.tvpro.item

/**
 * Answer of login and getUserInfo. login carries the token; getUserInfo carries the user.
 */
data class LoginResponse(val success: Boolean, val token: String?, val user: User?) {

    /**
     * end_date is "dd-MM-yyyy" (DateUtils.getDaysRemaining parses it); plan is the raw plan name
     * that LinkEncryptor.normalizePlan turns into the shown one.
     */
    data class User(
        val userid: String,
        val username: String?,
        val plan: String?,
        val end_date: String,
        val profile_image: String?
    )
}
