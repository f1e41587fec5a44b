/*
 * Shows, in a five-column leanback grid, the movies and series linked to an actor whose name
 * arrives as the "actor_name" extra of the hosting activity's intent. onCreate sets the title and
 * builds the presenter and adapter. onViewCreated paints the background, wires clicks and, when a
 * name is present, starts an asynchronous Retrofit request. Its callback merges the movie and
 * series lists into mAdapter, movies first. A click routes each item, by its type, to the matching
 * detail activity with the item id as a String extra.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import app.series.MediaPresenterSelector
import com.kaopiz.kprogresshud.KProgressHUD
import api.ApiClient
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.ActorMediaResponse
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.ui.SeriesDetailActivity
import androidx.core.content.ContextCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActorDetailFragment : VerticalGridSupportFragment() {

    /**
     * Holds the mixed Movie and Series items; each successful load replaces all of its contents.
     */
    private lateinit var mAdapter: ArrayObjectAdapter
    /**
     * Created in loadActorMedia; both callbacks dismiss it, so it must exist before any response
     * arrives.
     */
    private lateinit var progressHUD: KProgressHUD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapter() // Initialize the grid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. Background color
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), AppResources.ColorIds.dark_background))

        // 2. Setup Clicks
        setupClickListener()

        // 3. Load Data
        val actorName = activity?.intent?.getStringExtra("actor_name")
        // A missing or empty name sends no request and leaves the grid empty. setupAdapter falls
        // back to "Actor Details" only when the extra is null, so an empty name gives an empty
        // title.
        if (!actorName.isNullOrEmpty()) {
            loadActorMedia(actorName)
        }
    }

    private fun setupAdapter() {
        val actorName = activity?.intent?.getStringExtra("actor_name") ?: "Actor Details"
        setTitle(actorName)


        val gridPresenter = VerticalGridPresenter()
        gridPresenter.setNumberOfColumns(GRID_COLUMNS)
        setGridPresenter(gridPresenter)

        // The adapter asks the selector for a presenter per item, which lets movies and series
        // share one grid.
        mAdapter = ArrayObjectAdapter(MediaPresenterSelector(requireContext()))
        setAdapter(mAdapter)
    }

    private fun setupClickListener() {
        // Items that are neither Movie nor Series give a null intent, so clicking them does
        // nothing.
        setOnItemViewClickedListener { _, item, _, _ ->
            val intent = when (item) {
                is Movie -> Intent(context, MovieDetailActivity::class.java).apply { putExtra("id", item.id.toString()) }
                is Series -> Intent(context, SeriesDetailActivity::class.java).apply { putExtra("id", item.id.toString()) }
                else -> null
            }
            intent?.let { startActivity(it) }
        }
    }

    fun loadActorMedia(name: String) {
        // Show simple progress
        progressHUD = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Get Data ...")
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5F)
            .show()


        val call = ApiClient.getApiService().getMediaByActor(name)

        call.enqueue(object : Callback<ActorMediaResponse> {
            override fun onResponse(call: Call<ActorMediaResponse>, response: Response<ActorMediaResponse>) {
                progressHUD.dismiss()
                // With 3 movies and 2 series the grid shows 5 items, indices 0–2 being the movies.
                // A null body or null pages give an empty list, which clears the grid.
                if (response.isSuccessful) {
                    val data = response.body()
                    val mixedList = ArrayList<Any>()

                    // The response has "movies" and "series" pages, each holding a "data" list
                    data?.movies?.data?.let { mixedList.addAll(it) }
                    data?.series?.data?.let { mixedList.addAll(it) }

                    // A null diff callback makes setItems replace the whole list rather than diff
                    // it.
                    mAdapter.setItems(mixedList, null)
                } else {
                    // Error responses are only logged; the grid keeps whatever it showed before.
                    Log.e("ActorDetailFragment", "API Error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ActorMediaResponse>, t: Throwable) {
                progressHUD.dismiss()
                Log.e("ActorDetailFragment", "API Failure: ${t.message}")
            }
        })
    }

    companion object {
        private const val GRID_COLUMNS = 5
    }
}
