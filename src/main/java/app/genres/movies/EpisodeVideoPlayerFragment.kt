/*
 * Plays one series episode in a Leanback video screen with ExoPlayer and lists the series'
 * episodes beneath the playback controls. onCreate reads the launching activity's intent extras,
 * builds the player with a custom user agent and buffer sizes, and wraps it in an
 * EpisodeVideoPlayerGlue that draws the controls. onViewCreated fetches the episode list from the
 * server named in the extras and splits it into a normal row and a 4K row. Picking an episode
 * records it on the server, releases this player and starts EpisodeVideoPlayerActivity again with
 * that episode's extras. onStop saves the position and releases the player, onStart rebuilds it,
 * and onDestroy saves again and finishes the activity.
 */
package app.genres.movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.leanback.LeanbackPlayerAdapter
import app.series.EpisodePresenter
import app.util.DialogHelper
import app.util.SaveResumeHelper
import app.util.SeasonFormatter
import app.util.TimeUnits
import api.ApiClient
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.launch
import official.msub.tvpro.item.EpisodeList
import official.msub.tvpro.item.ResumeResponse
import official.msub.tvpro.ui.EpisodeVideoPlayerActivity
import official.msub.tvpro.util.AppInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import crypto.LinkEncryptor
import player.EpisodeVideoPlayerGlue
import player.EpisodePlayerScreen
import kotlin.properties.Delegates

/**
 * Media3 player and Leanback adapter APIs used here are marked unstable, so the whole class opts
 * in.
 */
@UnstableApi
class EpisodeVideoPlayerFragment : VideoSupportFragment(), EpisodePlayerScreen {

    /**
     * Replaced by a new instance in onStart after onStop has released it, so other code must read
     * this field each time rather than keep a reference.
     */
    private lateinit var player: ExoPlayer
    private var contentId: Int = 0
    private lateinit var year: String
    private lateinit var quality: String
    private lateinit var server: String
    private lateinit var poster: String
    private lateinit var progressHUD: KProgressHUD
    /**
     * Main-thread handler shared by the player listener, which posts delayed work to it, and
     * onDestroy, which clears everything pending on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var preferences: SharedPreferences
    /**
     * Set only by loadEpisodes; reading it before that call throws because it is lateinit.
     */
    private lateinit var episodeListCall: Call<List<EpisodeList>>

    companion object EpisodeListHolder {
        // Passed to LeanbackPlayerAdapter as its update period in milliseconds, so progress on the
        // controls is refreshed every 16 ms.
        const val UPDATE_PERIOD_MS = 16
        // Not stored here: every read and write is forwarded to the episodeLists property of
        // EpisodeVideoPlayerFragment2's companion, so both fragments see the same list.
        var episodeLists: List<EpisodeList> by EpisodeVideoPlayerFragment2.Companion::episodeLists
    }

    private lateinit var glueHost: VideoSupportFragmentGlueHost
    private lateinit var transportControlGlue: PlaybackTransportControlGlue<LeanbackPlayerAdapter>

    /**
     * Flips on each toggleFullscreen call; true means the surface is stretched to MATCH_PARENT.
     */
    private var fullscreen = false
    /**
     * Layout size captured before the first fullscreen switch; a width of 0 counts as not yet
     * captured.
     */
    private var savedWidth = 0
    private var savedHeight = 0

    /**
     * Delegates.notNull makes any read before onCreate assigns it throw instead of returning a
     * default.
     */
    private var series_id: Int by Delegates.notNull()
    private lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory
    private lateinit var customLoadControl: DefaultLoadControl
    private lateinit var playerListener: Player.Listener

    @OptIn(markerClass = [UnstableApi::class])
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stream = requireActivity().intent.getStringExtra("stream")
        val name = requireActivity().intent.getStringExtra("name")
        // toString on a missing extra yields the text "null" instead of throwing, and the same
        // holds for quality, server and poster below.
        year = requireActivity().intent.getStringExtra("year").toString()
        contentId = requireActivity().intent.getIntExtra("id", 0)
        series_id = requireActivity().intent.getIntExtra("series_id", 0)
        // Resume point as an integer extra; 0 when absent, so playback then starts from the
        // beginning.
        val resume = requireActivity().intent.getIntExtra("resume", 0)
        quality = requireActivity().intent.getStringExtra("quality").toString()
        server = requireActivity().intent.getStringExtra("server").toString()
        poster = requireActivity().intent.getStringExtra("poster").toString()
        preferences =
            requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val token = preferences.getString("userid", null)
        val plan = preferences.getString("plan", null)
        val vip = preferences.getString("vip", null)
        val versionName: String =
            AppInfo.getVersionName(requireContext())
        val packageName = requireContext().packageName
        // Kotlin string templates print a missing preference as "null", so with no stored user id
        // the agent reads like "pkg/ver/null/plan/vip".
        val userAgent = "$packageName/$versionName/$token/$plan/$vip"

        // Every HTTP request for the stream goes through this factory, so the server receives the
        // composed user agent on each segment fetch.
        httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
            setUserAgent(userAgent)
        }





        // Buffer sizes in milliseconds: at least 10 s and at most 20 s kept buffered, playback
        // starts once 1 s is loaded, and resumes after a rebuffer once 2 s is loaded.
        customLoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                10000,
                20000,
                1000,
                2000
            )
            .build()


        // The same data source factory and load control are reused by onStart, so a rebuilt player
        // sends the same user agent and buffers the same way.
        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(httpDataSourceFactory))
            .setLoadControl(customLoadControl)
            .build()

        // The stream extra is required; a missing one throws here and the fragment never finishes
        // creating.
        val mediaItem = MediaItem.fromUri(stream!!)
        player.setMediaItem(mediaItem)

        // The resume extra is converted by TimeUnits before seeking; onStop and onDestroy store
        // the position through the reverse helper, so it round-trips through the same unit.
        player.seekTo(TimeUnits.millisFromMinutes(resume))
        player.prepare()
        player.playWhenReady = true
        val playerAdapter = LeanbackPlayerAdapter(requireContext(), player, UPDATE_PERIOD_MS)
        glueHost = VideoSupportFragmentGlueHost(this)
        val season = requireActivity().intent.getStringExtra("season")
        val seriesyear = requireActivity().intent.getStringExtra("series_year")
        // The season extra must parse as an integer and name, series_year and season must be
        // present, or these non-null assertions throw.
        transportControlGlue = EpisodeVideoPlayerGlue(
            requireContext(), playerAdapter, player,
            contentId, stream, "$name ($seriesyear)", "${SeasonFormatter.formatSeason(season!!.toInt())} ($year)", name!!, year, quality,
            seriesyear!!,
            season,
            series_id,
            poster,
            this
        ).apply {
            setHost(glueHost)
            // Starts playback as soon as the player reports it is prepared, matching playWhenReady
            // set above.
            playWhenPrepared()
        }

        // Kept in a field so onStart can attach the same listener to the rebuilt player.
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)

                Log.d("NO", "Fuck $playbackState")
                // STATE_READY is reported again after every rebuffer and seek, so each of these
                // schedules another setControlsOverlayAutoHideEnabled(true) call three seconds later. Pending calls are
                // cancelled in onDestroy.
                if (playbackState == Player.STATE_READY) {
                    mainHandler.postDelayed({
                        setControlsOverlayAutoHideEnabled(true)
                    }, 3000)
                }

            }

            override fun onPlayerError(error: PlaybackException) {
                // HTTP data source failures are handled below; any other error, with or without a
                // cause, shows its message.
                when (error.cause) {
                    is HttpDataSource.HttpDataSourceException -> {
                        // Filled only on the 502 path; the other branches pass literal text to the
                        // dialog.
                        var title = ""
                        var content = ""
                        // Read but not used by any branch below.
                        val dataSpec = (error.cause as HttpDataSource.HttpDataSourceException).dataSpec
                        when (error.cause) {
                            is HttpDataSource.InvalidResponseCodeException -> {
                                val responseCodeException =
                                    error.cause!! as HttpDataSource.InvalidResponseCodeException
                                // 404 and 502 have their own dialogs; any other HTTP status
                                // shows the generic one.
                                when (responseCodeException.responseCode) {
                                    404 -> {

                                        DialogHelper.showWarningDialog(
                                            activity,
                                            "File Not Found !",
                                            "Please Contact Channel M-Sub Facebook Page . . . "
                                        )

                                        // Returning skips nothing further in this method; each
                                        // status branch ends after showing its one dialog.
                                        return
                                    }

                                    502 -> {
                                        title = "Error : Unable to connect "
                                        content = " Internet Error or Free Server Down !"
                                        DialogHelper.showWarningDialog(
                                            activity,
                                            title,
                                            content
                                        )

                                        return
                                    }

                                    // Shows the same text as the fallback branch.
                                    403 -> {

                                        DialogHelper.showWarningDialog(
                                            context,
                                            "Error !",
                                            "Unable to Connect . . ."
                                        )
                                        return
                                    }

                                    else -> DialogHelper.showWarningDialog(context, "Error !", "Unable to Connect . . .")
                                }
                            }

                            else -> {
                                DialogHelper.showWarningDialog(
                                    context,
                                    "Error !",
                                    "Unable to Connect . . ."
                                )
                            }
                        }


                    }
                    else -> DialogHelper.showWarningDialog(context, "Error !", error.message ?: error.javaClass.simpleName)
                }
            }
        }
        player.addListener(playerListener)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending auto-hide call so none runs against a destroyed fragment.
        mainHandler.removeCallbacksAndMessages(null)
        // Runs here and not in lifecycleScope, which is already cancelled once onDestroy has run.
        run {
            // Any exception here, including requireContext on a detached fragment, is logged and
            // the remaining steps of the block are skipped.
            try {
                SaveResumeHelper.saveResumeQuietly(
                    requireContext(),
                    contentId,
                    TimeUnits.minutesFromMillis(player.currentPosition).toInt(),
                    year
                )
                player.release()
                transportControlGlue.setHost(null)
                // Closing the hosting activity along with the fragment means the player screen
                // never stays open without its player.
                activity?.finish()
            } catch (e: Exception) {
                Log.e("Error", "Failed to save resume or release resources: ${e.message}")

            }
        }
    }



    private fun loadEpisodes() {
        // Preferences and the server and poster extras are read again, so this method does not
        // depend on onCreate having stored them.
        preferences =
            requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val jwt = preferences.getString("jwt", null)
        server = requireActivity().intent.getStringExtra("server").toString()
        poster = requireActivity().intent.getStringExtra("poster").toString()

        // Chooses which endpoint serves the list from the server extra; any unrecognised value,
        // including "null" for a missing extra, falls back to the main endpoint.
        episodeListCall = when (server) {
            "main" -> ApiClient.getApiService()
                .getEpisodeList("Bearer $jwt", series_id)

            "backup" -> ApiClient.getApiService()
                .getBackupEpisodeList("Bearer $jwt", series_id)

            "backup2" -> ApiClient.getApiService()
                .getBackup2EpisodeList("Bearer $jwt", series_id)

            "backup3" -> ApiClient.getApiService()
                .getBackup3EpisodeList("Bearer $jwt", series_id)

            "backup4" -> ApiClient.getApiService()
                .getBackup4EpisodeList("Bearer $jwt", series_id)

            else -> ApiClient.getApiService()
                .getEpisodeList("Bearer $jwt", series_id)

        }

        episodeListCall.enqueue(object : Callback<List<EpisodeList>> {
            override fun onFailure(call: Call<List<EpisodeList>>, t: Throwable) {
                // The reply can arrive after the fragment has left its activity; without this
                // check the dialog would be given a null context.
                if (!isAdded) return
                DialogHelper.showWarningDialog(context, "Error !", "Unable to Connect . . .")
            }

            override fun onResponse(
                call: Call<List<EpisodeList>>,
                response: Response<List<EpisodeList>>
            ) {
                // An unsuccessful HTTP reply adds no rows and shows no message.
                if (response.isSuccessful) {
                    // Shared through the companion with EpisodeVideoPlayerFragment2, so it is
                    // overwritten by whichever fragment loaded last.
                    episodeLists = response.body()!!
                    val presenterSelector =
                        adapter.presenterSelector as ClassPresenterSelector
                    // Registers a presenter for ListRow so the rows added below can be drawn by
                    // the playback adapter.
                    presenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())


                    // Splits by whether the episode name contains "4K" in any case: "Episode 5"
                    // goes to the normal row, "Episode 5 4k" to the 4K row, and no episode lands
                    // in both.
                    val normalEpisodes = response.body()!!.filterNot { EpisodeName ->
                        EpisodeName.episodename.contains("4K", ignoreCase = true)
                    }
                    val fourKEpisodes = response.body()!!.filter { EpisodeName ->
                        EpisodeName.episodename.contains("4K", ignoreCase = true)
                    }

                    if (normalEpisodes.isNotEmpty()) {
                        val header = HeaderItem("Episode List (${normalEpisodes.size})")
                        val listRowAdapter = ArrayObjectAdapter(EpisodePresenter(poster!!))
                        for (episode in normalEpisodes) {
                            listRowAdapter.add(episode)
                        }
                        (adapter as ArrayObjectAdapter).add(ListRow(1L, header, listRowAdapter))
                    }

                    // Add the "4K Episode List" section if it has items
                    if (fourKEpisodes.isNotEmpty()) {
                        val header = HeaderItem("4K Episode List (${fourKEpisodes.size})")
                        val listRowAdapter = ArrayObjectAdapter(EpisodePresenter(poster!!))
                        for (episode in fourKEpisodes) {
                            listRowAdapter.add(episode)
                        }
                        (adapter as ArrayObjectAdapter).add(ListRow(2L, header, listRowAdapter))
                    }

                }

            }
        })
    }


    override fun toggleFullscreen() {
        // Returns without change when the surface view does not exist yet.
        val frameLayout = surfaceView ?: return
        // Captures the size only once, before the first switch, so later toggles restore the
        // original layout rather than MATCH_PARENT.
        if (savedWidth == 0) {
            savedWidth = frameLayout.layoutParams.width
            savedHeight = frameLayout.layoutParams.height
        }

        fullscreen = !fullscreen
        val layoutParams = frameLayout.layoutParams
        if (fullscreen) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = savedWidth
            layoutParams.height = savedHeight
        }
        // Assigning the params back and requesting layout makes the new size take effect on the
        // next layout pass.
        frameLayout.layoutParams = layoutParams
        frameLayout.requestLayout()
    }


    override fun onStop() {
        super.onStop()
        // Runs the save and release from lifecycleScope, which lifecycle teardown cancels.
        lifecycleScope.launch {
            SaveResumeHelper.saveResumeQuietly(
                requireContext(),
                contentId,
                TimeUnits.minutesFromMillis(player.currentPosition).toInt(),
                year
            )
            // onStart builds a new player when the fragment returns from the stopped state.
            player.release()
        }
    }

    /** A player that onStop released is built again as onCreate builds it, where it stopped. */
    override fun onStart() {
        super.onStart()
        // After onCreate the player is still live, so the rebuild happens only when returning from
        // onStop.
        if (!player.isReleased) return
        val stream = requireActivity().intent.getStringExtra("stream")
        val name = requireActivity().intent.getStringExtra("name")
        val season = requireActivity().intent.getStringExtra("season")
        val seriesyear = requireActivity().intent.getStringExtra("series_year")
        // Position is read from the released player and used as the seek target for the new one.
        val position = player.currentPosition
        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(httpDataSourceFactory))
            .setLoadControl(customLoadControl)
            .build()
        player.setMediaItem(MediaItem.fromUri(stream!!))
        player.seekTo(position)
        player.prepare()
        player.playWhenReady = true
        player.addListener(playerListener)
        // A new glue is needed because the old one is bound to the released player's adapter; it
        // attaches to the same glue host.
        transportControlGlue = EpisodeVideoPlayerGlue(
            requireContext(), LeanbackPlayerAdapter(requireContext(), player, UPDATE_PERIOD_MS), player,
            contentId, stream, "$name ($seriesyear)", "${SeasonFormatter.formatSeason(season!!.toInt())} ($year)", name!!, year, quality,
            seriesyear!!, season, series_id, poster, this
        ).apply {
            setHost(glueHost)
            playWhenPrepared()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Extras are read again here so the click listener can capture name, series year and
        // season for the episode about to be opened.
        val name = requireActivity().intent.getStringExtra("name")
        year = requireActivity().intent.getStringExtra("year").toString()
        contentId = requireActivity().intent.getIntExtra("id", 0)
        series_id = requireActivity().intent.getIntExtra("series_id", 0)
        quality = requireActivity().intent.getStringExtra("quality").toString()
        server = requireActivity().intent.getStringExtra("server").toString()
        val seriesYear = requireActivity().intent.getStringExtra("series_year")
        val season = requireActivity().intent.getStringExtra("season")
        poster = requireActivity().intent.getStringExtra("poster").toString()
        // On a restore the list is not requested again.
        if (savedInstanceState == null) {
            loadEpisodes()
        }
        view.setBackgroundColor(Color.BLACK)
        // Every click on any row item is routed to onEpisodeClicked, which ignores anything that
        // is not an episode.
        setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            onEpisodeClicked(
                name,
                seriesYear,
                season,
                itemViewHolder,
                item,
                rowViewHolder,
                row
            )
        }
    }

    private fun onEpisodeClicked(
        name: String?, seriesYear: String?, season: String?,
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {


        if (item is EpisodeList) {
            // Non-cancellable spinner that stays up until ResumeCallback dismisses it.
            progressHUD = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Get Episode Data !")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
            progressHUD.show()
            preferences =
                requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
            val jwt = preferences.getString("jwt", null)
            // Records the picked episode on the server by its id; the reply decides where the next
            // player resumes.
            val resumeCall = ApiClient.getApiService().saveRecentEpisode("Bearer $jwt", item.id)
            resumeCall.enqueue(
                ResumeCallback(
                    item,
                    name,
                    seriesYear,
                    season
                )
            )
        }


    }


    /**
     * Inner so it can reach this fragment's player, progress HUD, quality, series id and poster;
     * each outcome ends by starting a new EpisodeVideoPlayerActivity for the chosen episode.
     */
    inner class ResumeCallback(
        private val episode: EpisodeList,
        private val name: String?,
        private val seriesYear: String?,
        private val season: String?
    ) : Callback<ResumeResponse> {
        override fun onResponse(
            call: Call<ResumeResponse>,
            response: Response<ResumeResponse>
        ) {
            // If the fragment is gone, nothing is released and no activity starts.
            if (!isAdded) return
            player.stop()
            player.release()
            progressHUD.dismiss()
            if (response.isSuccessful) {
                var intent: Intent? = null
                intent = Intent(context, EpisodeVideoPlayerActivity::class.java)
                // The episode's stream is passed through LinkEncryptor before it becomes the new
                // activity's stream extra.
                intent.putExtra("stream", LinkEncryptor.encrypt(episode.stream))
                intent.putExtra("name", name)
                // The year extra carries the episode name, which the next player uses wherever it
                // reads year.
                intent.putExtra("year", episode.episodename)
                intent.putExtra("id", episode.id)
                intent.putExtra("series_year", seriesYear)
                intent.putExtra("season", season)
                // The server's message becomes the resume extra, so the next player seeks to where
                // this episode was last saved; a null body throws here.
                intent.putExtra("resume", response.body()!!.message)
                intent.putExtra("quality", quality)
                intent.putExtra("series_id", series_id)
                intent.putExtra("poster", poster)

                requireContext().startActivity(intent)
                return
            }
            player.stop()
            player.release()
            var intent: Intent? = null
            intent = Intent(context, EpisodeVideoPlayerActivity::class.java)
            intent!!.putExtra("stream", LinkEncryptor.encrypt(episode.stream))
            intent.putExtra("name", name)
            intent.putExtra("year", episode.episodename)
            intent.putExtra("id", episode.id)
            intent.putExtra("series_year", seriesYear)
            intent.putExtra("season", season)
            // Any unsuccessful reply starts the episode from the beginning.
            intent.putExtra("resume", 0)
            intent.putExtra("quality", quality)
            intent.putExtra("series_id", series_id)
            intent.putExtra("poster", poster)
            requireContext().startActivity(intent)
        }

        /**
         * A network failure behaves like an unsuccessful reply: the episode still opens, starting
         * from the beginning.
         */
        override fun onFailure(call: Call<ResumeResponse>, t: Throwable) {
            if (!isAdded) return
            player.stop()
            player.release()
            var intent: Intent? = null
            progressHUD.dismiss()
            intent = Intent(context, EpisodeVideoPlayerActivity::class.java)
            intent.putExtra("stream", LinkEncryptor.encrypt(episode.stream))
            intent.putExtra("name", name)
            intent.putExtra("year", episode.episodename)
            intent.putExtra("id", episode.id)
            intent.putExtra("series_year", seriesYear)
            intent.putExtra("season", season)
            intent.putExtra("resume", 0)
            intent.putExtra("quality", quality)
            intent.putExtra("series_id", series_id)
            intent.putExtra("poster", poster)
            requireContext().startActivity(intent)
        }


    }
}
