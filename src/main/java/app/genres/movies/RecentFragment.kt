/*
 * Shows the signed-in user's recent movies and series as two Leanback rows. Half a second after
 * the view is created, it shows a spinner, reads the jwt string from the msub shared preferences
 * and sends it as a Bearer token to the recent endpoint. A successful reply replaces the rows with
 * one movie row and one series row, each titled with its item count. A failure shows a bottom
 * error alert for five seconds. Clicking a Movie or Series opens its detail screen with the id as
 * a string extra.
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
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import app.series.MoviePresenter
import app.series.SeriesCardPresenter
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Movie
import official.msub.tvpro.item.Recent
import official.msub.tvpro.item.Series
import official.msub.tvpro.ui.MovieDetailActivity
import official.msub.tvpro.ui.SeriesDetailActivity
import alerts.AlertDialogs
import alerts.AlertType
import official.msub.tvpro.util.FontLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentFragment : RowsSupportFragment() {
  private lateinit var rowAdapter: ArrayObjectAdapter
  private lateinit var progressHUD: KProgressHUD
  /**
   * Assigned in fetchRecent each time that method runs, not in onCreate.
   */
  private lateinit var preferences: SharedPreferences

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Created once per fragment instance and reused by every fetch, which clears it before adding
    // rows.
    rowAdapter = ArrayObjectAdapter(ListRowPresenter())

    setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
      onItemClicked(itemViewHolder, item, rowViewHolder, row as Row)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The coroutine is tied to the view lifecycle, so the delayed fetch is cancelled if the view
    // goes away within the 500 ms.
    viewLifecycleOwner.lifecycleScope.launch {
      delay(500)
      fetchRecent()
    }
  }

  private fun fetchRecent() {
    progressHUD =
        KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Recent Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(.5f)
    progressHUD.show()

    preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
    // The token is read again on every fetch, so a token stored after an earlier fetch is picked
    // up by the next one.
    val userToken = preferences.getString("jwt", null)

    ApiClient.getApiService().getRecent("Bearer $userToken").enqueue(
        object : Callback<Recent> {
          override fun onFailure(call: Call<Recent>, t: Throwable) {
            if (!isAdded) return
            progressHUD.dismiss()
            // The isAdded check above keeps requireActivity() and requireContext() from throwing
            // when the fragment has been detached by the time the callback arrives.
            AlertDialogs.show(
                requireActivity(),
                "Error ☹️",
                t.message ?: t.javaClass.simpleName,
                AlertType.ERROR,
                Gravity.BOTTOM,
                5000,
                FontLoader.load(requireContext(), AppResources.ColorIds.ALERT_ICON))
          }

          override fun onResponse(
              call: Call<Recent>,
              response: Response<Recent>
          ) {
            // The spinner is dismissed before the status check, so it also closes on error
            // statuses. Those statuses leave the existing rows in place.
            progressHUD.dismiss()
            if (response.isSuccessful) {
              rowAdapter.clear()
              val movieAdapter = ArrayObjectAdapter(MoviePresenter())
              // Adding at index 0 into a fresh adapter keeps the server's order. For three movies,
              // the header reads Recent Movies (3).
              movieAdapter.addAll(0, response.body()!!.movies)
              rowAdapter.add(ListRow(HeaderItem(0, "Recent Movies (${movieAdapter.size()})"), movieAdapter))

              val  seriesAdapter = ArrayObjectAdapter(SeriesCardPresenter())
              seriesAdapter.addAll(0, response.body()!!.series)
              // The series row is always added second, with header id 1, even when it is empty, in
              // which case it reads Recent Series (0).
              rowAdapter.add(ListRow(HeaderItem(1, "Recent Series (${seriesAdapter.size()})"), seriesAdapter))


              // rowAdapter is cleared above on every call, so a second fetch replaces the rows
              // rather than adding duplicates.
              adapter = rowAdapter
            }
          }
        })
  }



  private fun onItemClicked(
      itemViewHolder: Presenter.ViewHolder?,
      item: Any?,
      rowViewHolder: RowPresenter.ViewHolder?,
      row: Row
  ) {
    // The when either yields the Intent or returns early, so clicks on anything other than a Movie
    // or Series do nothing.
    val intent =
        when (item) {
          is Movie -> {
            Intent(context, MovieDetailActivity::class.java).apply {
              putExtra("id", item.id.toString())
            }
          }
          is Series -> {
            Intent(context, SeriesDetailActivity::class.java).apply {
              putExtra("id", item.id.toString())
            }
          }
          else -> {
            return
          }
        }
    startActivity(intent)
  }
}
