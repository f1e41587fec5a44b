/*
 * Shows the detail screen of one series: it reads the series id from the launching intent, fetches
 * the series, then fills one row adapter with a hero overview row, an optional recent-episode row,
 * 1080p and 4K episode rows, a related-seasons row and a cast row. Most rows are added from
 * network callbacks. mAdapter and mPresenterSelector exist only after the series response arrives,
 * so every method that adds rows must run after that. Clicking an episode asks for stream links
 * with the saved JWT and hands them, encoded, to the player activity, while clicking a related
 * series opens a new detail screen.
 */
package official.msub.tvpro.fragment

import crypto.LinkEncryptor
import presenter.ActorPresenter
import app.series.CustomListRowPresenter
import presenter.PosterPresenter
import app.series.SeriesCardPresenter
import app.series.SeriesPresenter
import api.ApiClient
import api.SearchApiHolder
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import com.kaopiz.kprogresshud.KProgressHUD
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Actor
import official.msub.tvpro.item.Episodes
import official.msub.tvpro.item.Series
import official.msub.tvpro.item.StreamLink
import official.msub.tvpro.item.TMDbCreditsResponse
import official.msub.tvpro.item.TMDbTvSearchResponse
import official.msub.tvpro.ui.SeriesDetailActivity
import official.msub.tvpro.ui.StreamLinkActivity
import official.msub.tvpro.util.ErrorReporter
import app.util.DialogHelper
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.shashank.sony.fancytoastlib.FancyToast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

/**
 * The lateinit fields are filled at different times: id in onCreate; series, mAdapter and
 * mPresenterSelector in the series callback; actors in the cast callback. Reading one of them
 * earlier throws UninitializedPropertyAccessException.
 */
class SeriesDeailFragment : DetailsSupportFragment() {
    private lateinit var id: String
    private lateinit var mPresenterSelector: ClassPresenterSelector
    lateinit var series: Series
    /**
     * Public so PosterTarget can read its size and report the whole range as changed once the
     * poster loads.
     */
    lateinit var mAdapter: ArrayObjectAdapter
    /**
     * Shared by loadSeriesData and playEpisode; each call replaces it with a new non-cancellable
     * HUD that its own callbacks dismiss.
     */
    lateinit var progressHUD: KProgressHUD
    lateinit var episodes: List<Episodes>
    /**
     * Reassigned from the "msub" preferences file on each JWT read in loadRecentEpisodes and
     * playEpisode.
     */
    lateinit var preferences: SharedPreferences
    private lateinit var actors: List<Actor>

    // Define your desired poster size here (in DP)
    companion object {
        private const val TAG = "SeriesDetail"
        // Header ids of the 1080p and 4K episode rows; the recent, related and cast rows all use
        // header id 0.
        private const val HEADER_ID_EPISODES = 1L
        private const val HEADER_ID_4K_EPISODES = 2L
        private const val HEADER_ID_RELATED = 3L
        // dpToPx turns these into the pixel size that Glide decodes the hero poster to.
        private const val POSTER_WIDTH_DP = 1
        private const val POSTER_HEIGHT_DP = 1
        private const val TOAST_DURATION_SECONDS = 10
    }
    private fun dpToPx(context: Context, dp: Int): Int {
        // Multiplies by the screen density and rounds to the nearest pixel, e.g. 1 dp at density
        // 1.5 gives round(1.5) = 2 px.
        return Math.round(dp * context.applicationContext.resources.displayMetrics.density)
    }

    /**
     * Second step of the cast lookup, reached only from searchTmdbTv with the id of its top hit.
     * It builds the cast row only when the cast list is not empty, and does nothing on an empty
     * cast, an error code or a null body.
     */
    private fun fetchActors(tmdbId: Int) {
        val call = SearchApiHolder.getTmdbService().getTvCredits(tmdbId)
        call.enqueue(object : Callback<TMDbCreditsResponse> {
            override fun onResponse(call: Call<TMDbCreditsResponse>, response: Response<TMDbCreditsResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    val credits = response.body()!!

                    if (credits.cast.isNotEmpty()) {
                        actors = credits.cast
                        val actorPresenter = ActorPresenter()
                        val actorAdapter = ArrayObjectAdapter(actorPresenter)

                        for (actor in actors){
                            actorAdapter.add(actor)
                        }

                        // Create the Header and add the row
                        val header = HeaderItem(0, "Cast & Actors")
                        // Appended after whatever rows exist when this response arrives, so
                        // whether it lands before or after the related-seasons row depends on
                        // which network call finishes first.
                        mAdapter.add(ListRow(header, actorAdapter))

                        // Use this presenter for ListRow items
                        val castRowPresenter = ListRowPresenter(2)
                        castRowPresenter.setShadowEnabled(false)
                        mPresenterSelector.addClassPresenter(ListRow::class.java, castRowPresenter)
                    }
                }
            }

            override fun onFailure(call: Call<TMDbCreditsResponse>, t: Throwable) {
                // Failure only logs; no cast row appears.
                Log.e("SeriesDetailFragment", "Failed to get actors using TMDB ID: $tmdbId", t)
            }
        })
    }

    /**
     * Finds the show by title and year and passes the first hit's id to fetchActors; a null title
     * skips the whole cast lookup.
     */
    private fun searchTmdbTv(title: String?, year: Int?) {
        title ?: return // Skip if no title
        // A year that did not parse is sent as 0, e.g. a seriesyear of "TBA" gives null from
        // toIntOrNull and then 0.
        val call = SearchApiHolder.getTmdbService().searchTv(title, year ?: 0)
        call.enqueue(object : Callback<TMDbTvSearchResponse> {
            override fun onResponse(call: Call<TMDbTvSearchResponse>, response: Response<TMDbTvSearchResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    val results = response.body()!!.results
                    if (results.isNotEmpty()) {
                        val tvShow = results[0] // Take the top result
                        fetchActors(tvShow.id)
                    } else {
                        Log.e("SeriesDetailFragment", "TMDB search found no results for title: $title")
                    }
                }
            }
            override fun onFailure(call: Call<TMDbTvSearchResponse>, t: Throwable) {
                Log.e("SeriesDetailFragment", "Failed to search TMDB movie", t)
            }
        })
    }

    /**
     * Start of the screen's data flow: it fetches the series by id behind a blocking HUD, then
     * builds the adapter and starts every other row load from the success callback.
     */
    private fun loadSeriesData() {
        progressHUD =
            KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Get Series Data !")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
        progressHUD.show()
        val api = ApiClient.getApiService()
        // id must hold only digits, since toInt() throws on any other text; the same holds for
        // loadRecentEpisodes and loadRelatedSeasons.
        api.getSingleSeries(id.toInt())
            .enqueue(
                object : retrofit2.Callback<Series> {
                    override fun onFailure(call: retrofit2.Call<Series>, t: Throwable) {
                        progressHUD.dismiss()
                        FancyToast.makeText(
                            requireContext(),
                            t.message,
                            1,
                            3,
                            false,
                        ).show()
                    }

                    override fun onResponse(
                        call: retrofit2.Call<Series>,
                        response: Response<Series>,
                    ) {
                        progressHUD.dismiss()
                        // An error answer has no body and takes the failure path.
                        series = response.body() ?: return onFailure(call, retrofit2.HttpException(response))
                        // The selector and adapter are created here rather than in onCreate, so
                        // nothing may add rows before this response arrives.
                        mPresenterSelector = ClassPresenterSelector()
                        mAdapter = ArrayObjectAdapter(mPresenterSelector)
                        // buildHeroRow() adds the overview row with its poster
                        buildHeroRow()
                        setupHeroPresenter()
                        // Adds the recent and episode rows, either now or after the
                        // recent-episodes request, and starts the related-series and cast
                        // requests.
                        loadRecentEpisodes()
                        // Attached once the hero row and its presenter are in place; rows added
                        // later by callbacks appear through the adapter's change notifications.
                        setAdapter(mAdapter)
                        // Shown on each successful load, at the bottom of the screen for 5000 ms
                        // in the app font.
                        MotionToast.darkColorToast(
                            requireActivity(),
                            "သတိပြုရန်",
                            "Episode List တွေအောက်မှာရှိပါတယ် အောက်ကိုဆွဲချကြည့်ပေးပါရန်",
                            MotionToastStyle.WARNING,
                            Gravity.BOTTOM,
                            5000L, // 5 seconds
                            ResourcesCompat.getFont(requireContext(), AppResources.ColorIds.appFont),
                        )
                        // Series items come from the related row and open a fresh detail screen
                        // for that id, and Episodes items start playback. Cast items and the hero
                        // row match neither branch and do nothing.
                        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                            if (item is Series) {
                                val intent = Intent(context, SeriesDetailActivity::class.java)
                                // Passed as text because onCreate reads it back with
                                // getStringExtra.
                                intent.putExtra("id", item.id.toString())
                                startActivity(intent)
                            } else if (item is Episodes) {
                                playEpisode(
                                    series,
                                    item,
                                )
                            }
                        }
                    }
                },
            )
    }

    /**
     * Builds the first row of mAdapter, so it must run right after the adapter is created and
     * before any other row is added.
     */
    private fun buildHeroRow() {
        val heroRow = DetailsOverviewRow(series)
        // a. Set default placeholder
        heroRow.setImageDrawable(
            ContextCompat.getDrawable(requireActivity(), AppResources.DrawableIds.defaultPoster),
        )

        // b. Poster artwork loaded into the overview row
        val activity = requireActivity()
        // E.g. at density 2.0 both sizes come to 2 px, the box Glide scales the poster into with
        // fitCenter.
        val targetWidth = dpToPx(activity, POSTER_WIDTH_DP)
        val targetHeight = dpToPx(activity, POSTER_HEIGHT_DP)

        // Loads asynchronously. PosterTarget swaps the placeholder for the result, or for
        // defaultPoster on error, then notifies mAdapter so the row redraws.
        Glide
            .with(requireActivity())
            .load(AppResources.DrawableIds.detailPoster)
            .fitCenter()
            .error(AppResources.DrawableIds.defaultPoster)
            .into(PosterTarget(targetWidth, targetHeight, heroRow, this))
        // The row gets an empty actions adapter, so it shows no action buttons.
        val actionsAdapter = ArrayObjectAdapter()
        heroRow.setActionsAdapter(actionsAdapter)
        mAdapter.add(heroRow)
    }

    private fun setupHeroPresenter() {
        // Registered only for DetailsOverviewRow, so it draws the hero row and no other row.
        val rowPresenter = CustomListRowPresenter(SeriesPresenter())
        rowPresenter.setBackgroundColor(ContextCompat.getColor(requireActivity(), AppResources.Colors.detailBackground))

        val sharedElementHelper = FullWidthDetailsOverviewSharedElementHelper()
        // Sets up the shared-element enter transition under the name "hero".
        sharedElementHelper.setSharedElementEnterTransition(activity, "hero")
        rowPresenter.setListener(sharedElementHelper)
        // Lets the hero row take part in the fragment's entrance transition.
        rowPresenter.setParticipatingEntranceTransition(true)
        // setupHeroPresenter must run after mPresenterSelector is created and before rows are
        // shown, because it registers the presenter for the DetailsOverviewRow hero row.
        rowPresenter.setActionsBackgroundColor(0)

        mPresenterSelector.addClassPresenter(DetailsOverviewRow::class.java, rowPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Concatenation yields a non-null String for the lateinit field.
        id = "" + requireActivity().intent.getStringExtra("id")
        // Only starts the request; the adapter is set later, from its callback.
        loadSeriesData()
    }

    /**
     * Puts a recent-episodes row above the episode rows when a JWT is saved. Every path then
     * builds the episode rows and starts the related-series and cast requests exactly once.
     */
    fun loadRecentEpisodes() {
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val jwt = preferences.getString("jwt", null)

        // Without a JWT no request is sent and the rows are built at once.
        if (jwt.isNullOrEmpty()) {
            buildEpisodeRows()
            loadRelatedSeasons()
            searchTmdbTv(series.seriestitle, series.seriesyear.toIntOrNull())
            return
        }

        val api = ApiClient.getApiService()
        val authHeader = "Bearer $jwt"

        api.getRecentEpisodes(authHeader, id.toInt()).enqueue(
            object : retrofit2.Callback<List<Episodes>> {
                override fun onResponse(
                    call: retrofit2.Call<List<Episodes>>,
                    response: Response<List<Episodes>>,
                ) {
                    // An error code or an empty list skips the recent row, but the steps after
                    // this block still run.
                    if (response.isSuccessful && response.body()!!.isNotEmpty()) {
                        val recentList = response.body()!!

                        // 1. Create the row specifically for Recent Episodes
                        val rowAdapter = ArrayObjectAdapter(PosterPresenter(series.image))

                        // 2. Add items to the row
                        for (i in recentList.indices) {
                            rowAdapter.add(recentList[i])
                        }

                        // 3. Create a Header for this row
                        val header = HeaderItem(0, "Recent Episode List (${recentList.size})")

                        // 4. Add the row to the main adapter
                        mAdapter.add(ListRow(header, rowAdapter))

                        // 5. Register the presenter for ListRows
                        mPresenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())
                    }

                    // 6. Build the remaining rows
                    buildEpisodeRows()
                    loadRelatedSeasons()
                    searchTmdbTv(series.seriestitle, series.seriesyear.toIntOrNull())
                }

                override fun onFailure(
                    call: retrofit2.Call<List<Episodes>>,
                    t: Throwable,
                ) {
                    // A network failure drops only the recent row; the other rows load as they do
                    // without a JWT.
                    buildEpisodeRows()
                    loadRelatedSeasons()
                    searchTmdbTv(series.seriestitle, series.seriesyear.toIntOrNull())
                }
            },
        )
    }

    /**
     * Adds a related-seasons row of SeriesCardPresenter cards when the list is not empty. Error
     * codes, empty lists and failures leave the screen unchanged.
     */
    fun loadRelatedSeasons() {
        val api = ApiClient.getApiService()

        api.getRelatedSeries(id.toInt()).enqueue(
            object : retrofit2.Callback<List<Series>> {
                override fun onResponse(
                    call: retrofit2.Call<List<Series>>,
                    response: Response<List<Series>>,
                ) {
                    if (response.isSuccessful) {
                        val relatedList = response.body()!!
                        if (relatedList.isNotEmpty()) {
                            // 1. Create a dedicated adapter for this row
                            val cardPresenter = SeriesCardPresenter()
                            val seriesAdapter = ArrayObjectAdapter(cardPresenter)

                            // 2. Add the related season items to this specific adapter
                            for (i in relatedList.indices) {
                                seriesAdapter.add(relatedList[i])
                            }

                            // 3. Create a Header for the row
                            val header = HeaderItem(0, "Related Season List (${relatedList.size})")

                            // 4. Add the ListRow to the main adapter
                            mAdapter.add(ListRow(header, seriesAdapter))

                            // 5. Register the Presenter for this row type
                            mPresenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())
                        }
                    }
                }

                override fun onFailure(
                    call: retrofit2.Call<List<Series>>,
                    t: Throwable,
                ) {
                    // Failure is ignored
                }
            },
        )
    }

    /**
     * Needs a saved JWT; without one it only shows a warning dialog. With one it asks for the
     * episode's stream links and, on success, opens StreamLinkActivity with the series and episode
     * details and the links.
     */
    fun playEpisode(
        series: Series,
        episode: Episodes,
    ) {
        // Get the saved JWT
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val jwt = preferences.getString("jwt", null)
        if (jwt.isNullOrEmpty()) {
            DialogHelper.showWarningDialog(
                requireContext(),
                "Vip များအတွက်သာ !",
                "Vip အကောင့် Login ဝင်ပေးဖို့လိုအပ်ပါသည်။",
            )
            return
        }
        progressHUD =
            KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Get Episode Data !")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
        progressHUD.show()
        val api = ApiClient.getApiService()

        val authHeader = "Bearer $jwt"
        // The request names both the series id and the episode id; the HUD stays up until either
        // callback runs.
        api.getEpisodeLink(authHeader, series.id, episode.id).enqueue(
            object : retrofit2.Callback<StreamLink> {
                override fun onResponse(
                    call: retrofit2.Call<StreamLink>,
                    response: Response<StreamLink>,
                ) {
                    progressHUD.dismiss()
                    val data = response.body()
                    // A 2xx answer whose success flag is false shows a warning dialog instead of
                    // starting playback.
                    if (response.isSuccessful && data != null) {
                        if (data.success) {
                            val intent = Intent(requireContext(), StreamLinkActivity::class.java)
                            intent.putExtra("name", series.seriestitle)
                            intent.putExtra("quality", series.quality)
                            intent.putExtra("season", series.seasonnumber.toString())
                            intent.putExtra("series_year", series.seriesyear)
                            // The "year" extra carries the episode name, and the "id" extra here
                            // is the episode id; the series id goes under "series_id".
                            intent.putExtra("year", episode.episodename)
                            intent.putExtra("id", episode.id.toString())
                            // Encode the stream URLs before putting them in the Intent
                            intent.putExtra("vstream", LinkEncryptor.encode(data.vstream!!))
                            intent.putExtra("vbackup", LinkEncryptor.encode(data.vbackup!!))
                            intent.putExtra("freemium", LinkEncryptor.encode(data.freemium!!))
                            // The two extra backups are added only when non-blank, so the player
                            // gets no key at all for an empty or missing one, e.g. a vbackup3 of "
                            // " leaves "vbackup3" out.
                            val vbackup3 = data.vbackup3
                            val vbackup3Secure = if (vbackup3.isNullOrBlank()) null else vbackup3
                            vbackup3Secure?.let {
                                intent.putExtra("vbackup3", LinkEncryptor.encode(it))
                            }
                            val vbackup4 = data.vbackup4
                            val vbackup4Secure = if (vbackup4.isNullOrBlank()) null else vbackup4
                            vbackup4Secure?.let {
                                intent.putExtra("vbackup4", LinkEncryptor.encode(it))
                            }
                            intent.putExtra("series_id", series.id)
                            intent.putExtra("poster", series.image)
                            startActivity(intent)
                        } else {
                            DialogHelper.showWarningDialog(
                                context,
                                "Error !",
                                "Vip Account သို့မဟုတ် Vip သက်တမ်းရှိနေဖို့လိုပါတယ်။ Login Screen မှာစစ်ဆေးပါရန်",
                            )
                        }
                    } else {
                        // The error body is read once here and reused for both the log and the
                        // dialog.
                        val serverError = response.errorBody()?.string()
                        val httpCode = response.code()
                        ErrorReporter.logHttpError(
                            "getEpisodeStream",
                            httpCode,
                            serverError,
                            "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
                        )
                        // A 401 gets the session-expired dialog. Any other code, e.g. 500, gets a
                        // warning titled with the code and a message built from the code and the
                        // server text.
                        if (httpCode == 401) {
                            DialogHelper.showSessionExpired(requireContext())
                        } else {
                            DialogHelper.showWarningDialog(
                                requireContext(),
                                "Episode Link Error ($httpCode)",
                                ErrorReporter.getHttpErrorMessage(httpCode, serverError),
                            )
                        }
                    }
                }

                override fun onFailure(
                    call: retrofit2.Call<StreamLink>,
                    t: Throwable,
                ) {
                    progressHUD.dismiss()
                    // Falls back to the exception's class name when the throwable has no message,
                    // e.g. "IOException".
                    val errorMessage = t.message ?: t.javaClass.simpleName
                    ErrorReporter.reportError(
                        "Network error: $errorMessage",
                        "Device Info: ${Build.MODEL}, ${Build.VERSION.SDK_INT}",
                        Log.getStackTraceString(t),
                        "getEpisodeStream",
                    )
                    DialogHelper.showWarningDialog(
                        requireContext(),
                        "Connection Error",
                        t.message ?: "Episode Link ရယူ၍မရပါ။ Internet Connection ကိုစစ်ဆေးပါ။",
                    )
                }
            },
        )
    }

    /**
     * Splits series.episodes on a case-insensitive "4K" in the name. For example, "Ep 1", "Ep 2
     * 4K" and "ep 3 4k" give an "Episode List (1)" row and a "4K Episode List (2)" row, and an
     * empty group adds no row.
     */
    fun buildEpisodeRows() {
        val episodeList1080p: List<Episodes> =
            series
                .episodes!!
                .filter { item ->
                    !item.episodename.contains("4K", true)
                }
        val episodeList4K: List<Episodes> =
            series
                .episodes!!
                .filter { item ->
                    item.episodename.contains("4K", true)
                }
        if (episodeList1080p.isNotEmpty()) {
            val episodesAdapter = ArrayObjectAdapter(PosterPresenter(series.image))
            for (i in episodeList1080p.indices) {
                episodesAdapter.add(episodeList1080p[i])
            }
            val header = HeaderItem(HEADER_ID_EPISODES, "Episode List (${episodeList1080p.size})")
            mAdapter.add(ListRow(header, episodesAdapter))
        }
        if (episodeList4K.isNotEmpty()) {
            val episodes4KAdapter = ArrayObjectAdapter(PosterPresenter(series.image))
            for (i in episodeList4K.indices) {
                episodes4KAdapter.add(episodeList4K[i])
            }
            val header = HeaderItem(HEADER_ID_4K_EPISODES, "4K Episode List (${episodeList4K.size})")
            mAdapter.add(ListRow(header, episodes4KAdapter))
        }
        // Registered even when both lists are empty; like the other ListRow registrations, it
        // replaces the previous one.
        mPresenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())
    }
}
