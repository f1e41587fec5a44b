/*
 * Hands the fragment's new-episodes pagination state, index 0 and NewEpisodesPageFetch to its
 * paginated loader.
 */
package app.genres.movies

class NewEpisodesLoad(private val fragment: GenresSeriesFragment) {
    suspend fun run() {
        val state = fragment.getNewEpisodes()
        fragment.loadPaginatedSeriesOf("New Episodes", state, 0, NewEpisodesPageFetch()::runForPage)
    }
}
