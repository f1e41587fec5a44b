/*
 * Handles the replay list request for FootballReplayFragment. A successful response with a
 * non-null body becomes the fragment's single ListRow, while a failure is shown as an error alert.
 * It writes into the fragment's rowAdapter and progressHUD directly, so it relies on fetchReplays
 * having created the HUD first.
 */
package app.genres.movies

import alerts.AlertDialogs
import alerts.AlertType
import android.view.Gravity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.series.ReplayPresenter
import official.msub.tvpro.R
import official.msub.tvpro.item.Replay
import official.msub.tvpro.util.FontLoader
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReplayCallback(
    private val presenter : ReplayPresenter,
    private val fragment: FootballReplayFragment
) : Callback<List<Replay>> {
    
    
    override fun onResponse(call: Call<List<Replay>>, response: Response<List<Replay>>) {
        if (response.isSuccessful && response.body() != null){
            val replayList: ArrayObjectAdapter = ArrayObjectAdapter(presenter)
            response.body()!!.forEach { replayList.add(it) }
            // Each successful response replaces the row (rowAdapter is cleared first);
            // the header shows the item count, e.g. 12 replays give "(12)".
            fragment.rowAdapter.clear()
            fragment.rowAdapter.add(ListRow(HeaderItem("Latest Football Replay (" + replayList.size() + ")"), replayList))
            fragment.adapter = fragment.rowAdapter
        }
        // The HUD is dismissed whether or not the response succeeded; an unsuccessful or
        // null-bodied response leaves the existing rows unchanged.
        fragment.progressHUD.dismiss()
    }

    override fun onFailure(call: Call<List<Replay>>, t: Throwable) {
        // requireActivity and requireContext throw once the fragment is detached, so a late
        // failure is dropped without an alert.
        if (!fragment.isAdded) return
        fragment.progressHUD.dismiss()

        AlertDialogs
            .show(
                fragment.requireActivity(),
                "Error ☹️",
                t.message ?: t.javaClass.simpleName,
                AlertType.ERROR,
                Gravity.BOTTOM,
                5000,
                FontLoader.load(fragment.requireContext(), R.font.toast_font)
            )
    }
}
