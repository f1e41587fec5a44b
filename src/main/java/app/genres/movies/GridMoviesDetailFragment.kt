/*
 * Shows one movie category as a five-column leanback grid and fetches its movies from the API page
 * by page, appending each page to a single adapter. The category label comes from the launching
 * activity's intent and picks the API call. onViewCreated loads the first page behind a progress
 * HUD and records the page count and total, and later pages come from loadMoreMovies when
 * onMovieSelected sees the selection near the end. page, totalPages and isLoading link these steps
 * and are written only on the main thread. Clicking a Movie opens its detail activity.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import alerts.AlertDialogs
import alerts.AlertType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.PaginatedMovies
import official.msub.tvpro.ui.MovieDetailActivity
import app.series.MoviePresenter
import official.msub.tvpro.util.FontLoader

/**
 * Implements MainFragmentAdapterProvider so a BrowseSupportFragment can host this grid as its main
 * fragment through getMainFragmentAdapter.
 */
class GridMoviesDetailFragment : androidx.leanback.app.VerticalGridSupportFragment(), 
    BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * Created once per fragment instance, and the same object is returned on every
     * getMainFragmentAdapter call.
     */
    private val mainFragmentAdapter =
        object : BrowseSupportFragment.MainFragmentAdapter<GridMoviesDetailFragment>(this) {}

    /**
     * Assigned only in loadData and used only there, so it is never read before it is set.
     */
    private lateinit var progressHUD: KProgressHUD
    /**
     * Set in onCreate, which runs before onViewCreated, so loadData and the listeners always find
     * it initialized.
     */
    private lateinit var gridAdapter: ArrayObjectAdapter

    /**
     * The last page requested, starting at 1 for the initial load; loadMoreMovies raises it before
     * each further fetch.
     */
    private var page = 1
    /**
     * Stays 1 until the first response arrives, so page < totalPages is 1 < 1 and no extra page
     * loads before then, or at all if the first load fails.
     */
    private var totalPages = 1
    /**
     * Guards only loadMoreMovies; the initial loadData request does not set it.
     */
    private var isLoading = false

    /**
     * Empty when the intent has no "category" extra, which then gives an empty title and the
     * fallback API call.
     */
    private var category: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        category =
            requireActivity().intent.getStringExtra("category") ?: ""

        val gridPresenter = VerticalGridPresenter()
        // Five items per row, so the 10-item threshold in onMovieSelected covers the last two rows
        // of a full grid.
        gridPresenter.setNumberOfColumns(5)
        setGridPresenter(gridPresenter)

        setTitle(category)

        gridAdapter = ArrayObjectAdapter(MoviePresenter())

        setAdapter(gridAdapter)

        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onMovieClick(itemViewHolder, item, rowViewHolder, row)
        }

        setOnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            onMovieSelected(itemViewHolder, item, rowViewHolder, row)
        }
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return mainFragmentAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here and not in onCreate, because loadData launches on
        // viewLifecycleOwner, which exists only once the view has been created.
        loadData()
    }

    private fun loadData() {

        // The HUD is cancellable, but cancelling it only hides it; the coroutine below is not tied
        // to it and still runs.
        progressHUD =
            KProgressHUD.create(requireContext())
                .setStyle(
                    KProgressHUD.Style.SPIN_INDETERMINATE
                )
                .setLabel("Please wait")
                .setDetailsLabel("Loading $category...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)

        progressHUD.show()

        // Runs the network call off the main thread and is cancelled with the view's lifecycle, so
        // no result is delivered after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {

                val response = fetchPaginatedMovies(page)

                withContext(Dispatchers.Main) {

                    progressHUD.dismiss()

                    // This records the page count that onMovieSelected checks before loading more.
                    totalPages = response.totalPages

                    // Inserting at size() appends, which keeps any items already present ahead of
                    // this page.
                    gridAdapter.addAll(
                        gridAdapter.size(),
                        response.data
                    )

                    // With the category "Thai Movies" and a response total of 120, the title
                    // becomes "Thai Movies (120)".
                    setTitle(
                        category +
                                " (" + response.total + ")"
                    )
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {

                    // The error path dismisses the HUD too, so it never stays on screen; a null
                    // exception message shows as "Unknown error".
                    progressHUD.dismiss()

                    AlertDialogs.show(
                        requireActivity(),
                        "Error ☹️",
                        e.message ?: "Unknown error",
                        AlertType.ERROR,
                        Gravity.BOTTOM,
                        5000,
                        FontLoader.load(
                            requireContext(),
                            AppResources.ColorIds.alert
                        )
                    )
                }
            }
        }
    }

    private fun onMovieClick(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        // Clicks on anything that is not a Movie are ignored.
        if (item is Movie) {

            val intent = Intent(
                context,
                MovieDetailActivity::class.java
            )

            // The id is sent as a string under the key "id".
            intent.putExtra(
                "id",
                item.id.toString()
            )

            startActivity(intent)
        }
    }

    // Loads the next page once the selection gets close to the end of the grid.
    private fun onMovieSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {

        if (item is Movie) {

            // indexOf scans the adapter from its start, so the cost grows with every page
            // appended.
            val position =
                gridAdapter.indexOf(
                    item
                )

            // The next page is loaded once a selected item falls within the last 10 positions. For
            // example, with 40 items loaded, selecting position 30 or later triggers it, but only
            // while no load is running.
            if (
                position >=
                gridAdapter.size() - 10 &&
                !isLoading
            ) {

                // Stops once the last known page has been requested; with page 3 and totalPages 3,
                // nothing more loads.
                if (page < totalPages) {
                    loadMoreMovies()
                }
            }
        }
    }

    private suspend fun fetchPaginatedMovies(
        page: Int
    ): PaginatedMovies {

        // Each known label maps to its own API call, and any other label, including the empty
        // default, falls back to getAllMovies, the same as "Recently Added". Exceptions from these
        // calls are not caught here but reach the caller's catch block.
        return when (category) {

            "Indo Movies" ->
                ApiClient
                    .getApiService()
                    .getIndoMovies(page)

            "Korea Movies" ->
                ApiClient
                    .getApiService()
                    .getKoreaMovies(page)

            "Surround Movies" ->
                ApiClient
                    .getApiService()
                    .getCustomAudioMovies(page)

            "Horror & Thriller" ->
                ApiClient
                    .getApiService()
                    .getHorrorMovies(page)

            "4K Movies" ->
                ApiClient
                    .getApiService()
                    .get4kMovies(page)

            "HQ Movies" ->
                ApiClient
                    .getApiService()
                    .getHqMovies(page)

            "Animation" ->
                ApiClient
                    .getApiService()
                    .getAnimationMovies(page)

            "Biography & Drama" ->
                ApiClient
                    .getApiService()
                    .getBioMovies(page)

            "Comedy & Romance" ->
                ApiClient
                    .getApiService()
                    .getComedyMovies(page)

            "2026 Movies" ->
                ApiClient
                    .getApiService()
                    .get2026Movies(page)

            "India Movies" ->
                ApiClient
                    .getApiService()
                    .getIndiaMovies(page)

            "Recommend Movies" ->
                ApiClient
                    .getApiService()
                    .getRecommendedMovies(page)

            "Thai Movies" ->
                ApiClient
                    .getApiService()
                    .getThaiMovies(page)

            "2024 Movies" ->
                ApiClient
                    .getApiService()
                    .get2024Movies(page)

            "Crime & Mystery" ->
                ApiClient
                    .getApiService()
                    .getCrimeMovies(page)

            "Malay Movies" ->
                ApiClient
                    .getApiService()
                    .getMalayMovies(page)

            "Sci-fi & Fantasy" ->
                ApiClient
                    .getApiService()
                    .getFantasyMovies(page)

            "Chinese Movies" ->
                ApiClient
                    .getApiService()
                    .getChinaMovies(page)

            "Philippines Movies" ->
                ApiClient
                    .getApiService()
                    .getPhilippinesMovies(page)

            "Recently Added" ->
                ApiClient
                    .getApiService()
                    .getAllMovies(page)

            "War & History" ->
                ApiClient
                    .getApiService()
                    .getWarMovies(page)

            "English Movies" ->
                ApiClient
                    .getApiService()
                    .getEnglishMovies(page)

            "Japan Movies" ->
                ApiClient
                    .getApiService()
                    .getJapanMovies(page)

            "Action & Adventure" ->
                ApiClient
                    .getApiService()
                    .getActionMovies(page)

            "2025 Movies" ->
                ApiClient
                    .getApiService()
                    .get2025Movies(page)

            else ->
                ApiClient
                    .getApiService()
                    .getAllMovies(page)
        }
    }

    private fun loadMoreMovies() {

        // A second check, so the method cannot start a duplicate fetch even if a caller skips the
        // isLoading test.
        if (isLoading) return

        // This is set here on the main thread, before the coroutine starts, so that selections arriving
        // while the request runs see it and do not start a second fetch for the same page.
        isLoading = true
        // The page is raised before the request, so after the first load (page 1) the first extra
        // fetch asks for page 2.
        page++

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            try {

                // Reads the page field when the coroutine runs; it cannot change before then,
                // because isLoading blocks further loadMoreMovies calls and the field is only
                // rolled back after this call fails.
                val response = fetchPaginatedMovies(page)

                withContext(Dispatchers.Main) {

                    // New items go after the existing ones, so earlier positions and the current
                    // selection stay valid.
                    gridAdapter.addAll(
                        gridAdapter.size(),
                        response.data
                    )

                    // This is cleared only on the main thread, after the new items are appended,
                    // so the next selection cannot re-trigger on the old count.
                    isLoading = false
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {

                    isLoading = false
                    // Rolling the page back lets the same page be requested again on a later selection;
                    // the error is not shown to the user.
                    page--
                }
            }
        }
    }
}
