/*
 * Builds a leanback page of movie rows, each fetched page by page as the user browses. Each row
 * pairs a title, a PaginationState and a page fetcher, and its position in the rows list becomes
 * its header id. When the view is created, the first page of every row is fetched in order on the
 * IO dispatcher, and the results are applied on the main thread. Later, selecting a card near a
 * row's end fetches that row's next page through the same loadGenre path. A row's PaginationState
 * is shared by every loader that uses it, and clicking a movie opens its detail screen.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.MoviePresenter
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.PaginatedMovies
import official.msub.tvpro.item.PaginationState
import official.msub.tvpro.ui.MovieDetailActivity

class GenresMovieFragment : RowsSupportFragment() {

    /**
     * Each state lives as long as the fragment and is shared by every loader that names it, so,
     * for example, loadPhilippinesMovies and the rows entry for that title both check the same
     * isLoading and isLastPage flags.
     */
    private val philippinesState = PaginationState()
    private val actionAdventureState = PaginationState()
    private val crimeMysteryState = PaginationState()
    private val fourKState = PaginationState()
    private val comedyRomanceState = PaginationState()
    private val animationState = PaginationState()

    /**
     * These loaders fetch through ApiClient rather than through the row fetchers, but pass the
     * row's position in rows as the id (16 here), so their pages go into the same ListRow.
     */
    suspend fun loadPhilippinesMovies() =
        loadMovies("Philippines Movies", philippinesState, 16) { ApiClient.getApiService().getPhilippinesMovies(it) }

    suspend fun loadActionAdventureMovies() =
        loadMovies("Action & Adventure", actionAdventureState, 17) { ApiClient.getApiService().getActionMovies(it) }

    suspend fun loadCrimeMysteryMovies() =
        loadMovies("Crime & Mystery", crimeMysteryState, 18) { ApiClient.getApiService().getCrimeMovies(it) }

    suspend fun loadFourKMovies() =
        loadMovies("4K Movies", fourKState, 1) { ApiClient.getApiService().get4kMovies(it) }

    suspend fun loadComedyRomanceMovies() =
        loadMovies("Comedy & Romance", comedyRomanceState, 19) { ApiClient.getApiService().getComedyMovies(it) }

    suspend fun loadAnimationMovies() =
        loadMovies("Animation", animationState, 20) { ApiClient.getApiService().getAnimationMovies(it) }

    /**
     * Created in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var progressHUD: KProgressHUD

    // The other rows' states, under the names their loaders read them by.
    private val recentState = PaginationState()
    val surroundPaginationState = PaginationState()
    val hqPaginationState = PaginationState()
    val recommendPaginationState = PaginationState()
    val movies2026PaginationState = PaginationState()
    val movies2025PaginationState = PaginationState()
    private val movies2024State = PaginationState()
    private val englishState = PaginationState()
    private val koreaState = PaginationState()
    private val chinaState = PaginationState()
    private val indiaState = PaginationState()
    private val thaiState = PaginationState()
    private val japanState = PaginationState()
    private val indoState = PaginationState()
    private val malayState = PaginationState()
    val sciFiPaginationState = PaginationState()
    val horrorPaginationState = PaginationState()
    val biographyPaginationState = PaginationState()
    val warPaginationState = PaginationState()

    /**
     * These give outside code access to states that are otherwise private.
     */
    fun recentPaginationState() = recentState
    fun koreaPaginationState() = koreaState
    fun chinaPaginationState() = chinaState
    fun indiaPaginationState() = indiaState
    fun thaiPaginationState() = thaiState
    fun japanPaginationState() = japanState
    fun indoPaginationState() = indoState
    fun malayPaginationState() = malayState

    /** One row of the page: its title, its state and the fetcher of one of its pages. */
    private class GenreRow(
        val title: String,
        val state: PaginationState,
        val fetch: suspend (Int) -> PaginatedMovies?
    )

    /**
     * The rows in the loaders' row order; a row's position here is its row index (header id).
     * Each row's page fetcher is named after the row (RecentlyAddedMoviesRowFetcher ...).
     */
    private val rows = listOf(
        GenreRow("Recently Added", recentState, RecentlyAddedMoviesRowFetcher()::fetchPage),
        GenreRow("4K Movies", fourKState, FourKMoviesRowFetcher()::fetchPage),
        GenreRow("Surround Sound Movies", surroundPaginationState, SurroundSoundMoviesRowFetcher()::fetchPage),
        GenreRow("HQ Movie", hqPaginationState, HqMoviesRowFetcher()::fetchPage),
        GenreRow("Recommend Movies", recommendPaginationState, RecommendMoviesRowFetcher()::fetchPage),
        GenreRow("2026 Movies", movies2026PaginationState, Movies2026RowFetcher()::fetchPage),
        GenreRow("2025 Movies", movies2025PaginationState, Movies2025RowFetcher()::fetchPage),
        GenreRow("2024 Movies", movies2024State, Movies2024RowFetcher()::fetchPage),
        GenreRow("English Movies", englishState, EnglishMoviesRowFetcher()),
        GenreRow("Korea Movies", koreaState, KoreaMoviesRowFetcher()),
        GenreRow("Chinese Movies", chinaState, ChineseMoviesRowFetcher()),
        GenreRow("India Movies", indiaState, IndiaMoviesRowFetcher()),
        GenreRow("Thai Movies", thaiState, ThaiMoviesRowFetcher()),
        GenreRow("Japan Movies", japanState, JapanMoviesRowFetcher()),
        GenreRow("Indo Movies", indoState, IndoMoviesRowFetcher()),
        GenreRow("Malay Movies", malayState, MalayMoviesRowFetcher()),
        GenreRow("Philippines Movies", philippinesState, PhilippinesMoviesRowFetcher()::fetchPage),
        GenreRow("Action & Adventure", actionAdventureState, ActionAdventureMoviesRowFetcher()::fetchPage),
        GenreRow("Crime & Mystery", crimeMysteryState, CrimeMysteryMoviesRowFetcher()::fetchPage),
        GenreRow("Comedy & Romance", comedyRomanceState, ComedyRomanceMoviesRowFetcher()::fetchPage),
        GenreRow("Animation", animationState, AnimationMoviesRowFetcher()::fetchPage),
        GenreRow("Sci-fi & Fantasy", sciFiPaginationState, SciFiFantasyMoviesRowFetcher()::fetchPage),
        GenreRow("Horror & Thriller", horrorPaginationState, HorrorThrillerMoviesRowFetcher()::fetchPage),
        GenreRow("Biography & Drama", biographyPaginationState, BiographyDramaMoviesRowFetcher()::fetchPage),
        GenreRow("War & History", warPaginationState, WarHistoryMoviesRowFetcher()::fetchPage)
    )

    companion object {
        // These reach into a given fragment's private states, and loadPages is a route into
        // loadGenre that does not need an instance method call.
        fun createPaginationState(fragment: GenresMovieFragment) = fragment.movies2024State

        fun createEnglishPaginationState(fragment: GenresMovieFragment) = fragment.englishState

        suspend fun loadPages(
            fragment: GenresMovieFragment,
            title: String,
            state: PaginationState,
            index: Int,
            pageLoader: suspend (Int) -> PaginatedMovies?
        ) = fragment.loadGenre(title, state, index, pageLoader)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The rows adapter is built here, before the view exists, so the loads started in
        // onViewCreated can add rows to it.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Selection events, not scrolling, drive paging.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, row -> loadNextPage(item, row) }
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Movie) {
                // The id is passed as a String under the key "id".
                startActivity(Intent(context, MovieDetailActivity::class.java).putExtra("id", item.id.toString()))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Movies Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // The rows load one after another, so they are added in row order; the adapter is set
        // once all first pages are in.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Each loadMovies call suspends until its row is done, so rows are fetched one at a
            // time, and forEachIndexed supplies the header id.
            rows.forEachIndexed { index, row -> loadMovies(row.title, row.state, index, row.fetch) }
            withContext(Dispatchers.Main) {
                // This runs after every row has been attempted, including rows whose fetch failed
                // or returned null.
                GenresRowsRefresher(this@GenresMovieFragment).refresh()
            }
        }
    }

    // Loads a row's next page when the selection reaches its third card from the end.
    private fun loadNextPage(item: Any?, row: Any?) {
        if (item !is Movie || row !is ListRow) return
        val adapter = row.adapter as ArrayObjectAdapter
        // For a row holding 20 cards, only selecting position 17 triggers a load; once the next
        // page is appended, the trigger moves to the new third-from-last card.
        if (adapter.indexOf(item) != adapter.size() - 3) return
        // The header id equals the row's position in rows, so it maps back to the row's state and
        // fetcher, and an id outside rows is ignored.
        val index = row.headerItem.id.toInt()
        val genreRow = rows.getOrNull(index) ?: return
        // The load is tied to the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            loadMovies(genreRow.title, genreRow.state, index, genreRow.fetch)
        }
    }

    /**
     * These overloads all forward to the lambda form of loadGenre, and the GenrePageFetcher form
     * adapts its loadPage to that same shape.
     */
    private suspend fun loadMovies(title: String, state: PaginationState, index: Int, fetch: suspend (Int) -> PaginatedMovies?) =
        loadGenre(title, state, index, fetch)

    suspend fun loadPaginatedMovies(title: String, state: PaginationState, index: Int, fetch: suspend (Int) -> PaginatedMovies?) =
        loadGenre(title, state, index, fetch)

    suspend fun loadSection(title: String, state: PaginationState, marker: Int, pageLoader: suspend (Int) -> PaginatedMovies?) =
        loadGenre(title, state, marker, pageLoader)

    suspend fun loadGenre(genreName: String, state: PaginationState, requestId: Int, pageFetcher: GenrePageFetcher) =
        loadGenre(genreName, state, requestId, pageFetcher::loadPage)

    /**
     * Fetches the row's next page (state.currentPage) and appends it to row [requestId]; one
     * request at a time per row and none after its last page. A failure shows the connection
     * error and leaves the page to be asked again.
     */
    suspend fun loadGenre(
        genreName: String,
        state: PaginationState,
        requestId: Int,
        pageFetcher: suspend (Int) -> PaginatedMovies?
    ) {
        // A row that is already loading or has reached its last page is skipped silently, so
        // repeated selection events do not stack requests.
        if (state.isLoading || state.isLastPage) return
        state.isLoading = true
        try {
            // currentPage and isLastPage are read here but not changed by this method.
            val movies = pageFetcher(state.currentPage)
            withContext(Dispatchers.Main) {
                // A null page is dropped with no error shown, and because the state was not
                // touched, the same page is requested on the next trigger.
                if (movies != null) {
                    PaginatedMoviesLoader(this@GenresMovieFragment, movies, genreName, requestId, state).invoke()
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // Any exception from the fetch lands here, and the row keeps its current page.
                GenresNoInternetErrorShower(this@GenresMovieFragment).show()
            }
        } finally {
            // Clearing the flag in finally lets a row retry after a failure; without it, that row
            // would never load again.
            state.isLoading = false
        }
    }

    /** Appends [movies] to the row whose header id is [index], adding that row first if needed. */
    fun addMoviesToGrid(movies: List<Movie>, title: String, index: Int) {
        // Rows are found by header id rather than by position in rowsAdapter, because the two can
        // differ; for example, if row 2's first page fails, rows 0, 1, 3 and so on are added, and
        // row 2 is appended after them when it finally loads.
        val row = rowsAdapter.unmodifiableList<Any>().firstOrNull { it is ListRow && it.headerItem.id == index.toLong() }
        // A row that is missing gets a new MoviePresenter adapter and is appended at the end of
        // rowsAdapter.
        val listRowAdapter = (row as ListRow?)?.adapter as ArrayObjectAdapter?
            ?: ArrayObjectAdapter(MoviePresenter()).also { rowsAdapter.add(ListRow(HeaderItem(index.toLong(), title), it)) }
        // New movies are added after the existing cards, so earlier pages keep their positions.
        listRowAdapter.addAll(listRowAdapter.size(), movies)
    }

}
