package official.msub.tvpro.item

/**
 * Answer of saveDevice: result is "ok" (already bound), "save" (newly bound), "limit" (plan's
 * device count full) or "error".
 */
data class DeviceSave(val result: String?)
