package official.msub.tvpro.item

/**
 * An episode as listed on the series detail screen; its link is asked for separately
 * (getEpisodeLink). A name containing "4K" puts it in the 4K row.
 */
data class Episodes(val id: Int, val episodename: String, val filesize: String?)
