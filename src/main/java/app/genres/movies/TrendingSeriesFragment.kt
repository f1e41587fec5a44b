/*
 * Shows up to three rows of trending series (today, weekly and monthly) and opens
 * SeriesDetailActivity for a clicked series. onCreate attaches an empty rowsAdapter at once, and
 * onViewCreated calls loadPopularSeries after 500 ms. That method clears the rows, resets the
 * answer counter and enqueues three page-1 requests. Each request gets its own TrendingCallback,
 * which appends a row when its list is non-empty and counts itself in answeredRows. Rows therefore
 * appear in the order the responses arrive, not the order the requests were sent.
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
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.SeriesDetailActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import api.ApiClient
import app.series.SeriesCardPresenter

class TrendingSeriesFragment : RowsSupportFragment() {

    lateinit var rowsAdapter: ArrayObjectAdapter
    lateinit var progressHUD: KProgressHUD
    /**
     * Counts finished requests in the current load, whether they succeeded or failed. It is shared
     * by all three callbacks.
     */
    private var answeredRows = 0

    private fun loadPopularSeries() {
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Loading Trending Series...")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()
        // Clearing the rows and resetting the counter first keeps a repeated load from stacking
        // old rows or dismissing the HUD early.
        rowsAdapter.clear()
        answeredRows = 0

        loadRow("Today Popular",ApiClient.getApiService().getPopularSeriesToday(1))
        loadRow("Weekly Popular",ApiClient.getApiService().getPopularSeriesWeekly(1))
        loadRow("Monthly Popular",ApiClient.getApiService().getPopularSeriesMonthly(1))
    }


    /**
     * Each call gets its own callback, so the row title stays paired with its response.
     */
    fun loadRow(title: String, call: Call<List<Series>>) {
        call.enqueue(TrendingCallback(title, this))
    }
    // The last of the three requests to finish dismisses the progress HUD
    class TrendingCallback(private val title: String, private val fragment: TrendingSeriesFragment) : Callback<List<Series>> {
        override fun onResponse(call: Call<List<Series>>, response: Response<List<Series>>) {
            // The HUD is hidden once all three requests have finished, whichever comes last.
            if(++fragment.answeredRows == 3) fragment.progressHUD.dismiss()
            // A failed, null or empty response adds no row, so fewer than three rows can appear.
            if (response.isSuccessful && response.body() != null && !response.body()!!.isEmpty()) {
                val seriesAdapter = ArrayObjectAdapter(SeriesCardPresenter())
                seriesAdapter.addAll(0, response.body()!!)
                // The header id is the row count at the moment the response arrives, so the second
                // list to arrive gets id 1 whatever its title. The title shows the list size, such
                // as "Weekly Popular (20)".
                val header = HeaderItem(fragment.rowsAdapter.size().toLong(), "$title (${response.body()!!.size})")
                fragment.rowsAdapter.add(ListRow(header, seriesAdapter))
            }
        }

        override fun onFailure(call: Call<List<Series>>, t: Throwable) {
            // Failures still count toward the three, so the HUD is hidden even when every request
            // fails.
            if(++fragment.answeredRows == 3)
                fragment.progressHUD.dismiss()
        }
    }

    /**
     * Only Series items open a detail screen, with the id sent as a String extra named "id", such
     * as "7" for id 7.
     */
    fun onSeriesClicked(
        viewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val seriesId: Int
        val intent: Intent
        when {
            item is Series -> {
                intent = Intent(context, SeriesDetailActivity::class.java)
                seriesId = item.id
            }
            else -> return@onSeriesClicked
        }
        intent.putExtra("id", seriesId.toString() + "")
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // The adapter is attached before any data arrives, so rows appear one by one as responses
        // come in.
        setAdapter(rowsAdapter)
        setOnItemViewClickedListener(OnItemViewClickedListener { viewHolder: Presenter.ViewHolder?,
                                                                 item: Any?,
                                                                 rowHolder: RowPresenter.ViewHolder?,
                                                                 row: Row? ->
            onSeriesClicked(viewHolder, item, rowHolder, row)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the rows 500 ms after the view is created
        viewLifecycleOwner.lifecycleScope.launch {
            // The delayed load runs in the view lifecycle scope and is cancelled if the view is
            // destroyed first.
            delay(500)
            loadPopularSeries()
        }
    }
}
