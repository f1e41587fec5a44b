/*
 * Shows popular actors as Leanback rows of up to seven cards, fetching further pages as focus
 * nears the bottom, and opens a detail screen when a card is clicked. onCreate builds the progress
 * HUD, the row adapter and the listeners; onViewCreated waits briefly, shows the HUD and requests
 * the first page. loadActors enqueues one page request at a time, and its callback appends new
 * rows and advances the page. The page, loading and lastPage fields are shared by loadActors and
 * the selection listener, and they stop overlapping requests and any request after the final page.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import app.series.ActorCardPresenter
import api.SearchApiHolder
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Actor
import official.msub.tvpro.item.TMDbPersonSearchResponse
import official.msub.tvpro.ui.ActorDetailActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PopularActorFragment : RowsSupportFragment() {

    /**
     * Used only as the Log tag for API errors and failures.
     */
    private val tag = "PopularActorFragment"

    private lateinit var mRowsAdapter: ArrayObjectAdapter
    private lateinit var progressHUD: KProgressHUD

    /**
     * Next page to request; it advances only after a successful, non-empty response, so a failed
     * page is requested again next time.
     */
    private var page = 1
    private var loading = false
    private var lastPage = false

    companion object {
        /**
         * Actors per row; for example, a page of 20 actors becomes rows of 7, 7 and 6.
         */
        private const val CHUNK_SIZE = 7
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once and cancellable; it is shown only before the first load, while every callback
        // dismisses it.
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Actor !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)

        setupRowsAdapter()

        // Click and selection listeners
        setupEventListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Theme background container
        view.setBackgroundColor(
            ContextCompat.getColor(requireContext(), AppResources.SurfaceIds.background)
        )
        // Runs in the view's lifecycle scope, so the delayed first load is cancelled if the view
        // is destroyed within 500 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            progressHUD.show()
            loadActors()
        }
    }

    private fun setupRowsAdapter() {
        // Medium zoom on the focused card; the false argument turns off dimming of unfocused rows.
        val listRowPresenter = ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM, false)
        listRowPresenter.setShadowEnabled(false)
        listRowPresenter.setSelectEffectEnabled(false)
        mRowsAdapter = ArrayObjectAdapter(listRowPresenter)
        // Rows are shown through RowsSupportFragment's adapter; loadActors later appends ListRows
        // to mRowsAdapter.
        adapter = mRowsAdapter
    }

    private fun setupEventListeners() {
        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onActorClicked(itemViewHolder, item, rowViewHolder, row)
        }

        // The row is passed as the data argument, so onActorSelected can look up the focused row's
        // index.
        onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            onActorSelected(itemViewHolder, item, rowViewHolder, row, row)
        }
    }

    private fun loadActors() {
        // Repeated selection events can call this many times, so this guard keeps it to a single
        // request in flight and none after the last page.
        if (loading || lastPage) return
        loading = true

        val call = SearchApiHolder.getTmdbService().getPopularActors(page = page)
        call.enqueue(object : Callback<TMDbPersonSearchResponse> {
            override fun onResponse(call: Call<TMDbPersonSearchResponse>, response: Response<TMDbPersonSearchResponse>) {
                if (response.isSuccessful) {
                    progressHUD.dismiss()
                    val data = response.body()
                    val actors = data?.results
                    // A missing body or an empty result list ends paging for good.
                    if (data == null || actors.isNullOrEmpty()) {
                        lastPage = true
                    } else {
                        // lastPage follows the server's page count; for example, page 3 of 3 stops
                        // further loads.
                        page++
                        lastPage = data.page >= data.totalPages

                        // Group into CHUNK_SIZE per row
                        val actorChunks = actors.chunked(CHUNK_SIZE) // List<List<Actor>>
                        for (chunk in actorChunks) {
                            val listRowAdapter = ArrayObjectAdapter(ActorCardPresenter())
                            // Each chunk goes into its own card adapter, in the order the server
                            // returned it.
                            listRowAdapter.addAll(0, chunk)
                            mRowsAdapter.add(ListRow(listRowAdapter))
                        }
                    }
                } else {
                    progressHUD.dismiss()
                    Log.e(tag, "API Error: ${response.code()}")
                }
                // Reset on every response, including HTTP errors, so a later selection can retry
                // the same page.
                loading = false
                progressHUD.dismiss()
            }

            override fun onFailure(call: Call<TMDbPersonSearchResponse>, t: Throwable) {
                loading = false
                Log.e(tag, "API Failure: ${t.message}")
                progressHUD.dismiss()
            }
        })
    }

    private fun onActorSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
        data: Any?
    ) {
        // This is the focused row's position; it is -1 if the row is not found.
        val rowIndex = mRowsAdapter.indexOf(data)
        // With 6 rows the threshold is 3, so focusing row 3, 4 or 5 fetches the next page; with
        // fewer than 3 rows, any selection qualifies.
        val threshold = mRowsAdapter.size() - 3
        if (!loading && !lastPage && rowIndex >= threshold) loadActors()
    }

    private fun onActorClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        (item as? Actor)?.let {
            // The detail screen receives the actor's id and name as the extras "actor_id" and
            // "actor_name".
            val intent = Intent(requireActivity(), ActorDetailActivity::class.java)
            intent.putExtra("actor_id", it.id)
            intent.putExtra("actor_name", it.name)
            startActivity(intent)
        }
    }
}
