/*
 * Shows a catalogue of Adult items as leanback rows and opens a player for the item picked. Half a
 * second after the view is created, it fetches the full list through ApiClient. On success it
 * builds one row with every item, plus genre rows filled by case-insensitive substring matches on
 * moviegenres. Each genre row is shuffled and shown only when it has items. A progress HUD is
 * created in loadAdultData, shown during the request and dismissed in both callbacks, and one
 * rowAdapter is cleared and refilled on each load.
 */
package app.genres.movies

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.series.CardPresenter
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import crypto.LinkEncryptor
import androidx.core.content.res.ResourcesCompat
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Adult
import official.msub.tvpro.ui.AdultPlayerActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdultFragment : RowsSupportFragment() {
    /**
     * Outer adapter of ListRows. It is created once in onCreate but set as this fragment's adapter
     * only after a response arrives, so the screen stays empty until then.
     */
    lateinit var rowAdapter: ArrayObjectAdapter
    /**
     * Initialised in loadAdultData before the request is enqueued. Both network callbacks dismiss
     * it, which relies on that order.
     */
    lateinit var progressHUD: KProgressHUD
    lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowAdapter = ArrayObjectAdapter(ListRowPresenter())
        // Registered in onCreate so it is in place before any row is shown. Every card click goes
        // through onItemClicked.
        setOnItemViewClickedListener(OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onItemClicked(itemViewHolder, item, rowViewHolder, row)
        })
    }

    private fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // A null item is ignored. The cast relies on every card coming from the getAdult response,
        // since all row adapters here are filled only from that list.
        if (item != null) {
            val adultItem = item as Adult
            val intent = Intent(context, AdultPlayerActivity::class.java).apply {
                // The stream is passed through LinkEncryptor.convert before it goes to the player.
                // The server label combines genres and year: moviegenres "Japan" with movieyear
                // 2020 gives "Japan (2020)".
                putExtra("stream", LinkEncryptor.convert(adultItem.stream))
                putExtra("match_name", adultItem.movietitle)
                putExtra("server_name", "${adultItem.moviegenres} (${adultItem.movieyear})")
            }
            startActivity(intent)
        }
    }


    /**
     * Shows the HUD, then enqueues getAdult. On Android, Retrofit's enqueue delivers its callbacks
     * on the main thread, so they can touch adapters and views directly.
     */
    private fun loadAdultData() {
        val presenter = CardPresenter()

        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Adult Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
        progressHUD.show()
        ApiClient.getApiService()
            .getAdult()
            .enqueue(object : Callback<List<Adult>> {
                override fun onResponse(call: Call<List<Adult>>, response: Response<List<Adult>>) {
                    // The fragment may have been detached while the request ran. Returning early
                    // keeps the callback from working on a fragment that is no longer attached.
                    if (!isAdded) return
                    progressHUD.dismiss()
                    if (response.isSuccessful) {
                        // All fourteen adapters share one CardPresenter, so every row renders
                        // cards the same way.
                        val adultAdapter = ArrayObjectAdapter(presenter)
                        val adultTabooAdapter = ArrayObjectAdapter(presenter)
                        val adultAnalAdapter = ArrayObjectAdapter(presenter)
                        val adultThreeSomeAdapter = ArrayObjectAdapter(presenter)
                        val adultCuckoldsAdapter = ArrayObjectAdapter(presenter)
                        val adultLesbianAdapter = ArrayObjectAdapter(presenter)
                        val adultMyanmarAdapter = ArrayObjectAdapter(presenter)
                        val adultGangbangAdapter = ArrayObjectAdapter(presenter)
                        val adultJapanAdapter = ArrayObjectAdapter(presenter)
                        val adultUnCensoredAdapter = ArrayObjectAdapter(presenter)
                        val adultOutDoorsAdapter = ArrayObjectAdapter(presenter)
                        val adultBdsmAdapter = ArrayObjectAdapter(presenter)
                        val adultCreampieAdapter = ArrayObjectAdapter(presenter)
                        val adultParodyAdapter = ArrayObjectAdapter(presenter)
                        // A null body is only logged. The code still falls through and shows an
                        // empty "Recently Added Adult (0)" row, because that row is added
                        // unconditionally below.
                        response.body()?.let { adultItems ->
                            adultAdapter.addAll(0, adultItems)

                            // Each check is a separate if, not an else-if, so one item can land in
                            // several genre rows. Matching is a substring test: "tabo" matches
                            // "Taboo", and "censored" also matches "Uncensored". For example,
                            // genres "Japan, Uncensored" put the item in both the Japan and the
                            // Uncensored rows.
                            adultItems.forEach {
                                if (it.moviegenres.contains("tabo", ignoreCase = true)) {
                                    adultTabooAdapter.add(it)
                                }
                                if (it.moviegenres.contains("anal", ignoreCase = true)) {
                                    adultAnalAdapter.add(it)
                                }
                                if (it.moviegenres.contains("lesbian", ignoreCase = true)) {
                                    adultLesbianAdapter.add(it)
                                }
                                if (it.moviegenres.contains("myanmar", ignoreCase = true)) {
                                    adultMyanmarAdapter.add(it)
                                }
                                if (it.moviegenres.contains("three", ignoreCase = true)) {
                                    adultThreeSomeAdapter.add(it)
                                }
                                // Compared ignoring case, so any capitalisation of this text in
                                // moviegenres matches.
                                if (it.moviegenres.contains("cockOld", ignoreCase = true)) {
                                    adultCuckoldsAdapter.add(it)
                                }
                                if (it.moviegenres.contains("gangBang", ignoreCase = true)) {
                                    adultGangbangAdapter.add(it)
                                }
                                if (it.moviegenres.contains("japan", ignoreCase = true)) {
                                    adultJapanAdapter.add(it)
                                }
                                if (it.moviegenres.contains("censored", ignoreCase = true)) {
                                    adultUnCensoredAdapter.add(it)
                                }
                                if (it.moviegenres.contains("outdoor", ignoreCase = true)) {
                                    adultOutDoorsAdapter.add(it)
                                }
                                if (it.moviegenres.contains("bdsm", ignoreCase = true)) {
                                    adultBdsmAdapter.add(it)
                                }
                                if (it.moviegenres.contains("creampie", ignoreCase = true)) {
                                    adultCreampieAdapter.add(it)
                                }
                                if (it.moviegenres.contains("parody", ignoreCase = true)) {
                                    adultParodyAdapter.add(it)
                                }
                            }
                            //Random Data
                            shuffleRowItems(adultTabooAdapter)
                            // The taboo row just above and each genre row here are shuffled, so
                            // their order changes on every load. The all-items row keeps the order
                            // the server sent.
                            shuffleRowItems(adultAnalAdapter)
                            shuffleRowItems(adultThreeSomeAdapter)
                            shuffleRowItems(adultCuckoldsAdapter)
                            shuffleRowItems(adultMyanmarAdapter)
                            shuffleRowItems(adultLesbianAdapter)
                            shuffleRowItems(adultGangbangAdapter)
                            shuffleRowItems(adultJapanAdapter)
                            shuffleRowItems(adultUnCensoredAdapter)
                            shuffleRowItems(adultOutDoorsAdapter)
                            shuffleRowItems(adultBdsmAdapter)
                            shuffleRowItems(adultCreampieAdapter)
                            shuffleRowItems(adultParodyAdapter)
                        } ?: Log.e("TAG", "Response body is null")

                        // Clearing first stops rows from an earlier load from doubling up if this
                        // callback runs again.
                        rowAdapter.clear()
                        // This row is always added, even when empty. The genre rows below are
                        // added in this fixed order, only when they hold at least one item, with
                        // the count in the header. For example, 3 Myanmar items give the header
                        // "Myanmar (3)".
                        rowAdapter.add(ListRow(HeaderItem("Recently Added Adult (${adultAdapter.size()})"), adultAdapter))
                        if (adultMyanmarAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Myanmar (${adultMyanmarAdapter.size()})"), adultMyanmarAdapter))
                        if (adultTabooAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Taboo (${adultTabooAdapter.size()})"), adultTabooAdapter))
                        if (adultAnalAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Anal (${adultAnalAdapter.size()})"), adultAnalAdapter))
                        if (adultThreeSomeAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("ThreeSomes (${adultThreeSomeAdapter.size()})"), adultThreeSomeAdapter))
                        if (adultCuckoldsAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Cuckolds (${adultCuckoldsAdapter.size()})"), adultCuckoldsAdapter))
                        if (adultLesbianAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Lesbian (${adultLesbianAdapter.size()})"), adultLesbianAdapter))
                        if (adultGangbangAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("GangBang (${adultGangbangAdapter.size()})"), adultGangbangAdapter))
                        if (adultJapanAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Japan (${adultJapanAdapter.size()})"), adultJapanAdapter))
                        if (adultUnCensoredAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Uncensored Japan (${adultUnCensoredAdapter.size()})"), adultUnCensoredAdapter))
                        if (adultOutDoorsAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("OutDoors (${adultOutDoorsAdapter.size()})"), adultOutDoorsAdapter))
                        if (adultBdsmAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("BDSM (${adultBdsmAdapter.size()})"), adultBdsmAdapter))
                        if (adultCreampieAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Creampie (${adultCreampieAdapter.size()})"), adultCreampieAdapter))
                        if (adultParodyAdapter.size() != 0) rowAdapter.add(ListRow(HeaderItem("Parody (${adultParodyAdapter.size()})"), adultParodyAdapter))

                        // Because the adapter is set here and not in onCreate, rows become visible
                        // only once a successful response has been processed.
                        setAdapter(rowAdapter)
                    } else {
                        // A non-2xx response becomes an exception carrying the code and message,
                        // such as "HTTP 404 Not Found". It then takes the same toast path as a
                        // network failure.
                        onFailure(call, Exception("HTTP ${response.code()} ${response.message()}"))
                    }

                }

                override fun onFailure(call: Call<List<Adult>>, t: Throwable) {
                    if (!isAdded) return
                    progressHUD.dismiss()
                    // Shows the error for 5000 ms at the bottom of the screen. The text is the
                    // exception message, or the exception's class name when the message is null.
                    MotionToast.darkColorToast(
                        requireActivity(),
                        "Error \u2639\ufe0f",
                        t.message ?: t.javaClass.simpleName,
                        MotionToastStyle.ERROR,
                        Gravity.BOTTOM,
                        5000,
                        ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.toast)
                    )
                }
            })
    }

    /**
     * Copies the adapter's items into a list, shuffles the list and refills the adapter. An empty
     * or one-item adapter comes out unchanged. It runs before the adapter is wrapped in a ListRow,
     * so no row view ever shows the cleared state.
     */
    private fun shuffleRowItems(adapter: ArrayObjectAdapter) {
        val items = mutableListOf<Any>()
        val itemCount = adapter.size()
        for (i in 0 until itemCount) {
            items.add(adapter.get(i))
        }
        items.shuffle()
        adapter.clear()
        adapter.addAll(0, items)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view lifecycle, so if the view is destroyed during the 500
        // ms delay, the load never starts.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            loadAdultData()
        }

    }
}
