package official.msub.tvpro.item

import com.google.gson.annotations.SerializedName

/**
 * A page of TMDb people (search/person and person/popular).
 */
data class TMDbPersonSearchResponse(
    val page: Int,
    @SerializedName("total_pages") val totalPages: Int,
    val results: List<Actor>
)
