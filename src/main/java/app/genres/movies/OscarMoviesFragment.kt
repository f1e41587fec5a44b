/*
 * Shows Oscar movies in a five-column grid that a BrowseSupportFragment can host as its main
 * fragment. onCreate builds the grid and its click handling. onViewCreated starts a delayed load
 * and ties the browse title's visibility to whether the selection is in the first row.
 * loadOscarMovies clears the adapter, shows a HUD and enqueues a Retrofit request, whose list is
 * inserted at index 0. A movie with an Oscar reason first opens a custom dialog showing that
 * reason and an Open button; otherwise, or after Open, MovieDetailActivity starts with the movie
 * id as a String extra.
 */
package app.genres.movies

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.lifecycleScope
import app.series.MoviePresenter
import com.kaopiz.kprogresshud.KProgressHUD
import api.ApiClient
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Movie
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.util.FontLoader
import alerts.AlertDialogs
import alerts.AlertType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OscarMoviesFragment : VerticalGridSupportFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    private lateinit var progressHUD: KProgressHUD
    /**
     * Despite its name this holds Movie items directly, one per grid cell, not rows.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Setup Adapter
        val gridPresenter = VerticalGridPresenter()
        // The selection listener's index < 5 check assumes this column count, so the two must
        // change together.
        gridPresenter.setNumberOfColumns(5)
        setGridPresenter(gridPresenter)

        val presenter = MoviePresenter()
        rowsAdapter = ArrayObjectAdapter(presenter)
        setAdapter(rowsAdapter)

        // 2. Click Listener
        setOnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is Movie -> {
                    // Show the Oscar reason first, if there is one
                    if (!item.oscarReason.isNullOrEmpty()) {
                        // Inflated with no parent; the dialog gives the view its place through
                        // setView.
                        val dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.dialog_oscar_reason, null)
                        val tvReason = dialogView.findViewById<TextView>(AppResources.ViewIds.tv_oscar_reason)
                        val btnOpen = dialogView.findViewById<Button>(AppResources.ViewIds.btn_open)
                        val btnCancel = dialogView.findViewById<Button>(AppResources.ViewIds.btn_cancel)

                        tvReason.text = item.oscarReason

                        val builder = AlertDialog.Builder(context)
                        builder.setView(dialogView)
                        // The dialog is created before the button listeners are set, so both
                        // lambdas can dismiss it.
                        val dialog = builder.create()

                        btnOpen.setOnClickListener {
                            dialog.dismiss()
                            val intent = Intent(context, MovieDetailActivity::class.java)
                            intent.putExtra("id", item.id.toString())
                            startActivity(intent)
                        }
                        // Cancel only closes the dialog and leaves the grid as it was.
                        btnCancel.setOnClickListener { dialog.dismiss() }
                        dialog.show()
                        // Focus is requested after show, once the views are attached, so D-pad
                        // navigation starts on Open.
                        btnOpen.requestFocus()
                    } else {
                        // Standard Click
                        val intent = Intent(context, MovieDetailActivity::class.java)
                        intent.putExtra("id", item.id.toString())
                        startActivity(intent)
                    }
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so the delayed load is cancelled if the view is
            // destroyed within the 500 ms.
            delay(500L)
            loadOscarMovies()
        }

        // Show the title only while the selection is in the first row
        setOnItemViewSelectedListener { _, item, _, _ ->
            if (adapter is ArrayObjectAdapter) {
                // indexOf returns -1 for an item not in the adapter, which is below 5, so the
                // title shows. Index 7 lies in the second row (indices 5–9), so the title hides.
                val rowAdapter = adapter as ArrayObjectAdapter
                // Items before index 5 sit in the first row
                val moveUp = rowAdapter.indexOf(item) < 5
                (parentFragment as? BrowseSupportFragment)?.showTitle(moveUp)
            }
        }
    }

    private fun loadOscarMovies() {
        // Because the grid is emptied first, inserting the response at index 0 amounts to
        // replacing the grid on a reload.
        rowsAdapter.clear()
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Loading Oscar Movies...")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        ApiClient.getApiService().getOscarMovies().enqueue(object : Callback<List<Movie>> {
            override fun onResponse(call: Call<List<Movie>>, response: Response<List<Movie>>) {
                progressHUD.dismiss()
                // An error response only dismisses the HUD; the grid, already cleared, stays
                // empty.
                if (response.isSuccessful) {
                    val movies = response.body()
                    // A null or empty list adds nothing and leaves the grid empty.
                    if (movies != null && movies.isNotEmpty()) {
                        // Insert all movies at the start of the grid
                        rowsAdapter.addAll(0, movies)
                    }
                }
            }

            // On failure the HUD is dismissed and the error is shown; the grid is left as it
            // was.
            override fun onFailure(call: Call<List<Movie>>, t: Throwable) {
                // A detached fragment would make requireActivity throw, so nothing is shown once
                // the fragment is no longer added.
                if (!isAdded) return
                progressHUD.dismiss()
                // The alert shows the throwable's message, or its class name when the message is
                // null, at the bottom for 5000 ms.
                AlertDialogs.show(requireActivity(), "Error ☹️", t.message ?: t.javaClass.simpleName, AlertType.ERROR, Gravity.BOTTOM, 5000, FontLoader.load(requireContext(), AppResources.ColorIds.ALERT_ICON))
            }
        })
    }

    // Lets a BrowseSupportFragment host this grid
    private val mainFragmentAdapter = object : BrowseSupportFragment.MainFragmentAdapter<OscarMoviesFragment>(this) {}
    /**
     * Each call returns the same adapter instance, which was created with this fragment.
     */
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = mainFragmentAdapter
}
