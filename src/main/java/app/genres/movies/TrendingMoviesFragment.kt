/*
 * Shows three rows of popular movies (today, weekly and monthly) and opens a movie's detail screen
 * when one is clicked. The rows adapter is set up in onCreate. Once the view exists, a coroutine
 * tied to the view lifecycle waits 500 ms, shows a progress HUD and sends all three requests. Each
 * request's PopularRowCallback appends its own row when it returns, so rows appear in response
 * order, not call order. The answeredRows counter shared by the callbacks decides when the HUD is
 * dismissed.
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
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.item.Movie
import official.msub.tvpro.ui.MovieDetailActivity
import app.series.MoviePresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrendingMoviesFragment : RowsSupportFragment() {
    private lateinit var progressHUD: KProgressHUD
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Counts requests finished in the current load, whether they succeeded or failed. It is reset
     * to 0 before each batch, so the third finish hides the HUD.
     */
    private var answeredRows = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        setAdapter(rowsAdapter)
        setOnItemViewClickedListener(OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onItemClicked(itemViewHolder, item, rowViewHolder, row)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view's lifecycle scope is used, destroying the view within the 500 ms
        // cancels the delay and no load starts.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            loadMovieRows()
        }
    }

    private fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Only Movie items react, and the id goes as a String under "id", the same key
        // SearchFragment sends.
        if (item is Movie) {
            Intent(context, MovieDetailActivity::class.java).apply {
                putExtra("id", item.id.toString())
            }.also { startActivity(it) }
        }
    }

    private fun loadMovieRows() {
        // A new HUD is built for each load and kept in the field the callbacks dismiss. Being
        // cancellable, it can be closed by the user before all rows arrive.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Loading Trending Movies...")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()
        rowsAdapter.clear()
        // Resetting the counter together with the rows starts a fresh batch of three.
        answeredRows = 0

        // All three calls ask for page 1 and are enqueued back to back, so their callbacks can
        // arrive in any order.
        loadRow("Today Popular", ApiClient.getApiService().getPopularMoviesToday(1))
        loadRow("Weekly Popular", ApiClient.getApiService().getPopularMoviesWeekly(1))
        loadRow("Monthly Popular", ApiClient.getApiService().getPopularMoviesMonthly(1))
    }

    private fun loadRow(title: String, call: Call<List<Movie>>) {
        call.enqueue(PopularRowCallback(title, this))
    }

    /**
     * This is a nested class, so it holds an explicit reference to the fragment and writes that
     * fragment's counter and rows adapter directly.
     */
    private class PopularRowCallback(
        private val title: String,
        private val fragment: TrendingMoviesFragment
    ) : Callback<List<Movie>> {

        override fun onResponse(call: Call<List<Movie>>, response: Response<List<Movie>>) {
            // The progress HUD is dismissed once all three rows' requests have finished
            val isLastResponse = ++fragment.answeredRows == 3

            if (isLastResponse) {
                fragment.progressHUD.dismiss()
            }

            // The counter is raised before the body is checked, so an error or empty reply still
            // counts toward the three. A null body or an empty list adds no row.
            response.body()?.let { movies ->
                if (response.isSuccessful && movies.isNotEmpty()) {
                    ArrayObjectAdapter(MoviePresenter()).apply {
                        addAll(0, movies)
                        // The header id is the row count at insertion, e.g. 0 for whichever row
                        // arrives first. The title shows the item count, as in "Weekly Popular
                        // (20)".
                        HeaderItem(fragment.rowsAdapter.size().toLong(), "$title (${movies.size})").also { header ->
                            fragment.rowsAdapter.add(ListRow(header, this))
                        }
                    }
                }
            }
        }

        override fun onFailure(call: Call<List<Movie>>, t: Throwable) {
            // A failed request counts as finished too, so network errors do not leave
            // it showing.
            if (++fragment.answeredRows == 3) {
                fragment.progressHUD.dismiss()
            }
        }
    }
}
