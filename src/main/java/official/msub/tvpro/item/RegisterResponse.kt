package official.msub.tvpro.item

/**
 * Answer of register: success is false when the email is already registered.
 */
data class RegisterResponse(val success: Boolean)
