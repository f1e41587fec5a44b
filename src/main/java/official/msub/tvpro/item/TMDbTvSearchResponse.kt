package official.msub.tvpro.item

/**
 * TMDb search/tv answer; only the ids of the hits are read.
 */
data class TMDbTvSearchResponse(val results: List<Result>) {
    /**
     * Gson fills only the id; other fields of each hit are skipped.
     */
    data class Result(val id: Int)
}
