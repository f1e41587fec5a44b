/*
 * Shows football matches as Leanback rows and, when a match card is clicked, fetches that match's
 * live streams and opens a quality picker. onViewCreated waits 500 ms and then calls
 * fetchFootballData, which enqueues a Retrofit call, sorts the returned Football items into one
 * all-matches row plus one row per league for matches dated today, and sets the shared rowAdapter.
 * The click listener installed in onCreate reads a JWT from the "msub" SharedPreferences and
 * requests Flive entries for the clicked match's id. It then either shows a warning dialog or
 * starts FootballQualityActivity with the match name, date, time and stream list. Both network
 * paths share the progressHUD field, assigning a new spinner before showing it and dismissing it
 * in their callbacks.
 */
package app.genres.movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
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
import official.msub.tvpro.util.FontLoader
import app.series.FootballCardPresenter
import alerts.AlertDialogs
import alerts.AlertType
import app.util.DateUtil
import app.util.DialogHelper
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import official.msub.tvpro.R
import official.msub.tvpro.item.Flive
import official.msub.tvpro.item.Football
import official.msub.tvpro.ui.FootballQualityActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A rows-only Leanback fragment whose rows come from the football endpoint and whose card clicks
 * lead to the stream endpoint.
 */
@Suppress("DEPRECATION")
class FootballFragment : RowsSupportFragment(){
    /**
     * Top-level adapter of ListRows, created once in onCreate and refilled by each successful
     * fetchFootballData, so rows from an earlier load are replaced rather than stacked.
     */
    private lateinit var rowAdapter: ArrayObjectAdapter
    /**
     * Spinner shared by the list load and the stream load; each path assigns a fresh instance
     * before show(), so a dismiss in any callback acts on whichever HUD was created last.
     */
    private  lateinit var progressHUD: KProgressHUD
    /**
     * Assigned on each click rather than in onCreate, so as a lateinit it is only readable after
     * the first card click.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Reused buffer for the Flive entries passed to FootballQualityActivity; it is cleared before
     * each fill so a second click does not append to the first match's streams.
     */
    private lateinit var fliveList: ArrayList<Flive>

    /**
     * Builds the row adapter and stream list and registers the click handler before any view
     * exists, so clicks are handled as soon as rows appear.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ListRowPresenter draws each ListRow as a header plus a horizontal strip of cards.
        rowAdapter =
            ArrayObjectAdapter(ListRowPresenter())
        fliveList = ArrayList()
        // The handler ignores null items, so it acts only on clicks that land on a card.
        setOnItemViewClickedListener(
            OnItemViewClickedListener { itemViewHolder: Presenter.ViewHolder?,
                                           item: Any?,
                                           rowViewHolder: RowPresenter.ViewHolder?,
                                           row: Row? ->
                if (item != null) {
                    // The cast relies on every card in every row being a Football, which holds for
                    // the rows built in fetchFootballData; any other item type would throw
                    // ClassCastException here.
                    val football = item as Football
                    // Built anew per click and cancellable, so the user can hide it while the
                    // request keeps running.
                    progressHUD = KProgressHUD.create(requireContext())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setDetailsLabel("Get Football Live !")
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5F)
                    preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
                    val jwt = preferences.getString("jwt", null)
                    // Both a missing and an empty token lead to the login warning in the else
                    // branch; only a non-empty token starts the request.
                    if (jwt != null && jwt.isNotEmpty()) {
                        progressHUD.show()
                        // The token goes out as a Bearer value together with the match id; enqueue
                        // runs the call off the main thread and Retrofit on Android delivers the
                        // callbacks on the main thread.
                        ApiClient.getApiService()
                            .getFlive("Bearer $jwt", football.id)
                            .enqueue(object : Callback<List<Flive>> {
                                override fun onResponse(
                                    call: Call<List<Flive>>,
                                    response: Response<List<Flive>>
                                ) {
                                    // If the fragment is no longer attached, requireContext and
                                    // startActivity below would throw, so the callback stops here.
                                    if (!isAdded) return
                                    progressHUD.dismiss()
                                    // A non-2xx status or a null body only dismisses the spinner;
                                    // no dialog or screen follows.
                                    if (response.isSuccessful && response.body() != null) {
                                        // An empty list means the match has no streams yet, and a
                                        // warning dialog with fixed text is shown instead of
                                        // opening the picker.
                                        if (response.body()!!.isEmpty()) {
                                            DialogHelper.showWarningDialog(
                                                requireContext(),
                                                "\u1001\u1031\u1010\u1039\u1010\u1005\u1031\u102c\u1004\u1037\u103a\u1006\u102d\u102f\u1004\u103a\u1038\u1015\u102e\u1038\u1019\u103e\u1015\u103c\u1014\u103a\u101c\u102f\u1015\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a !",
                                                "\u101c\u1000\u103a\u1010\u101c\u1031\u102c \u1018\u1031\u102c\u101c\u102f\u1036\u1038\u1015\u103d\u1032 Live \u1019\u103b\u102c\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b \u1015\u103d\u1032\u1019\u1010\u102d\u102f\u1004\u103a\u1001\u1004\u103a \u1041\u1045 \u1019\u102d\u1014\u1005\u103a\u1014\u1031\u1019\u103e\u1015\u103c\u1014\u103a\u1005\u1019\u103a\u1038\u1000\u103c\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a . . ."
                                            )
                                        } else {
                                            // Only the first element's success flag decides the
                                            // outcome: false shows the error dialog for the whole
                                            // list, while true or null falls through and opens the
                                            // picker.
                                            if (response.body()!![0].success == false) {
                                                DialogHelper.showWarningDialog(
                                                    requireContext(),
                                                    "Error !",
                                                    "Vip Account \u1016\u103c\u1005\u103a\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u101e\u1000\u103a\u1010\u1019\u103a\u1038\u101c\u1000\u103a\u1000\u103b\u1014\u103a\u101b\u1000\u103a \u1005\u1005\u103a\u1006\u1031\u1038\u1015\u1031\u1038\u1015\u102b\u101b\u1014\u103a . . ."
                                                )
                                            } else {
                                                // Clearing first and then copying every element
                                                // keeps the extra equal to exactly this response's
                                                // list.
                                                fliveList.clear()
                                                for (flive: Flive in response.body()!!) {
                                                    fliveList.add(flive)
                                                }
                                                val intent = Intent(
                                                    context,
                                                    FootballQualityActivity::class.java
                                                )
                                                // The title joins the two sides, so op "A" and op2
                                                // "B" give "A vs B".
                                                intent.putExtra(
                                                    "match_name",
                                                    football.op + " vs " + football.op2
                                                )
                                                intent.putExtra("date", football.date)
                                                intent.putExtra("time", football.time)
                                                // putParcelableArrayListExtra requires Flive to be
                                                // Parcelable, which its type bound checks at compile
                                                // time.
                                                intent.putParcelableArrayListExtra("flive", fliveList)
                                                startActivity(intent)
                                            }
                                        }
                                    }
                                }

                                // Transport or parsing failures show the exception message, or its
                                // class name when the message is null, in a bottom alert for 5000
                                // ms using the toast font.
                                override fun onFailure(call: Call<List<Flive>>, t: Throwable) {
                                    if (!isAdded) return
                                    progressHUD.dismiss()
                                    AlertDialogs.show(
                                        requireActivity(),
                                        "Error \u2639\ufe0f",
                                        t.message ?: t.javaClass.simpleName,
                                        AlertType.ERROR,
                                        Gravity.BOTTOM,
                                        5000L,
                                        FontLoader.load(requireContext(), R.font.toast_font)
                                    )
                                }
                            })
                    } else {
                        // Reached when no token is stored or the token is empty; this dialog is
                        // given the nullable context rather than requireContext.
                        DialogHelper.showWarningDialog(
                            context,
                            "Login \u101d\u1004\u103a\u1015\u1031\u1038\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1015\u102b\u1010\u101a\u103a",
                            "Login \u1015\u103c\u1014\u103a\u101d\u1004\u103a\u1015\u1031\u1038\u1015\u102b"
                        )
                    }
                }
            }
        )
    }

    /**
     * Starts the list load once the view exists, since the load sets the adapter and shows a HUD
     * on this fragment's context.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view lifecycle, so if the view is destroyed during the 500
        // ms delay it is cancelled and fetchFootballData never runs.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            fetchFootballData()
        }
    }

    @Suppress("SameParameterValue")
    private fun fetchFootballData() {
        // One presenter instance renders the cards of all eight row adapters.
        val cardPresenter =
            FootballCardPresenter()
        progressHUD = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setDetailsLabel("Get Football Data !")
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5F)
        progressHUD.show()
        // This request carries no token, unlike the stream request in the click handler.
        ApiClient.getApiService()
            .getFootball()
            .enqueue(object : Callback<List<Football>> {
                override fun onResponse(call: Call<List<Football>>, response: Response<List<Football>>) {
                    // Only a 2xx response with a body rebuilds the rows; otherwise the rows
                    // already shown stay as they are.
                    if (response.isSuccessful && response.body() != null) {
                        // Fresh adapters on each response, so the cards of a previous load never
                        // mix with the new ones.
                        val liveLeaguesAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        val liveUpComingAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        val liveSerieALeagueAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        val laLigaAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        val bundesligaAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        val ligue1Adapter =
                            ArrayObjectAdapter(cardPresenter)
                        val championsLeagueAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        val europaLeaguesAdapter =
                            ArrayObjectAdapter(cardPresenter)
                        // Every match goes to the upcoming row; today's matches also go to their league row
                        for (football: Football in response.body()!!) {
                            liveUpComingAdapter.add(football)
                            // The league tests are case-sensitive substring checks, so "Ligue 1"
                            // and "Ligue 2" both land in the Ligue 1 row, and a league name
                            // matching two keywords goes into both rows.
                            if (football.league.contains("Premier") && DateUtil.isToday(football.date)) {
                                liveLeaguesAdapter.add(football)
                            }
                            if (football.league.contains("Serie A") && DateUtil.isToday(football.date)) {
                                liveSerieALeagueAdapter.add(football)
                            }
                            if (football.league.contains("LaLiga") && DateUtil.isToday(football.date)) {
                                laLigaAdapter.add(football)
                            }
                            if (football.league.contains("Bundesliga") && DateUtil.isToday(football.date)) {
                                bundesligaAdapter.add(football)
                            }
                            if (football.league.contains("Ligue") && DateUtil.isToday(football.date)) {
                                ligue1Adapter.add(football)
                            }
                            if (football.league.contains("UEFA Europa") && DateUtil.isToday(football.date)) {
                                europaLeaguesAdapter.add(football)
                            }
                            if (football.league.contains("UEFA Champions") && DateUtil.isToday(football.date)) {
                                championsLeagueAdapter.add(football)
                            }
                        }
                        // Clearing before adding keeps a repeated call from appending a second set
                        // of rows.
                        rowAdapter.clear()
                        // The upcoming row is added even when the body is an empty list, leaving a
                        // header with no cards.
                        rowAdapter.add(
                            ListRow(
                                HeaderItem("UpComing Football Live"),
                                liveUpComingAdapter
                            )
                        )
                        // Each league row is added only when it has at least one match today, in a
                        // fixed order: Premier League, Serie A, La Liga, Bundesliga, Ligue 1,
                        // Champions League, Europa League.
                        if (liveLeaguesAdapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today Premier League Live"),
                                    liveLeaguesAdapter
                                )
                            )
                        }
                        if (liveSerieALeagueAdapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today Serie A Live"),
                                    liveSerieALeagueAdapter
                                )
                            )
                        }
                        if (laLigaAdapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today La Liga Live"),
                                    laLigaAdapter
                                )
                            )
                        }
                        if (bundesligaAdapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today Bundesliga Live"),
                                    bundesligaAdapter
                                )
                            )
                        }
                        if (ligue1Adapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today Ligue 1 Live"),
                                    ligue1Adapter
                                )
                            )
                        }
                        if (championsLeagueAdapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today Champions League Live"),
                                    championsLeagueAdapter
                                )
                            )
                        }
                        if (europaLeaguesAdapter.size() > 0) {
                            rowAdapter.add(
                                ListRow(
                                    HeaderItem("Today Europa League Live"),
                                    europaLeaguesAdapter
                                )
                            )
                        }
                        // This hands the filled row adapter to the fragment only after all rows
                        // are built. The rows replace those of an earlier fetchFootballData, as
                        // the field created in onCreate is cleared above.
                        setAdapter(rowAdapter)
                    }
                    // Dismissed on every response, whether or not the rows were rebuilt.
                    progressHUD.dismiss()
                }

                override fun onFailure(call: Call<List<Football>>, t: Throwable) {
                    // Unlike the success path, this callback first checks that the fragment is
                    // attached, because requireActivity and requireContext below would throw
                    // otherwise.
                    if (!isAdded) return
                    progressHUD.dismiss()
                    AlertDialogs.show(
                        requireActivity(),
                        "Error \u2639\ufe0f",
                        t.message ?: t.javaClass.simpleName,
                        AlertType.ERROR,
                        Gravity.BOTTOM,
                        5000L,
                        FontLoader.load(requireContext(), R.font.toast_font)
                    )
                }
            })
    }
}
