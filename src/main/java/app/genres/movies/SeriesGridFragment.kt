/*
 * Shows a five-column Leanback grid of series for one category, read from the hosting activity's
 * intent, and fetches pages from the API as the user scrolls. onCreate sets up the presenter,
 * adapter and listeners, and onViewCreated loads the first page behind a progress HUD. Selecting
 * an item near the end of the grid fetches the next page. currentPage, totalPages and
 * isLoadingMore are shared by the first load and later loads, and they change only on the main
 * thread. Clicking a series opens its detail screen.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.SeriesCardPresenter
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.PaginatedSeries
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.SeriesDetailActivity
import official.msub.tvpro.util.FontLoader
import alerts.AlertDialogs
import alerts.AlertType

class SeriesGridFragment : VerticalGridSupportFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * Picks the endpoint in fetchSeriesPage. It is empty when the intent has no "category" extra,
     * and that falls through to the all-series endpoint.
     */
    private var category: String = ""

    private lateinit var progressHud: KProgressHUD
    private lateinit var gridAdapter: ArrayObjectAdapter
    /**
     * Holds the last page requested. It starts at 1, so the first load fetches page 1.
     */
    private var currentPage = 1
    /**
     * Stays 1 until the first response arrives, so currentPage < totalPages blocks paging before
     * then.
     */
    private var totalPages = 1
    /**
     * Blocks overlapping next-page requests while one is in flight.
     */
    private var isLoadingMore = false


    companion object {
        private const val GRID_COLUMNS = 5
    }

    /**
     * Returned by getMainFragmentAdapter so a BrowseSupportFragment can host this grid as its main
     * fragment.
     */
    private val mainFragmentAdapter =
        object : BrowseSupportFragment.MainFragmentAdapter<SeriesGridFragment>(this) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        category = requireActivity().intent.getStringExtra("category") ?: ""
        val presenter = VerticalGridPresenter()
        presenter.numberOfColumns = GRID_COLUMNS
        gridPresenter = presenter
        title = category

        gridAdapter = ArrayObjectAdapter(SeriesCardPresenter()).also { adapter = it }

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            openSeriesDetail(item)
        }

        // Paging is driven by selection, not clicks, so moving the focus through the grid pulls in
        // more pages.
        setOnItemViewSelectedListener { _, item, _, _ ->
            maybeLoadMore(item)
        }
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = mainFragmentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here because loadData uses viewLifecycleOwner, which needs the view to
        // exist. The coroutine is cancelled when the view is destroyed.
        loadData()
    }

    private fun loadData() {
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Loading $category...")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHud.show()

        // The network call runs on IO, and the HUD, adapter and title updates switch back to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val result = fetchSeriesPage(currentPage)
                withContext(Dispatchers.Main) {
                    progressHud.dismiss()
                    totalPages = result.totalPages
                    gridAdapter.addAll(gridAdapter.size(), result.data)
                    // Adds the server's total count to the title, for example "Thai Series (120)".
                    title = "${category} (${result.total})"
                }
            } catch (e: Exception) {
                // On any failure the HUD is dismissed and a bottom alert shows for 5000 ms, using
                // the exception message or "Unknown error". currentPage stays 1 and there is no
                // automatic retry.
                withContext(Dispatchers.Main) {
                    progressHud.dismiss()
                    AlertDialogs.show(
                        requireActivity(),
                        "Error ☹\uFE0F",
                        e.message ?: "Unknown error",
                        AlertType.ERROR,
                        Gravity.BOTTOM,
                        5000L,
                        FontLoader.load(requireContext(), AppResources.ColorIds.regular)
                    )
                }
            }
        }
    }

    private suspend fun fetchSeriesPage(page: Int): PaginatedSeries {
        // Matches the exact, case-sensitive category text. "Recently Added" and any unmatched
        // value both use getAllSeries.
        return when (category) {
            "New Episodes" -> ApiClient.getApiService().getNewEpisodesSeries(page)
            "New Season" -> ApiClient.getApiService().getNewSeasonSeries(page)
            "Crime & Mystery" -> ApiClient.getApiService().getCrimeSeries(page)
            "Sci-fi & Fantasy" -> ApiClient.getApiService().getFantasySeries(page)
            "Ongoing Series" -> ApiClient.getApiService().getOngoingSeries(page)
            "Horror & Thriller" -> ApiClient.getApiService().getHorrorSeries(page)
            "Korea Series" -> ApiClient.getApiService().getKoreaSeries(page)
            "Thai Series" -> ApiClient.getApiService().getThaiSeries(page)
            "Action & Adventure" -> ApiClient.getApiService().getActionSeries(page)
            "Comedy & Romance" -> ApiClient.getApiService().getComedySeries(page)
            "Anime & Animation" -> ApiClient.getApiService().getAnimeSeries(page)
            "English Series" -> ApiClient.getApiService().getEnglishSeries(page)
            "India Series" -> ApiClient.getApiService().getIndiaSeries(page)
            "Chinese Series" -> ApiClient.getApiService().getChineseSeries(page)
            "Variety Shows" -> ApiClient.getApiService().getVarietySeries(page)
            "Recently Added" -> ApiClient.getApiService().getAllSeries(page)
            else -> {
                ApiClient.getApiService().getAllSeries(page)
            }
        }
    }

    private fun openSeriesDetail(item: Any?) {
        // Items that are not Series are ignored. The id is passed as a string extra.
        if (item is Series) {
            startActivity(
                Intent(context, SeriesDetailActivity::class.java)
                    .putExtra("id", item.id.toString())
            )
        }
    }

    private fun maybeLoadMore(item: Any?) {
        if (item !is Series) return
        val index = gridAdapter.indexOf(item)
        // Fetch the next page once the selection reaches the last 10 items
        if (index >= gridAdapter.size() - 10 && !isLoadingMore && currentPage < totalPages) {
            loadMoreSeries()
        }
    }

    private fun loadMoreSeries() {
        // Keeps a second call from starting another request while one is in flight.
        if (isLoadingMore) return
        isLoadingMore = true
        // Incremented before launching so the fetch asks for the next page, and rolled back on
        // failure so a later selection retries the same page.
        currentPage++

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val result = fetchSeriesPage(currentPage)
                withContext(Dispatchers.Main) {
                    gridAdapter.addAll(gridAdapter.size(), result.data)
                    // Cleared only after the append, so selections during the fetch cannot request
                    // the same page again.
                    isLoadingMore = false
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    isLoadingMore = false
                    currentPage--
                }
            }
        }
    }
}
