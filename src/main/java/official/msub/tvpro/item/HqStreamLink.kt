package official.msub.tvpro.item

/**
 * The three HQ server links of a movie, encoded as LinkEncryptor decodes them.
 */
data class HqStreamLink(val success: Boolean, val hqServer1: String?, val hqServer2: String?, val hqServer3: String?)
