/*
 * Maps a side-menu row to a page fragment by matching the Row's header name against seventeen
 * fixed labels, so a header renamed where the rows are built must also be renamed here.
 */
package app.genres.movies

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.Row

/**
 * Makes the page DataFragment shows for one of its side-menu PageRows, chosen by the row's header
 * name. Each page provides the MainFragmentAdapter BrowseSupportFragment asks for.
 */
class PageFragmentFactory : BrowseSupportFragment.FragmentFactory<Fragment>() {

    /**
     * Each call builds a new fragment instance; a null or non-Row argument fails the cast.
     */
    override fun createFragment(row: Any?): Fragment {
        // Matching is exact and case-sensitive. "Grid Movies" gives GridMoviesFragment, while
        // "grid movies" or an unlisted name reaches else and throws.
        return when ((row as Row).headerItem.name) {
            "Recent" -> RecentFragment()
            "Favourite" -> FavFragment()
            "Football" -> FootballFragment()
            "Football Replay" -> FootballReplayFragment()
            "Highlights" -> HighLightFragment()
            "Tv Channel" -> TvChannelFragment()
            "Genres Movies" -> GenresMovieFragment()
            "Genres Series" -> GenresSeriesFragment()
            "Trending Movies" -> TrendingMoviesFragment()
            "Trending Series" -> TrendingSeriesFragment()
            "Oscar Movies" -> OscarMoviesFragment()
            "Grid Movies" -> GridMoviesFragment()
            "Grid Series" -> GridSeriesFragment()
            "Actors" -> PopularActorFragment()
            "Editor Choose" -> EditorChooseFragment()
            "Reseller" -> ResellerFragment()
            "Adult" -> AdultFragment()
            else -> throw IllegalArgumentException("No page for row ${row.headerItem.name}")
        }
    }
}
