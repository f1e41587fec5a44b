/*
 * Fills a GridSeriesFragment with sixteen series sections. Each PaginatedSeries value passes its
 * data and total to addRow under a fixed title. After the last row, the fragment's rowsAdapter is
 * set and the progress HUD is dismissed. All sections are required constructor arguments.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope
import official.msub.tvpro.item.PaginatedSeries

/**
 * Coroutine for loading series rows
 */
class GridSeriesRowsCoroutine(
    private val fragment: GridSeriesFragment,
    private val newEpisodes: PaginatedSeries,
    private val recentlyAdded: PaginatedSeries,
    private val ongoing: PaginatedSeries,
    private val varietyShows: PaginatedSeries,
    private val newSeason: PaginatedSeries,
    private val english: PaginatedSeries,
    private val korea: PaginatedSeries,
    private val chinese: PaginatedSeries,
    private val thai: PaginatedSeries,
    private val india: PaginatedSeries,
    private val actionAdventure: PaginatedSeries,
    private val crimeMystery: PaginatedSeries,
    private val comedyRomance: PaginatedSeries,
    private val scifiFantasy: PaginatedSeries,
    private val horrorThriller: PaginatedSeries,
    private val animeAnimation: PaginatedSeries
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The calls run in this fixed order: listing sections, then regions, then genres. Changing
        // a section means editing both the constructor and this sequence.
        fragment.addRow("New Episodes", newEpisodes.data, newEpisodes.total)
        fragment.addRow("Recently Added", recentlyAdded.data, recentlyAdded.total)
        fragment.addRow("Ongoing Series", ongoing.data, ongoing.total)
        fragment.addRow("Variety Shows", varietyShows.data, varietyShows.total)
        fragment.addRow("New Season", newSeason.data, newSeason.total)
        fragment.addRow("English Series", english.data, english.total)
        fragment.addRow("Korea Series", korea.data, korea.total)
        fragment.addRow("Chinese Series", chinese.data, chinese.total)
        fragment.addRow("Thai Series", thai.data, thai.total)
        fragment.addRow("India Series", india.data, india.total)
        fragment.addRow("Action & Adventure", actionAdventure.data, actionAdventure.total)
        fragment.addRow("Crime & Mystery", crimeMystery.data, crimeMystery.total)
        fragment.addRow("Comedy & Romance", comedyRomance.data, comedyRomance.total)
        fragment.addRow("Sci-fi & Fantasy", scifiFantasy.data, scifiFantasy.total)
        fragment.addRow("Horror & Thriller", horrorThriller.data, horrorThriller.total)
        fragment.addRow("Anime & Animation", animeAnimation.data, animeAnimation.total)
        
        // This is reached only after all sixteen addRow calls succeed.
        fragment.setAdapter(fragment.rowsAdapter)
        // The HUD stays up until the adapter is set. It is left showing if any earlier call
        // throws.
        fragment.progressHUD.dismiss()
    }
}
