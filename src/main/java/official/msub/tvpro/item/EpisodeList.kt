package official.msub.tvpro.item

/**
 * An episode of one server's episode list, with its stream link encoded as LinkEncryptor decodes
 * it.
 */
data class EpisodeList(val id: Int, val episodename: String, val stream: String)
