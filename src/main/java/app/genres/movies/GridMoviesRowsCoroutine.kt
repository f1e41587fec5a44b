/*
 * Fills a GridMoviesFragment with its movie sections once all twenty-five PaginatedMovies values
 * are in hand. Each value's data and total go to the fragment's addRow under a fixed title. After
 * that, the fragment's rowsAdapter is set and the progress HUD is dismissed. Every section is a
 * non-null constructor argument, so all of them must exist before any row is added.
 */
package app.genres.movies

import kotlinx.coroutines.CoroutineScope
import official.msub.tvpro.item.PaginatedMovies

/**
 * Coroutine for loading movie rows
 */
class GridMoviesRowsCoroutine(
    private val fragment: GridMoviesFragment,
    private val recentlyAdded: PaginatedMovies,
    private val fourK: PaginatedMovies,
    private val surround: PaginatedMovies,
    private val hq: PaginatedMovies,
    private val recommend: PaginatedMovies,
    private val year2026: PaginatedMovies,
    private val year2025: PaginatedMovies,
    private val year2024: PaginatedMovies,
    private val english: PaginatedMovies,
    private val korea: PaginatedMovies,
    private val chinese: PaginatedMovies,
    private val india: PaginatedMovies,
    private val thai: PaginatedMovies,
    private val japan: PaginatedMovies,
    private val indo: PaginatedMovies,
    private val malay: PaginatedMovies,
    private val philippines: PaginatedMovies,
    private val actionAdventure: PaginatedMovies,
    private val crimeMystery: PaginatedMovies,
    private val comedyRomance: PaginatedMovies,
    private val animation: PaginatedMovies,
    private val scifiFantasy: PaginatedMovies,
    private val horrorThriller: PaginatedMovies,
    private val biographyDrama: PaginatedMovies,
    private val warHistory: PaginatedMovies
) {
    /**
     * As an operator, invoke lets a caller run it as GridMoviesRowsCoroutine(...)(scope) right
     * after construction.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The calls run in this fixed order: listing sections, then years, regions and genres.
        // Adding, removing or moving a section means editing both the constructor and this
        // sequence.
        fragment.addRow("Recently Added", recentlyAdded.data, recentlyAdded.total)
        fragment.addRow("4K Movies", fourK.data, fourK.total)
        fragment.addRow("Surround Movies", surround.data, surround.total)
        fragment.addRow("HQ Movies", hq.data, hq.total)
        fragment.addRow("Recommend Movies", recommend.data, recommend.total)
        fragment.addRow("2026 Movies", year2026.data, year2026.total)
        fragment.addRow("2025 Movies", year2025.data, year2025.total)
        fragment.addRow("2024 Movies", year2024.data, year2024.total)
        fragment.addRow("English Movies", english.data, english.total)
        fragment.addRow("Korea Movies", korea.data, korea.total)
        fragment.addRow("Chinese Movies", chinese.data, chinese.total)
        fragment.addRow("India Movies", india.data, india.total)
        fragment.addRow("Thai Movies", thai.data, thai.total)
        fragment.addRow("Japan Movies", japan.data, japan.total)
        fragment.addRow("Indo Movies", indo.data, indo.total)
        fragment.addRow("Malay Movies", malay.data, malay.total)
        fragment.addRow("Philippines Movies", philippines.data, philippines.total)
        fragment.addRow("Action & Adventure", actionAdventure.data, actionAdventure.total)
        fragment.addRow("Crime & Mystery", crimeMystery.data, crimeMystery.total)
        fragment.addRow("Comedy & Romance", comedyRomance.data, comedyRomance.total)
        fragment.addRow("Animation", animation.data, animation.total)
        fragment.addRow("Sci-fi & Fantasy", scifiFantasy.data, scifiFantasy.total)
        fragment.addRow("Horror & Thriller", horrorThriller.data, horrorThriller.total)
        fragment.addRow("Biography & Drama", biographyDrama.data, biographyDrama.total)
        fragment.addRow("War & History", warHistory.data, warHistory.total)
        
        // This runs only after every addRow call has returned, so whatever those calls change is
        // already in place when the fragment receives rowsAdapter.
        fragment.setAdapter(fragment.rowsAdapter)
        // The HUD is dismissed last, so it stays visible while rows are built. If any addRow or
        // setAdapter call throws, this line is never reached and the HUD stays on screen.
        fragment.progressHUD.dismiss()
    }
}
