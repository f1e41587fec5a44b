/*
 * Shows the latest football replays as one leanback row and plays a clicked replay in
 * FootballPlayerActivity. onCreate prepares rowAdapter and the click listener. Once the view
 * exists, a coroutine waits 500 ms and calls fetchReplays, which shows a progress HUD and enqueues
 * a Retrofit request. Its ReplayCallback then fills rowAdapter and dismisses the HUD. Both public
 * lateinit fields are shared with ReplayCallback, so the HUD must be created here before the
 * callback can run.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.ReplayPresenter
import com.kaopiz.kprogresshud.KProgressHUD
import crypto.LinkEncryptor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.item.Replay
import official.msub.tvpro.ui.FootballPlayerActivity
import retrofit2.Call

class FootballReplayFragment : RowsSupportFragment() {

    lateinit var progressHUD : KProgressHUD
    lateinit var rowAdapter  : ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowAdapter = ArrayObjectAdapter(ListRowPresenter())
        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onReplayClicked(itemViewHolder, item, rowViewHolder, row)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view lifecycle, so if the view is destroyed during the 500
        // ms delay it is cancelled and no request is sent.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            fetchReplays()
        }
    }

    private fun fetchReplays() {

        val replayPresenter = ReplayPresenter()

        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Football Replay Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()

        val call: Call<List<Replay>> = ApiClient.getApiService().getReplays()
        call.enqueue(ReplayCallback(replayPresenter, this))
    }

    private fun onReplayClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item          : Any?,
        rowViewHolder : RowPresenter.ViewHolder?,
        row           : Row?
    ) {
        if (item != null) {
            val replay = item as Replay
            val intent = Intent(context, FootballPlayerActivity::class.java)
            // The stream goes through LinkEncryptor.encryptStream rather than encrypt; a replay
            // with home "A" and away "B" gets the title "A vs B", and server_name is left blank.
            intent.putExtra("stream", LinkEncryptor.encryptStream(replay.stream!!))
            intent.putExtra("match_name",replay.home + " vs " + replay.away)
            intent.putExtra("server_name","")
            startActivity(intent)
        }
    }
}
