/*
 * Puts up a spinner, then fetches page 1 of 16 series categories in turn from one ApiClient
 * service on the IO dispatcher. The results go together to GridSeriesRowsCoroutine on the main
 * thread, and a failure goes to GridSeriesErrorCoroutine. Each row's header id is the index of its
 * category in categories, which links addRow to the click listener that opens
 * GridSeriesDetailActivity.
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
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.SeriesCardPresenter
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.GridSeriesDetailActivity

/**
 * The "Grid Series" page: the first page of every series category as a row headed "Title (total)".
 * A card opens its category's whole grid in GridSeriesDetailActivity.
 */
class GridSeriesFragment : RowsSupportFragment() {

    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var progressHUD: KProgressHUD

    // The category of each row; a row's header id is its position here.
    private val categories = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Only the row of the clicked card is used. A row whose header id is 4 sends
        // categories[4], so categories must keep the order in which addRow filled it.
        onItemViewClickedListener = OnItemViewClickedListener { _, _, _, row ->
            val intent = Intent(context, GridSeriesDetailActivity::class.java)
            intent.putExtra("category", categories[row.headerItem.id.toInt()])
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown before the first request; dismissing it leaves the requests running.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Series Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // Runs off the main thread and ends when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val api = ApiClient.getApiService()
                // The requests run one by one; the first exception abandons the remaining ones and
                // the pages already fetched.
                val rows = GridSeriesRowsCoroutine(
                    this@GridSeriesFragment,
                    api.getNewEpisodesSeries(1), api.getAllSeries(1), api.getOngoingSeries(1), api.getVarietySeries(1),
                    api.getNewSeasonSeries(1), api.getEnglishSeries(1), api.getKoreaSeries(1), api.getChineseSeries(1),
                    api.getThaiSeries(1), api.getIndiaSeries(1), api.getActionSeries(1), api.getCrimeSeries(1),
                    api.getComedySeries(1), api.getFantasySeries(1), api.getHorrorSeries(1), api.getAnimeSeries(1)
                )
                withContext(Dispatchers.Main) { rows(this) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { GridSeriesErrorCoroutine(this@GridSeriesFragment, e)(this) }
            }
        }
    }

    /** Adds the row of [category] with its first page [series] and the category's [total]. */
    fun addRow(category: String, series: List<Series>, total: Int) {
        // Appending before building the header makes size - 1 the index just used, e.g. 0 for the
        // first row.
        categories.add(category)
        val listRowAdapter = ArrayObjectAdapter(SeriesCardPresenter())
        listRowAdapter.addAll(0, series)
        // A category "Anime" with total 40 gets the header "Anime (40)"; duplicate categories
        // become separate rows.
        rowsAdapter.add(ListRow(HeaderItem(categories.size - 1L, "$category ($total)"), listRowAdapter))
    }
}
