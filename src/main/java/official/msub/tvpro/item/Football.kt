package official.msub.tvpro.item

/**
 * A live or upcoming football match: op plays op2. date is "dd-MM-yyyy" (DateUtil.isToday parses
 * it); its links come from getFlive with the id.
 */
data class Football(
    val id: Int,
    val op: String?,
    val op2: String?,
    val flag: String?,
    val flag2: String?,
    val league: String,
    val date: String,
    val time: String?
)
