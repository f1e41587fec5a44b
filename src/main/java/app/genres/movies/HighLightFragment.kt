/*
 * Lists highlight videos in one headed row and opens a player activity for the clicked one.
 * onCreate creates the row adapter and click listener. onViewCreated waits 500 ms in the view's
 * lifecycle scope before loadHighlights shows a cancellable HUD and enqueues the Retrofit request.
 * The nested HighLightCallback holds the fragment and writes straight into its rowAdapter and
 * progressHUD, so loadHighlights must create the HUD before either callback runs. A click encrypts
 * the highlight's stream link with LinkEncryptor and passes it to the player together with a "home
 * vs away" title.
 */
package app.genres.movies

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.lifecycleScope
import app.series.HighLightPresenter
import com.kaopiz.kprogresshud.KProgressHUD
import api.ApiClient
import crypto.LinkEncryptor
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.HighLight
import official.msub.tvpro.ui.FootballPlayerActivity
import androidx.core.content.res.ResourcesCompat
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HighLightFragment : RowsSupportFragment() {

    private lateinit var progressHUD: KProgressHUD
    /**
     * Holds the ListRows; it is attached as the fragment's adapter only after the first successful
     * response, so the fragment shows no rows until then.
     */
    private lateinit var rowAdapter: ArrayObjectAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowAdapter = ArrayObjectAdapter(ListRowPresenter())

        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            if (item != null) {
                // Every clickable item comes from the List<HighLight> body placed in the only row,
                // so the cast matches what the callback adds.
                val highLight = item as HighLight
                // Start Activity Intent
                val intent = Intent(context, FootballPlayerActivity::class.java).apply {
                    // The player receives the encrypted form of hstream, not the plain link.
                    putExtra("stream", LinkEncryptor.encrypt(highLight.hstream!!))
                    // A highlight with home X and away Y is labelled "X vs Y".
                    putExtra("match_name", "${highLight.home} vs ${highLight.away}")
                    putExtra("server_name", "")
                }
                startActivity(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view's lifecycle scope, so the delay and the load are cancelled if
            // the view is destroyed first.
            delay(500L)
            loadHighlights()
        }
    }

    private fun loadHighlights() {
        // A new presenter is made for each load and handed to the callback, which builds the row's
        // item adapter with it.
        val presenter = HighLightPresenter()
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Highlight Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        // The HUD is cancellable, so the user can close it while the request keeps running; the
        // callback dismisses it again.
        progressHUD.show()
        ApiClient.getApiService().getNewHighlights()
            .enqueue(HighLightCallback(presenter = presenter, this))
    }

    /**
     * Handles Retrofit API response callbacks for loading highlight data.
     *
     * Responsible for populating the highlight rows on success and displaying
     * error messages on failure.
     */
    class HighLightCallback(
        private val presenter: HighLightPresenter,
        private val fragment: HighLightFragment,
    ) : Callback<List<HighLight>> {

        override fun onResponse(
            call: Call<List<HighLight>>,
            response: Response<List<HighLight>>
        ) {
            // An error response or a null body leaves the rows unchanged, but the HUD below is
            // still dismissed.
            if (response.isSuccessful && response.body() != null) {
                val modelAdapter = ArrayObjectAdapter(presenter)
                response.body()!!.forEach { item -> modelAdapter.add(item) }

                // For a body of 12 highlights the header reads "Latest HighLight (12)".
                val header = HeaderItem("Latest HighLight (" + modelAdapter.size().toString() + ")")
                // rowAdapter is cleared first, so a second load (the view made again) still shows one row.
                fragment.rowAdapter.clear()
                fragment.rowAdapter.add(ListRow(header, modelAdapter))
                fragment.setAdapter(fragment.rowAdapter)
            }

            fragment.progressHUD.dismiss()
        }

        override fun onFailure(call: Call<List<HighLight>>, t: Throwable) {
            // Once the fragment is detached, requireActivity and requireContext would throw, so
            // the callback stops here without touching the HUD.
            if (!fragment.isAdded) return
            fragment.progressHUD.dismiss()
            // The toast uses the throwable's message, or its class name when the message is null,
            // and stays for 5000 ms at the bottom.
            MotionToast.darkColorToast(
                fragment.requireActivity(),
                "Error ☹️",
                t.message ?: t.javaClass.simpleName,
                MotionToastStyle.ERROR,
                Gravity.BOTTOM,
                5000L,
                ResourcesCompat.getFont(
                    fragment.requireContext(),
                    AppResources.FontIds.main_font
                )
            )
        }
    }
}
