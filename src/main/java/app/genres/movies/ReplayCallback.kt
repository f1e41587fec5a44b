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
        // An unsuccessful or empty-body response adds no row and shows no alert; the HUD is still
        // dismissed.
        if (response.isSuccessful && response.body() != null){
            val replayList: ArrayObjectAdapter = ArrayObjectAdapter(presenter)
            response.body()!!.forEach { replayList.add(it) }
            // Each successful response adds one more row rather than replacing the existing ones;
            // the header shows the item count, e.g. 12 replays give "(12)".
            fragment.rowAdapter.add(ListRow(HeaderItem("Latest Football Replay (" + replayList.size() + ")"), replayList))
            fragment.adapter = fragment.rowAdapter
        }
        fragment.progressHUD.dismiss()
    }

    override fun onFailure(call: Call<List<Replay>>, t: Throwable) {
        fragment.progressHUD.dismiss()

        AlertDialogs
            .show(
                fragment.requireActivity(),
                "Error ☹️",
                t.message!!,
                AlertType.ERROR,
                Gravity.BOTTOM,
                5000,
                FontLoader.load(fragment.requireContext(), R.font.toast_font)
            )
    }
}
