/*
 * Shows series as up to sixteen horizontal browse rows, one per category, each filled a page at a
 * time from its own fetcher. After the view is created and a short pause, getData shows a progress
 * overlay, loads the first page of every category one after another, then attaches the row list.
 * Moving the selection onto a row's third-to-last card loads that row's next page, and clicking a
 * card opens the series detail screen. Each category has its own PaginationState that blocks
 * overlapping loads and loads past the last page. Public getters and wrappers let other loaders
 * share those states and rows.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import app.series.SeriesCardPresenter
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.PaginatedSeries
import official.msub.tvpro.item.PaginationState
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.SeriesDetailActivity
import alerts.AlertDialogs
import alerts.AlertType
import official.msub.tvpro.util.FontLoader

class GenresSeriesFragment : RowsSupportFragment() {

    /**
     * Created in onCreate and filled while getData runs, but set as the fragment's adapter only
     * after every category has been tried.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Assigned in getData, so it is only usable after getData has run; the success path dismisses
     * it.
     */
    lateinit var progressHUD: KProgressHUD

    /**
     * One pagination state per category; the first load, the selection-triggered loads and the
     * public getters below all share these same objects.
     */
    private val recentlyAdded = PaginationState()
    private val newEpisodes = PaginationState()
    private val ongoingSeries = PaginationState()
    private val varietySeries = PaginationState()
    private val newSeason = PaginationState()
    private val englishSeries = PaginationState()
    private val koreaSeries = PaginationState()
    private val indiaSeries = PaginationState()
    private val thaiSeries = PaginationState()
    private val chineseSeries = PaginationState()
    val actionAdventure = PaginationState()
    private val crimeMystery = PaginationState()
    private val comedyRomance = PaginationState()
    private val sciFiFantasy = PaginationState()
    private val horrorThriller = PaginationState()
    private val animeAnimation = PaginationState()

    private fun getData() {
        // The overlay is cancellable, so the user can close it while the loads below keep running.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Series Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()
        // Tied to the view's lifecycle. Each loadPaginatedSeries call suspends until it finishes,
        // so the categories load one at a time and rows are created in call order.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The rowIndex passed with each category becomes its row's header id, which is how
                // later pages find the same row again.
                loadPaginatedSeries(
                    categoryTitle = "New Episodes",
                    paginationState = newEpisodes,
                    rowIndex = 0,
                    apiCall = ::fetchNewEpisodes
                )

                loadPaginatedSeries(
                    categoryTitle = "Recently Added",
                    paginationState = recentlyAdded,
                    rowIndex = 1,
                    apiCall = ::fetchRecentlyAdded
                )
                loadPaginatedSeries(
                    categoryTitle = "Ongoing Series",
                    paginationState = ongoingSeries,
                    rowIndex = 2,
                    apiCall = ::fetchOngoingSeries
                )
                loadPaginatedSeries(
                    categoryTitle = "Variety Shows",
                    paginationState = varietySeries,
                    rowIndex = 3,
                    apiCall = ::fetchVarietyShows
                )
                loadPaginatedSeries(
                    categoryTitle = "New Season",
                    paginationState = newSeason,
                    rowIndex = 4,
                    apiCall = ::fetchNewSeason
                )
                loadPaginatedSeries(
                    categoryTitle = "English Series",
                    paginationState = englishSeries,
                    rowIndex = 5,
                    apiCall = ::fetchEnglishSeries
                )
                loadPaginatedSeries(
                    categoryTitle = "Korea Series",
                    paginationState = koreaSeries,
                    rowIndex = 6,
                    apiCall = ::fetchKoreaSeries
                )
                loadPaginatedSeries(
                    categoryTitle = "Chinese Series",
                    paginationState = chineseSeries,
                    rowIndex = 7,
                    apiCall = ::fetchChineseSeries
                )
                loadPaginatedSeries(
                    categoryTitle = "Thai Series",
                    paginationState = thaiSeries,
                    rowIndex = 8,
                    apiCall = ::fetchThaiSeries
                )
                loadPaginatedSeries(
                    categoryTitle = "India Series",
                    paginationState = indiaSeries,
                    rowIndex = 9,
                    apiCall = ::fetchIndiaSeries
                )
                loadPaginatedSeries(
                    categoryTitle = "Action & Adventure",
                    paginationState = actionAdventure,
                    rowIndex = 10,
                    apiCall = ::fetchActionAdventure
                )
                loadPaginatedSeries(
                    categoryTitle = "Crime & Mystery",
                    paginationState = crimeMystery,
                    rowIndex = 11,
                    apiCall = ::fetchCrimeMystery
                )
                loadPaginatedSeries(
                    categoryTitle = "Comedy & Romance",
                    paginationState = comedyRomance,
                    rowIndex = 12,
                    apiCall = ::fetchComedyRomance
                )
                loadPaginatedSeries(
                    categoryTitle = "Sci-fi & Fantasy",
                    paginationState = sciFiFantasy,
                    rowIndex = 13,
                    apiCall = ::fetchSciFiFantasy
                )
                loadPaginatedSeries(
                    categoryTitle = "Horror & Thriller",
                    paginationState = horrorThriller,
                    rowIndex = 14,
                    apiCall = ::fetchHorrorThriller
                )
                loadPaginatedSeries(
                    categoryTitle = "Anime & Animation",
                    paginationState = animeAnimation,
                    rowIndex = 15,
                    apiCall = ::fetchAnimeAnimation
                )
                // Rows are built into rowsAdapter first and attached here, so the list shows all
                // loaded rows at once.
                withContext(Dispatchers.Main) {
                    adapter = rowsAdapter
                    progressHUD.dismiss()
                }
            } catch (e: Exception) {
                // Each category's load handles its own fetch errors. This catch only sees
                // exceptions that escape those handlers or the final attach step.
                withContext(Dispatchers.Main) {
                    showConnectionError()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here so that it exists before onViewCreated starts getData.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Fires on every selection change. loadNextPage filters these events down to the one card
        // that should trigger paging.
        onItemViewSelectedListener =
            OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
                loadNextPage(itemViewHolder, item, rowViewHolder, row)
            }

        onItemViewClickedListener =
            OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                onSeriesClicked(itemViewHolder, item, rowViewHolder, row)
            }
    }

    // Loads the next page of a row once the selection reaches the third-to-last item
    private fun loadNextPage(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // The adapter cast holds for rows made by updateSeriesRow, which always give a row an
        // ArrayObjectAdapter.
        if (item is Series && row is ListRow) {
            val adapter = row.adapter as ArrayObjectAdapter
            val totalSize = adapter.size()
            val threshold = 3
            val currentIndex = adapter.indexOf(item)

            // This uses equality, so only that exact position triggers a load. With 20 cards,
            // selecting index 17 loads more. After 20 more arrive, the trigger moves to index 37.
            // A row with fewer than three cards has a negative target, and no selection matches
            // it.
            if (currentIndex == totalSize - threshold) {
                // The branches run in order and the first header that contains the word wins,
                // ignoring case. Matching on a word still works once the header carries a count
                // suffix, as in "Korea Series (120)".
                val loaderJob: (suspend CoroutineScope.() -> Unit)? = when {
                    row.headerItem.name.contains("New Episodes", true) -> {
                        { loadPaginatedSeries("New Episodes", newEpisodes, 0, ::fetchNewEpisodes) }
                    }
                    row.headerItem.name.contains("Recently", true) -> {
                        { loadPaginatedSeries("Recently Added", recentlyAdded, 1, ::fetchRecentlyAdded) }
                    }
                    row.headerItem.name.contains("Ongoing", true) -> {
                        { loadPaginatedSeries("Ongoing Series", ongoingSeries, 2, ::fetchOngoingSeries) }
                    }
                    row.headerItem.name.contains("Variety", true) -> {
                        { loadPaginatedSeries("Variety Shows", varietySeries, 3, ::fetchVarietyShows) }
                    }
                    row.headerItem.name.contains("Season", true) -> {
                        { loadPaginatedSeries("New Season", newSeason, 4, ::fetchNewSeason) }
                    }
                    row.headerItem.name.contains("English", true) -> {
                        { loadPaginatedSeries("English Series", englishSeries, 5, ::fetchEnglishSeries) }
                    }
                    row.headerItem.name.contains("Korea", true) -> {
                        { loadPaginatedSeries("Korea Series", koreaSeries, 6, ::fetchKoreaSeries) }
                    }
                    row.headerItem.name.contains("Chinese", true) -> {
                        { loadPaginatedSeries("Chinese Series", chineseSeries, 7, ::fetchChineseSeries) }
                    }
                    row.headerItem.name.contains("Thai", true) -> {
                        { loadPaginatedSeries("Thai Series", thaiSeries, 8, ::fetchThaiSeries) }
                    }
                    row.headerItem.name.contains("India", true) -> {
                        { loadPaginatedSeries("India Series", indiaSeries, 9, ::fetchIndiaSeries) }
                    }
                    row.headerItem.name.contains("Action", true) -> {
                        { loadPaginatedSeries("Action & Adventure", actionAdventure, 10, ::fetchActionAdventure) }
                    }
                    row.headerItem.name.contains("Crime", true) -> {
                        { loadPaginatedSeries("Crime & Mystery", crimeMystery, 11, ::fetchCrimeMystery) }
                    }
                    row.headerItem.name.contains("Comedy", true) -> {
                        { loadPaginatedSeries("Comedy & Romance", comedyRomance, 12, ::fetchComedyRomance) }
                    }
                    row.headerItem.name.contains("Fantasy", true) -> {
                        { loadPaginatedSeries("Sci-fi & Fantasy", sciFiFantasy, 13, ::fetchSciFiFantasy) }
                    }
                    row.headerItem.name.contains("Horror", true) -> {
                        { loadPaginatedSeries("Horror & Thriller", horrorThriller, 14, ::fetchHorrorThriller) }
                    }
                    row.headerItem.name.contains("Anime", true) -> {
                        { loadPaginatedSeries("Anime & Animation", animeAnimation, 15, ::fetchAnimeAnimation) }
                    }
                    else -> null
                }

                if (loaderJob != null) {
                    // Started on the main thread, so the isLoading guard is checked and set before
                    // the next selection event; the suspending fetch itself runs off it.
                    viewLifecycleOwner.lifecycleScope.launch(block = loaderJob)
                }
            }
        }
    }

    /**
     * Fetches the state's current page, appends it to the row whose header id is rowIndex, then
     * advances the state. The guard and the flags make repeated calls harmless while a load is
     * running or after the last page.
     */
    private suspend fun loadPaginatedSeries(
        categoryTitle: String,
        paginationState: PaginationState,
        rowIndex: Int,
        apiCall: suspend (Int) -> PaginatedSeries
    ) {
        // Returning silently here is what stops fast scrolling from requesting the same page
        // twice, and stops any request once the last page is reached.
        if (paginationState.isLoading || paginationState.isLastPage) return

        paginationState.isLoading = true
        try {
            // The page number is read before it is incremented, so the first call asks for
            // whatever page PaginationState starts at.
            val response = apiCall(paginationState.currentPage)
            Log.d("DEBUG", "API Response: Current Page: ${response.current_page}, Total Pages: ${response.totalPages}")
            Log.d("Pagination", "Loading page: ${paginationState.currentPage}")

            // The row change and the state update both run on the main thread, and the page
            // counter only moves after the cards have been added.
            withContext(Dispatchers.Main) {
                updateSeriesRow(
                    series = response.data,
                    categoryTitle = "$categoryTitle (${response.total})",
                    rowIndex = rowIndex
                )
                paginationState.currentPage += 1
                // With totalPages 3, the response for page 3 reports current_page 3, so 3 >= 3
                // marks the row finished. Any later call then returns at the guard.
                paginationState.isLastPage = response.current_page >= response.totalPages
                if (paginationState.isLastPage || response.current_page >= response.totalPages) {
                    Log.d("Pagination", "Reached last page for $categoryTitle")
                    paginationState.isLastPage = true
                }
            }
        } catch (e: Exception) {
            // The page counter is not advanced on failure, so the next trigger for this row asks
            // for the same page again. The other categories in getData still load.
            Log.e("MovieBrowseFragment", "Error loading $categoryTitle: ${e.message}")
            withContext(Dispatchers.Main) {
            // The alert uses the activity, sits at the bottom of the screen, stays for 5000
            // milliseconds and uses the font loaded from the app resources.
            AlertDialogs.show(
                requireActivity(),
                "Error \u2639\ufe0f",
                "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a",
                AlertType.ERROR,
                Gravity.BOTTOM,
                5000,
                FontLoader.load(context = requireContext(), AppResources.ColorIds.alertFont)
            )
            }
        } finally {
            // Runs on success and on failure, so an error never leaves the row stuck in the
            // loading state.
            paginationState.isLoading = false
        }
    }

    private fun updateSeriesRow(
        series: List<Series>,
        categoryTitle: String,
        rowIndex: Int
    ) {
        // Assigned exactly once below: either the existing row's adapter or a new one.
        val listRowAdapter: ArrayObjectAdapter

        // A row is looked up by its header id, which is its rowIndex, so a category whose first
        // page failed does not shift the rows after it.
        val row = rowsAdapter.unmodifiableList<Any>().firstOrNull { it is ListRow && it.headerItem.id == rowIndex.toLong() } as ListRow?
        if (row != null) {
            // For an existing row, the header keeps the title given when the row was created, so
            // the count in it comes from that first response.
            listRowAdapter = row.adapter as ArrayObjectAdapter
        } else {
            // A new row goes at the end of rowsAdapter, so the rows appear in the order their
            // first pages succeed.
            val header = HeaderItem(rowIndex.toLong(), categoryTitle)
            listRowAdapter = ArrayObjectAdapter(SeriesCardPresenter())
            rowsAdapter.add(ListRow(header, listRowAdapter))
        }

        // New cards go after the existing ones, so earlier pages keep their positions and the
        // current selection does not jump.
        val startPosition = listRowAdapter.size()
        listRowAdapter.addAll(startPosition, series)
    }

    private fun onSeriesClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Only Series cards react to a click; any other item is ignored.
        if (item is Series) {
            val intent = Intent(context, SeriesDetailActivity::class.java)
            // The detail screen gets the id as a string under the "id" extra.
            intent.putExtra("id", item.id.toString())
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view's lifecycle scope, so the pause and the load are dropped if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            getData()
        }
    }


    // The rows' states, under the names the series loaders read them by.
    val AnimeAnimation get() = animeAnimation
    /**
     * These return the fragment's own state objects, so a loader working through them sees and
     * changes the same isLoading, currentPage and isLastPage as the rows built here.
     */
    val ComedyRomance get() = comedyRomance
    val CrimeMystery get() = crimeMystery
    val HorrorThriller get() = horrorThriller
    val SciFiFantasy get() = sciFiFantasy
    val thaiSeriesState get() = thaiSeries
    val chineseSeriesState get() = chineseSeries
    /**
     * The getter functions below expose the remaining states in the same way.
     */
    fun getNewEpisodes() = newEpisodes
    fun getRecentlyAdded() = recentlyAdded
    fun getOngoingSeries() = ongoingSeries
    fun getVarietySeries() = varietySeries
    fun getNewSeason() = newSeason
    fun getEnglishSeries() = englishSeries
    fun getKoreaSeries() = koreaSeries
    fun getIndiaSeries() = indiaSeries

    // Each row's page comes from that row's page fetcher (getData and loadNextPage pass
    // these as ::fetchNewEpisodes ...).
    private suspend fun fetchNewEpisodes(page: Int) = NewEpisodesSeriesRowFetcher().fetchPage(page)
    /**
     * A new fetcher object is created for every page request; no fetcher is kept between calls.
     */
    private suspend fun fetchRecentlyAdded(page: Int) = RecentlyAddedSeriesRowFetcher().fetchPage(page)
    private suspend fun fetchOngoingSeries(page: Int) = OngoingSeriesRowFetcher().fetchPage(page)
    /**
     * These fetchers are called through runForPage instead of fetchPage, but they are passed into
     * loadPaginatedSeries in the same way.
     */
    private suspend fun fetchVarietyShows(page: Int) = VarietySeriesRowFetcher().runForPage(page)
    private suspend fun fetchNewSeason(page: Int) = NewSeasonSeriesRowFetcher().runForPage(page)
    private suspend fun fetchEnglishSeries(page: Int) = EnglishSeriesRowFetcher().runForPage(page)
    private suspend fun fetchKoreaSeries(page: Int) = KoreaSeriesRowFetcher().runForPage(page)
    private suspend fun fetchChineseSeries(page: Int) = ChineseSeriesRowFetcher().runForPage(page)
    private suspend fun fetchThaiSeries(page: Int) = ThaiSeriesRowFetcher().runForPage(page)
    private suspend fun fetchIndiaSeries(page: Int) = IndiaSeriesRowFetcher().fetchPage(page)
    private suspend fun fetchActionAdventure(page: Int) = ActionAdventureSeriesRowFetcher().fetchPage(page)
    private suspend fun fetchCrimeMystery(page: Int) = CrimeMysterySeriesRowFetcher().fetchPage(page)
    private suspend fun fetchComedyRomance(page: Int) = ComedyRomanceSeriesRowFetcher().fetchPage(page)
    private suspend fun fetchSciFiFantasy(page: Int) = SciFiFantasySeriesRowFetcher().fetchPage(page)
    private suspend fun fetchHorrorThriller(page: Int) = HorrorThrillerSeriesRowFetcher().fetchPage(page)
    private suspend fun fetchAnimeAnimation(page: Int) = AnimeAnimationSeriesRowFetcher().fetchPage(page)

    /**
     * Gives code outside the fragment the same guarded, page-by-page load. genreId is used as the
     * row's header id, so it must match the index of the row it should extend.
     */
    suspend fun loadPaginatedSeriesOf(
        rowTitle: String,
        state: PaginationState,
        genreId: Int,
        fetch: suspend (Int) -> PaginatedSeries
    ) = loadPaginatedSeries(rowTitle, state, genreId, fetch)

    /**
     * Appends the cards to the row whose header id equals index, or creates that row titled with
     * title. When the row already exists, its title is not changed.
     */
    fun addSeriesRowOf(series: List<Series>, title: String, index: Int) = updateSeriesRow(series, title, index)

    /**
     * Called from getData's catch, already on the main thread, and hands this fragment to
     * ShowConnectionErrorTask.
     */
    private fun showConnectionError() = ShowConnectionErrorTask(this).execute()
}
