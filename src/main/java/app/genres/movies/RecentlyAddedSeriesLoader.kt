/*
 * Loads "Recently Added" through fragment.loadPaginatedSeriesOf, passing 1 and a new
 * PagedSeriesLoader object instead of a fetchPage reference like the other loaders.
 */
package app.genres.movies

/**
 * Chargeur pour "Recently Added".
 */
class RecentlyAddedSeriesLoader(private val fragment: GenresSeriesFragment) {
    suspend fun load() {
        fragment.loadPaginatedSeriesOf(
            "Recently Added",
            fragment.getRecentlyAdded(),
            1,
            PagedSeriesLoader()
        )
    }
}
