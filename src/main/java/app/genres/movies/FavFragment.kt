/*
 * Shows the favourite movies and series for the stored jwt as two leanback rows, and opens a
 * detail screen for a clicked card. onCreate builds the empty row adapter and the click listener.
 * onViewCreated waits 500 ms on the view lifecycle and then calls loadFavourites, which shows a
 * progress HUD, reads the jwt from the "msub" preferences and enqueues one getFavorites request.
 * The Retrofit callback either fills rowAdapter and attaches it with setAdapter, or shows an error
 * toast. rowAdapter is set in onCreate before any callback can run, and progressHUD is set only
 * once loadFavourites has started.
 */
package app.genres.movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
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
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.Recent
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.ui.SeriesDetailActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.core.content.res.ResourcesCompat
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle
import api.ApiClient
import app.series.MoviePresenter
import app.series.SeriesCardPresenter

class FavFragment : RowsSupportFragment() {
    /**
     * Holds the two ListRows; it is created in onCreate but is only attached to the fragment after
     * a successful response.
     */
    lateinit var rowAdapter: ArrayObjectAdapter
    lateinit var preferences: SharedPreferences
    /**
     * A new HUD is created on each loadFavourites call, and either callback dismisses it.
     */
    lateinit var progressHUD: KProgressHUD

    /**
     * Builds the two favourite rows from a single authenticated request. rowAdapter is cleared
     * before the rows are added, so calling this again adds no duplicate rows.
     */
    private fun loadFavourites() {
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Favourite Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()
        // If no jwt is stored, getString returns null and string interpolation sends the header as
        // "Bearer null".
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val jwtToken = preferences.getString("jwt", null)
        val call = ApiClient.getApiService().getFavorites("Bearer $jwtToken")
        call.enqueue(object : Callback<Recent> {
            override fun onResponse(call: Call<Recent>, response: Response<Recent>) {
                // The response can arrive after the fragment is detached, and requireContext or
                // requireActivity would throw then. In that case every piece of UI work is
                // skipped, including dismissing the HUD.
                if (!isAdded) return
                // The HUD is dismissed before the success check, so a non-2xx response hides it
                // and shows no rows, only the error alert below.
                progressHUD.dismiss()
                if(response.isSuccessful) {
                    rowAdapter.clear()
                    val movieAdapter = ArrayObjectAdapter(MoviePresenter())
                    // Items are added at index 0 of an empty adapter, so server order is kept. The
                    // count is read after adding, so 3 movies give the header "Favourite Movies
                    // (3)".
                    movieAdapter.addAll(0, response.body()!!.movies)
                    val movieHeader = HeaderItem(0, "Favourite Movies (${movieAdapter.size()})")
                    rowAdapter.add(ListRow(movieHeader, movieAdapter))

                    val seriesAdapter = ArrayObjectAdapter(SeriesCardPresenter())
                    seriesAdapter.addAll(0, response.body()!!.series)
                    // Header ids 0 and 1 match the order the rows are added: movies first, series
                    // second.
                    val seriesHeader = HeaderItem(1L, "Favourite Series (${seriesAdapter.size()})")
                    rowAdapter.add(ListRow(seriesHeader, seriesAdapter))

                    // Because the adapter is attached only here, no rows appear until the first
                    // successful load.
                    setAdapter(rowAdapter)
                } else {
                    // HTTP errors go through the same toast path. For example, code 401 with the
                    // message "Unauthorized" shows "HTTP 401 Unauthorized".
                    onFailure(call, Exception("HTTP ${response.code()} ${response.message()}"))
                }

            }

            override fun onFailure(call: Call<Recent>, t: Throwable) {
                if (!isAdded) return
                progressHUD.dismiss()
                // A failure with no message shows the throwable's class name instead.
                MotionToast.darkColorToast(
                    requireActivity(),
                    "Error \u2639\ufe0f",
                    t.message ?: t.javaClass.simpleName,
                    MotionToastStyle.ERROR,
                    Gravity.BOTTOM,
                    5000,
                    ResourcesCompat.getFont(
                        requireContext(),
                        AppResources.ColorIds.alertFont
                    )
                )
            }

        })

    }

    /**
     * Maps a clicked card to its detail screen: a Movie opens MovieDetailActivity, a Series opens
     * SeriesDetailActivity, and any other item is ignored. The view holders and row are not used.
     */
    private fun onItemClicked(
        viewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        val intent: Intent
        var itemId: Int
        when {
            item is Movie -> {
                intent = Intent(context, MovieDetailActivity::class.java)
                itemId = item.id
            }
            item is Series -> {
                intent = Intent(context, SeriesDetailActivity::class.java)
                itemId = item.id
            }
            else -> return@onItemClicked
        }
        // The id is passed as a String extra named "id", so id 42 becomes "42".
        intent.putExtra("id", itemId.toString() + "")
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowAdapter = ArrayObjectAdapter(ListRowPresenter())
        // The listener only forwards the click to onItemClicked.
        setOnItemViewClickedListener(OnItemViewClickedListener { viewHolder: Presenter.ViewHolder?,
                                                                 item: Any?,
                                                                 rowHolder: RowPresenter.ViewHolder?,
                                                                 row: Row? ->
            onItemClicked(viewHolder, item, rowHolder, row)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the favourites 500 ms after the view is created
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so the delayed load is cancelled if
            // the view is destroyed within the 500 ms.
            delay(500)
            loadFavourites()
        }
    }
}
