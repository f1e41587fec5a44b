package official.msub.tvpro.item

/**
 * A live TV channel; categories name the rows it appears in (Sport, Events ...). Gson also stores
 * it in the recent-channels preference.
 */
data class TvChannel(val id: Int, val channelname: String?, val image: String?, val categories: List<String>)
