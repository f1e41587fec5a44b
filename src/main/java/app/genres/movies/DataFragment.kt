/*
 * Builds the main browse screen as a Leanback fragment whose header list holds three paged content
 * rows, a set of page headers and a Settings row. onActivityCreated sets up appearance and
 * listeners. loadData then fetches the first page of each content row in turn on an IO coroutine,
 * collects every row in rowsAdapter and binds it on the main thread. Each content row keeps a
 * PaginationState. When focus reaches the third card from a row's end, the selection listener
 * fetches the next page and appends it to that row, which is found by its header id. Clicks open a
 * detail or settings screen based on the item's type.
 */
package app.genres.movies

import alerts.AlertDialogs
import alerts.AlertType

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import com.bumptech.glide.Glide

import com.kaopiz.kprogresshud.KProgressHUD

import androidx.core.content.ContextCompat

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Timer
import java.util.TimerTask

import official.msub.tvpro.R
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.PaginatedMovies
import official.msub.tvpro.item.PaginatedSeries
import official.msub.tvpro.item.PaginationState
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.ActorSearchActivity
import official.msub.tvpro.ui.LoginActivity
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.ui.SearchActivity
import official.msub.tvpro.ui.SeriesDetailActivity
import official.msub.tvpro.ui.SettingsActivity

import presenter.CategoryHeaderPresenter
import app.series.MoviePresenter
import app.series.SeriesCardPresenter

import api.ApiClient

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

/**
 * Main browse fragment that displays categories of movies and series
 */
class DataFragment : BrowseSupportFragment() {
    /**
     * Attached to the activity window in setupBackground and released in onDestroy;
     * BackgroundDrawableTarget puts loaded images on it.
     */
    private lateinit var backgroundManager: BackgroundManager
    /**
     * Default background, which Glide uses as the error image when a background URI fails to load.
     */
    private var backgroundDrawable: Drawable? = null
    /**
     * Screen size, read once in setupBackground; loadBackgroundImage requests images at this width
     * and height.
     */
    private lateinit var metrics: DisplayMetrics
    /**
     * Debounce timer: scheduleBackgroundUpdate cancels any pending timer before starting a new
     * one, so only the last request within REFRESH_DELAY_MS runs.
     */
    private var refreshTimer: Timer? = null
    /**
     * Read by BackgroundUpdateTask when the timer fires.
     */
    private var pendingBackgroundUri: String? = null
    /**
     * Holds every header row. It is filled before bindRowsAdapter attaches it to the fragment, and
     * later pages are appended in place to its ListRow adapters.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Created and shown in loadData, dismissed on both its success and failure paths, and
     * dismissed again in onDestroy.
     */
    private lateinit var progressHUD: KProgressHUD
    private lateinit var preferences: SharedPreferences

    /**
     * Bound to the looper of the thread that creates the fragment; the !! throws if that thread
     * has none. Timer callbacks post through it to get back onto that thread.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    // Pagination state tracking for each category
    val featuredPagination = PaginationState()
    val genrePagination = PaginationState()
    /**
     * Each state is shared by the first load in loadData and the later loads from
     * onRowItemSelectedLoadMore for the same row. Both therefore continue from the same page and
     * obey the same loading and last-page flags.
     */
    val recentMoviesPagination = PaginationState()
    val seriesPagination = PaginationState()
    val newEpisodesPagination = PaginationState()

    companion object {
        private const val TAG: String = "DataFragment"
        // Delay in milliseconds before a scheduled background change is applied.
        private const val REFRESH_DELAY_MS = 300
        private const val PREFETCH_THRESHOLD = 6

        // Size in pixels of each card in the Settings row, passed straight to
        // ViewGroup.LayoutParams.
        private const val CARD_WIDTH = 200
        private const val CARD_HEIGHT = 200
        private val PAGE_SIZE_LIMIT = 15
    }

    /**
     * Order matters here. The PageRow fragment factory and the header presenter are installed
     * before any rows exist. setupListeners installs empty listeners, and the two lambdas below
     * then replace them, so the handlers left active are onRowItemSelectedLoadMore and
     * onItemClicked.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
        super.onActivityCreated(savedInstanceState)
        val rootView = view
        rootView?.setBackgroundColor(Color.parseColor("#FF263238"))
        mainFragmentRegistry.registerFragment(PageRow::class.java, PageFragmentFactory())
        setupBackground()
        setupGridAppearance()
        setupListeners()
        // Created before loadData so the coroutine has an adapter to fill; nothing is shown until
        // bindRowsAdapter runs.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        loadData()
        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row -> onRowItemSelectedLoadMore(itemViewHolder, item, rowViewHolder, row) }
        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row -> onItemClicked(itemViewHolder, item, rowViewHolder, row) }
        AlertDialogs.show(requireActivity(), "\u101e\u1010\u102d\u1015\u103c\u102f\u101b\u1014\u103a", "Categories \u1019\u103b\u102c\u1038\u1000\u102d\u102f Genres Movies , Series \u1011\u1032\u1010\u103d\u1004\u103a\u1001\u103d\u1032\u1015\u1031\u1038\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b", AlertType.SUCCESS, Gravity.BOTTOM, 5000L, ResourcesCompat.getFont(requireContext(), R.font.toast_font))

    }

    /**
     * Appends one page of movies to the row whose header id equals rowIndex, and creates that row
     * on the first page. The title is used only when the row is created, so its count, e.g.
     * "Recently Added (120)", comes from the first response and later pages leave it unchanged.
     */
    private fun addMovieRow(movies: List<Movie>, categoryTitle: String, rowIndex: Int) {
        val listRowAdapter: ArrayObjectAdapter
        // Rows are found by their header id, the rowIndex they were created with. If that row
        // exists, the new page is appended to it. Otherwise a new row is added at the end, so a
        // category that failed to load does not shift the rows after it.
        val existingRow = rowsAdapter.unmodifiableList<Any>().firstOrNull { it is ListRow && it.headerItem.id == rowIndex.toLong() } as ListRow?
        if (existingRow != null) {
            @Suppress("UNCHECKED_CAST")
            listRowAdapter = existingRow.adapter as ArrayObjectAdapter
        } else {
            // The header id is the rowIndex, e.g. 0 for "Recently Added".
            val header = HeaderItem(rowIndex.toLong(), categoryTitle)
            listRowAdapter = ArrayObjectAdapter(MoviePresenter())
            val row = ListRow(header, listRowAdapter)
            rowsAdapter.add(row)
        }

        // Inserting at the current size appends, so cards already on screen keep their positions
        // and focus.
        listRowAdapter.addAll(listRowAdapter.size(), movies)
    }
    /**
     * Series version of addMovieRow, with cards drawn by SeriesCardPresenter; the Series branch of
     * onRowItemSelectedLoadMore later extends the rows built here.
     */
    private fun addSeriesRow(series: List<Series>, categoryTitle: String, rowIndex: Int) {
        val listRowAdapter: ArrayObjectAdapter
        val existingRow = rowsAdapter.unmodifiableList<Any>().firstOrNull { it is ListRow && it.headerItem.id == rowIndex.toLong() } as ListRow?
        if (existingRow != null) {
            @Suppress("UNCHECKED_CAST")
            listRowAdapter = existingRow.adapter as ArrayObjectAdapter
        } else {
            val header = HeaderItem(rowIndex.toLong(), categoryTitle)
            listRowAdapter = ArrayObjectAdapter(SeriesCardPresenter())
            val row = ListRow(header, listRowAdapter)
            rowsAdapter.add(row)
        }

        listRowAdapter.addAll(listRowAdapter.size(), series)
    }
    /**
     * The HUD appears before the coroutine starts and cannot be cancelled, so the screen stays
     * blocked until the rows are bound or the outer catch dismisses it.
     */
    private fun loadData() {
        progressHUD = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Get Data ...")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The three loads run one after another in this coroutine, so rows are added in
                // header-id order 0, 1, 2. Each loader catches its own request failures and shows
                // an alert, so a failed category leaves no row and the code below still runs. The
                // outer catch only sees errors from the other steps.
                loadPaginatedMovies(
                    "Recently Added",
                    recentMoviesPagination,
                    rowIndex = 0
                ) { page -> ApiClient.getApiService().getAllMovies(page) }
                loadPaginatedSeries(
                    "New Episodes",
                    newEpisodesPagination,
                    rowIndex = 1
                ) { page -> ApiClient.getApiService().getNewEpisodesSeries(page) }
                loadPaginatedSeries(
                    "Series",
                    seriesPagination,
                    rowIndex = 2
                ) { page -> ApiClient.getApiService().getAllSeries(page) }

                // Recent and Favourite pages are offered only to a logged-in user, checked once
                // when the rows are built.
                if(LoginActivity.isLoggedIn())
                {
                    rowsAdapter.add(PageRow(HeaderItem("Recent"))) // no items
                    rowsAdapter.add(PageRow(HeaderItem("Favourite"))) //no items
                }

                // PageRow headers carry no cards; when one is selected, the fragment factory
                // registered in onActivityCreated supplies its page. The order of these calls is
                // the order of the header list.
                rowsAdapter.add(PageRow(HeaderItem("Football"))) // live matches
                rowsAdapter.add(PageRow(HeaderItem("Football Replay"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Highlights"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Tv Channel"))) // no items

                rowsAdapter.add(PageRow(HeaderItem("Genres Movies"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Genres Series"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Trending Movies"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Trending Series"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Oscar Movies"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Grid Movies"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Grid Series"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Actors"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Editor Choose"))) // no items
                rowsAdapter.add(PageRow(HeaderItem("Reseller"))) // no items
                // Read from the "msub" preferences file; the Adult header appears only when the
                // "adult" flag is true, and it defaults to hidden.
                preferences = requireContext().getSharedPreferences("msub", MODE_PRIVATE)

                if(preferences.getBoolean("adult",false)){
                    rowsAdapter.add(PageRow(HeaderItem("Adult"))) // no items
                }
                // A one-card row whose item is the String "Settings"; onItemClicked treats any
                // String item as a request for SettingsActivity.
                val settingsPresenter = TextPresenter()
                val settingsAdapter = ArrayObjectAdapter(settingsPresenter)
                settingsAdapter.add("Settings")
                rowsAdapter.add(ListRow(HeaderItem("Settings"), settingsAdapter))
                // Update UI on Main thread
                withContext(Dispatchers.Main) {
                    // The adapter is bound only after every row has been added, so the header list
                    // appears complete at once instead of growing row by row.
                    progressHUD.dismiss()
                    bindRowsAdapter()
                }

            } catch (e: Exception) {
                // Reached when a step outside the three loaders throws; the HUD is dismissed and
                // the adapter stays unbound.
                withContext(Dispatchers.Main) {
                    progressHUD.dismiss()
                    AlertDialogs.show(
                        requireActivity(),
                        "Error \u2639\ufe0f",
                        "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a",
                        AlertType.ERROR,
                        Gravity.BOTTOM,
                        5000L,
                        ResourcesCompat.getFont(requireContext(), R.font.toast_font) )

                }
            }
        }
    }

    /**
     * Fetches the next page for one movie row and appends it. The isLoading and isLastPage flags
     * make repeated or late calls return without a request. Example: with current_page 3 of
     * totalPages 8, the state moves to page 4; when current_page equals totalPages, the row is
     * marked finished and no further request is made.
     */
    private suspend fun loadPaginatedMovies(
        categoryTitle: String,
        paginationState: PaginationState,
        rowIndex: Int,
        apiCall: suspend (Int) -> PaginatedMovies
    ) {
        if (paginationState.isLoading || paginationState.isLastPage) {
            return
        }

        paginationState.isLoading = true
        try {
            // Uses the state's page before it is advanced, so the first call requests the state's
            // starting page.
            val response = apiCall(paginationState.currentPage)

            // Switch to Main dispatcher for UI updates
            withContext(Dispatchers.Main) {

                // Add movies to the row
                addMovieRow(response.data, "$categoryTitle (${response.total})", rowIndex)

                // Update pagination state
                if (response.current_page < response.totalPages) {
                    paginationState.currentPage++ // Increment for the next load
                } else {
                    paginationState.isLastPage = true
                }
            }

        } catch (e: Exception) {
            // On failure currentPage is not advanced, so the next trigger retries the same page.
            Log.e("MovieBrowseFragment", "Error loading $categoryTitle: ${e.message}")
            // Show error to the user
            withContext(Dispatchers.Main) {
            AlertDialogs.show(
                requireActivity(),
                "Error \u2639\ufe0f",
                "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a",
                AlertType.ERROR,
                Gravity.BOTTOM,
                5000L,
                ResourcesCompat.getFont(requireContext(), R.font.toast_font) )
            }

        } finally {
            // Cleared in finally so a failed request does not block later loads for this row.
            paginationState.isLoading = false
        }
    }

    /**
     * Series version of loadPaginatedMovies, with the same guards, page advance and retry
     * behaviour, appending through addSeriesRow.
     */
    private suspend fun loadPaginatedSeries(
        categoryTitle: String,
        paginationState: PaginationState,
        rowIndex: Int,
        apiCall: suspend (Int) -> PaginatedSeries
    ) {
        if (paginationState.isLoading || paginationState.isLastPage) {
            return
        }

        paginationState.isLoading = true
        try {
            val response = apiCall(paginationState.currentPage)

            // Switch to Main dispatcher for UI updates
            withContext(Dispatchers.Main) {

                // Add series to the row
                addSeriesRow(response.data, "$categoryTitle (${response.total})", rowIndex)

                // Update pagination state
                if (response.current_page < response.totalPages) {
                    paginationState.currentPage++ // Increment for the next load
                } else {
                    paginationState.isLastPage = true
                }
            }

        } catch (e: Exception) {
            Log.e("MovieBrowseFragment", "Error loading $categoryTitle: ${e.message}")
            // Show error to the user
            withContext(Dispatchers.Main) {
            AlertDialogs.show(
                requireActivity(),
                "Error \u2639\ufe0f",
                "Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1000\u103c\u100a\u1037\u103a\u1015\u102b\u101b\u1014\u103a",
                AlertType.ERROR,
                Gravity.BOTTOM,
                5000L,
                ResourcesCompat.getFont(requireContext(), R.font.toast_font) )
            }

        } finally {
            paginationState.isLoading = false
        }
    }


    /**
     * Selection listener that drives paging. It acts only on the exact index three from the end:
     * in a row of 15 cards, it triggers when card 12 (zero-based) gains focus and appends the next
     * page. After that the trigger moves to the new third-from-last card. Rows are told apart by
     * their header title text, not by header id.
     */
    private fun onRowItemSelectedLoadMore(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        when (item) {
            is Movie -> {
                // Safe cast the row to ListRow to access its header
                if (row !is ListRow) {
                    return
                }

                // Access the list row adapter
                @Suppress("UNCHECKED_CAST")
                val listRowAdapter = row.adapter as ArrayObjectAdapter

                // Calculate the trigger index: 3 items from the end
                val triggerIndex = listRowAdapter.size() - 3

                // With fewer than three cards the trigger index is negative and never matches a
                // found item, so rows of one or two cards never page.
                val itemIndex = listRowAdapter.indexOf(item)

                if (itemIndex == triggerIndex) {

                    // Row titles carry the item count, e.g. "Recently Added (120)"
                    val rowTitle = row.headerItem.name


                    // Among movie rows, only Recently Added pages; selections in any other movie
                    // row are ignored here.
                    if (rowTitle.contains("Recently Added", ignoreCase = true))
                    {
                        // Launched on the lifecycle scope's main dispatcher, so the loader checks
                        // and sets isLoading on the main thread before the request suspends.
                        viewLifecycleOwner.lifecycleScope.launch {
                            loadPaginatedMovies(
                                "Recently Added",
                                recentMoviesPagination,
                                rowIndex = 0
                            ) { page -> ApiClient.getApiService().getAllMovies(page) }
                        }
                    }
                }
            } // End is Movie

            is Series -> {

                if (row !is ListRow) {
                    return // Not the row we are looking for, exit.
                }

                // Access the list row adapter
                @Suppress("UNCHECKED_CAST")
                val listRowAdapter = row.adapter as ArrayObjectAdapter

                // Calculate the trigger index: 3 items from the end

                val triggerIndex = listRowAdapter.size() - 3
                val itemIndex = listRowAdapter.indexOf(item)


                if (itemIndex == triggerIndex) {

                    val rowTitle = row.headerItem.name


                    // Checked before New Episodes; the title "New Episodes (n)" does not contain
                    // "Series", so each series row reaches its own branch.
                    if (rowTitle.contains("Series", ignoreCase = true)) {

                        viewLifecycleOwner.lifecycleScope.launch {
                            // rowIndex 2 must match the header id used when loadData first built
                            // this row.
                            loadPaginatedSeries(
                                "Series",
                                seriesPagination,
                                rowIndex = 2
                            ) { page -> ApiClient.getApiService().getAllSeries(page) }
                        }

                    }
                    else
                    {
                        if (rowTitle.contains("New Episodes", ignoreCase = true)) {

                            viewLifecycleOwner.lifecycleScope.launch {
                                // rowIndex 1 must match the header id used when loadData first
                                // built this row.
                                loadPaginatedSeries(
                                    "New Episodes",
                                    newEpisodesPagination,
                                    rowIndex = 1
                                ) { page -> ApiClient.getApiService().getNewEpisodesSeries(page) }
                            }

                        }
                    }

                }
            } // End is Series
        }
    }


    /**
     * Builds the intent from the clicked item's type. Movies and series pass their id as a String
     * extra named "id"; any other item type is ignored.
     */
    private fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        val intent = when (item) {
            is Movie -> {
                Intent(context, MovieDetailActivity::class.java)
                    .putExtra("id", item.id.toString())
            }
            is Series -> {
                Intent(context, SeriesDetailActivity::class.java)
                    .putExtra("id", item.id.toString())
            }
            is String -> {
                Intent(context, SettingsActivity::class.java)
            }
            else -> return
        }
        // Reached only when one of the three branches produced an intent.
        startActivity(intent)
    }


    private fun setupBackground() {
        // Every header, whatever its row type, is drawn by a new CategoryHeaderPresenter.
        setHeaderPresenterSelector(HeaderPresenterSelector())
        backgroundManager = BackgroundManager.getInstance(activity)
        backgroundManager.attach(requireActivity().window)
        backgroundDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.default_background)


        // The window's display size is read once here and reused for every background image
        // request.
        metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(metrics)
    }


    /**
     * The empty item listeners are placeholders; onActivityCreated sets the real ones after this
     * call.
     */
    private fun setupListeners() {

        setOnSearchClickedListener { v -> onSearchClicked(v) }
        setOnItemViewClickedListener(EmptyClickedListener())
        setOnItemViewSelectedListener(EmptyRowSelectedListener())
    }

    /**
     * Picks the search screen from the row currently selected in the header list: the Actors page
     * opens actor search, and every other row opens the general search. It does nothing when the
     * adapter is not an ArrayObjectAdapter, e.g. before bindRowsAdapter has run.
     */
    private fun onSearchClicked(v: View) {
        val row = adapter as? ArrayObjectAdapter ?: return

        val selectedRow = row.get(selectedPosition)

        val intent = if (selectedRow is PageRow && selectedRow.headerItem.name == "Actors")
        {
            Intent(context, ActorSearchActivity::class.java)
        } else
        {
            Intent(context, SearchActivity::class.java)
        }
        startActivity(intent)
    }

    private fun setupGridAppearance() {
        setTitle(getString(R.string.browse_title))
        // Headers start out shown, and Back from the content returns focus to the headers.
        setHeadersState(BrowseSupportFragment.HEADERS_ENABLED)
        setHeadersTransitionOnBackEnabled(true)
        setBrandColor(ContextCompat.getColor(requireActivity(), R.color.brand_color))
        setSearchAffordanceColor(ContextCompat.getColor(requireActivity(), R.color.search_color))
    }

    // ==================== Background Management ====================

    private fun scheduleBackgroundUpdate() {
        // Cancelling first makes this a debounce: several calls within REFRESH_DELAY_MS leave only
        // the last timer, which then loads pendingBackgroundUri.
        refreshTimer?.cancel()
        refreshTimer = Timer().apply {
            schedule(BackgroundUpdateTask(), REFRESH_DELAY_MS.toLong())
        }
    }

    /**
     * Loads the image at uri, center-cropped to the screen size, into BackgroundDrawableTarget,
     * and falls back to backgroundDrawable on error. BackgroundUpdateTask runs it on the main
     * thread.
     */
    private fun loadBackgroundImage(uri: String?) {
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        Glide
            .with(requireActivity())
            .load(uri)
            .centerCrop()
            .error(backgroundDrawable)
            .into(BackgroundDrawableTarget(width, height))

        // Clears any timer still pending once the image request has been issued.
        refreshTimer?.cancel()
    }

    // ==================== Lifecycle ====================

    fun bindRowsAdapter() {
        // Setting the adapter is what makes the rows visible; loadData calls this on the main
        // thread.
        adapter = rowsAdapter
    }

    /**
     * Cancels the background timer so no task posts after destruction, then releases the window
     * background and dismisses the HUD in case loading is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshTimer?.cancel()
        backgroundManager.release()
        progressHUD.dismiss()
    }

    // ==================== Inner Classes ====================

    private class HeaderPresenterSelector : PresenterSelector() {
        /**
         * The item is ignored, so every row type gets the same header style.
         */
        override fun getPresenter(item: Any): Presenter {
            return CategoryHeaderPresenter()
        }
    }

    /**
     * Timer tasks run on the timer's own thread, so the work is posted to mainHandler before it
     * touches Glide or the background manager.
     */
    inner class BackgroundUpdateTask : TimerTask() {
        override fun run() {
            mainHandler.post {
                loadBackgroundImage(pendingBackgroundUri)
            }
        }
    }


    /**
     * No-op listener set in setupListeners and replaced in onActivityCreated.
     */
    inner class EmptyClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        }
    }

    inner class EmptyRowSelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        }
    }

    /**
     * Glide target sized to the screen; each ready drawable becomes the window background.
     * Clearing does nothing, so the last image stays.
     */
    private inner class BackgroundDrawableTarget internal constructor(width: Int, height: Int) :
        CustomTarget<Drawable>(width, height) {
        override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
            backgroundManager.setDrawable(drawable)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

    /**
     * Draws the Settings card as a fixed-size, focusable TextView with centered text; binding does
     * nothing with the String item.
     */
    inner class TextPresenter : Presenter() {

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val textView = TextView(parent.context).apply {
                // CARD_WIDTH and CARD_HEIGHT are used here as pixels, not dp.
                layoutParams = ViewGroup.LayoutParams(CARD_WIDTH, CARD_HEIGHT)
                isFocusable = true
                isFocusableInTouchMode = true
                // activity!! throws if the fragment is detached when a view holder is created.
                setBackgroundColor(ContextCompat.getColor(activity!!, R.color.settings_card))
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.settings_card_background)
                gravity = Gravity.CENTER
            }
            return Presenter.ViewHolder(textView)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            // No binding needed since item is just a String
        }

        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        }
    }
}
