package official.msub.tvpro.item

import com.google.gson.annotations.SerializedName

/**
 * A TMDb person (search/person, person/popular) or cast member (credits). TMDb names the picture
 * path profile_path; it is relative to the TMDb image base.
 */
data class Actor(val id: Int, val name: String?, @SerializedName("profile_path") val profilePath: String?)
