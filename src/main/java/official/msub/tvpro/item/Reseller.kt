package official.msub.tvpro.item

/**
 * A reseller card of the reseller page: where to buy a VIP plan.
 */
data class Reseller(val name: String?, val phone: String?, val image: String?)
