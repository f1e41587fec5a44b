/*
 * Plays one episode of a series in a Leanback video fragment backed by ExoPlayer, taking the
 * stream URL, titles, resume minutes and series data from the hosting activity's intent. onCreate
 * builds the player, a player listener and an EpisodeVideoPlayerGlue2 transport glue.
 * onViewCreated fetches the series' episode list from the server named in the intent and shows it
 * as rows under the video. Clicking an episode posts it as recent, and ResumeCallback then
 * releases this player and opens EpisodeVideoPlayerActivity for that episode. onStop saves the
 * position and releases the player, flagging it so onStart rebuilds it; onDestroy saves again and
 * finishes the activity.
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
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import official.msub.tvpro.item.EpisodeList
import official.msub.tvpro.item.ResumeResponse
import official.msub.tvpro.ui.EpisodeVideoPlayerActivity
import official.msub.tvpro.util.AppInfo
import api.ApiClient
import app.series.PosterPresenter
import app.util.DialogHelper
import app.util.SaveResumeHelper
import app.util.SeasonFormatter
import app.util.TimeUnits
import crypto.LinkEncryptor
import player.EpisodeVideoPlayerGlue2
import player.EpisodePlayerScreen
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EpisodeVideoPlayerFragment2 : VideoSupportFragment(), EpisodePlayerScreen {

    companion object {
        /**
         * Held in the companion, so every instance sees the list that any instance last loaded;
         * being lateinit, reading it before a successful loadEpisodeList throws.
         */
        lateinit var episodeLists: List<EpisodeList>
        /**
         * Progress update period in milliseconds handed to LeanbackPlayerAdapter; 16 ms gives
         * roughly 60 updates a second.
         */
        const val UPDATE_PERIOD_MS = 16

        /** The episodes of the last loaded list, which the episode glue steps through. */
        fun episodes(): List<EpisodeList> = episodeLists
    }

    /**
     * Replaced by a new instance in onStart after onStop released the old one, so code must read
     * this field rather than keep its own reference.
     */
    private lateinit var player: ExoPlayer
    private lateinit var glueHost: VideoSupportFragmentGlueHost
    /**
     * Rebuilt together with the player in onStart and attached to the same glueHost.
     */
    private lateinit var transportControlGlue: PlaybackTransportControlGlue<LeanbackPlayerAdapter>
    private lateinit var preferences: SharedPreferences
    private var contentId: Int = 0
    private lateinit var year: String
    private lateinit var quality: String
    /**
     * Delegates.notNull makes any read before the first assignment throw; onCreate and
     * onViewCreated both set it, to 0 when the extra is absent.
     */
    private var series_id: Int by Delegates.notNull()
    private lateinit var server: String
    private lateinit var episodeListCall: Call<List<EpisodeList>>
    private lateinit var poster: String
    /**
     * Runs the delayed auto-hide posts on the main thread; onDestroy clears every pending message
     * on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var progressHUD: KProgressHUD
    private lateinit var dataSourceFactory: DefaultHttpDataSource.Factory
    private lateinit var loadControl: DefaultLoadControl
    /**
     * Kept as a field so onStart can attach the same listener to the rebuilt player.
     */
    private lateinit var playerListener: Player.Listener
    /**
     * Set by onStop's coroutine once the player is released; onStart rebuilds only while it is
     * true and clears it.
     */
    private var released = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "stream" extra is required: videoUrl!! below throws if it is missing.
        val videoUrl = requireActivity().intent.getStringExtra("stream")
        val videoName = requireActivity().intent.getStringExtra("name")
        val seriesYear = requireActivity().intent.getStringExtra("series_year")
        val season = requireActivity().intent.getStringExtra("season")
        // toString on a missing extra yields the text "null", not null, and that text then appears
        // in titles and is passed to SaveResumeHelper.
        year = requireActivity().intent.getStringExtra("year").toString()
        contentId = requireActivity().intent.getIntExtra("id", 0)
        series_id = requireActivity().intent.getIntExtra("series_id", 0)
        // Resume point in minutes, converted to milliseconds for seekTo; defaults to 0, which
        // starts playback from the beginning.
        val resume = requireActivity().intent.getIntExtra("resume", 0)
        quality = requireActivity().intent.getStringExtra("quality").toString()
        server = requireActivity().intent.getStringExtra("server").toString()
        poster = requireActivity().intent.getStringExtra("poster").toString()
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val userId = preferences.getString("userid", null)
        val planName = preferences.getString("plan", null)
        val planType = preferences.getString("vip", null)
        val context = requireContext()
        val versionName = AppInfo.getVersionName(context)
        val packageName = requireContext().packageName
        dataSourceFactory = DefaultHttpDataSource.Factory().apply {
            // Joins package name, version name, user id, plan name and plan type with slashes; any
            // preference that is not stored shows up as the text null in its slot.
            setUserAgent("$packageName/$versionName/$userId/$planName/$planType")
        }
        loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(10000,20000,1000,2000).build()
        val exoPlayer = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setLoadControl(loadControl)
            .build()
        val mediaItem = MediaItem.fromUri(videoUrl!!)
        // The seek is issued before prepare, so loading begins at the resume point rather than at
        // zero.
        player = exoPlayer.apply {
            setMediaItem(mediaItem)
            seekTo(TimeUnits.millisFromMinutes(resume))
            prepare()
            playWhenReady = true
        }
        // Bridges the ExoPlayer to Leanback's transport controls, reporting progress every
        // UPDATE_PERIOD_MS.
        val playerAdapter = LeanbackPlayerAdapter(context, player, UPDATE_PERIOD_MS)
        glueHost = VideoSupportFragmentGlueHost(this@EpisodeVideoPlayerFragment2)
        // Title is "name (series year)" and subtitle is the formatted season plus year;
        // season!!.toInt() throws if the season extra is missing or not numeric.
        transportControlGlue = EpisodeVideoPlayerGlue2(context,
            playerAdapter, player, contentId, videoUrl,
            "$videoName ($seriesYear)" ,
            "${SeasonFormatter.formatSeason(season!!.toInt())} ($year)" , videoName!!,  year, quality, seriesYear!! ,
            season, series_id, poster,
            this@EpisodeVideoPlayerFragment2).apply {
            // Attaching the glue to the host binds it to this fragment's video surface and control
            // rows.
            setHost(glueHost)
            playWhenPrepared()
        }
        playerListener =
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // Each READY transition, including the ones after a seek or rebuffer,
                            // queues another post that turns on overlay auto-hide 3 seconds later.
                            mainHandler.postDelayed({
                                setControlsOverlayAutoHideEnabled(true)
                            }, 3000)
                        }
                    }
                }
                override fun onPlayerError(error: PlaybackException) {
                    // HTTP failures get dialogs below; any other error, with or without a cause,
                    // shows its message.
                    val cause = error.cause
                    // Only errors caused by the HTTP data source get the connection dialogs; any
                    // other cause shows the exception's own message.
                    if (cause is HttpDataSource.HttpDataSourceException) {
                        val dataSpec = cause.dataSpec
                        // A response code is only available when the server answered with a bad
                        // status; other HTTP failures such as timeouts fall to the generic dialog.
                        if (cause is HttpDataSource.InvalidResponseCodeException) {
                            val errorCode = cause.responseCode
                            // 404 and 502 have their own dialogs; 403 and any other HTTP status
                            // show the generic one.
                            when (errorCode) {
                                404 -> {
                                    DialogHelper.showWarningDialog(activity,
                                        "File Not Found !","Please Contact Channel Example TV Facebook Page . . . ")
                                }
                                403-> {
                                    DialogHelper.showWarningDialog(context,
                                        "Error !","Unable to Connect . . .")
                                }
                                502 ->{
                                    DialogHelper.showWarningDialog(activity,
                                        "Error : Unable to connect "," Internet Error or Free Server Down !")
                                }
                                else -> DialogHelper.showWarningDialog(context, "Error !","Unable to Connect . . .")
                            }
                        } else {
                            DialogHelper.showWarningDialog(context,
                                "Error !","Unable to Connect . . .")
                        }
                    } else DialogHelper.showWarningDialog(context, "Error !", error.message ?: error.javaClass.simpleName)
                }
            }
        // The same listener object is attached again to the rebuilt player in onStart.
        player.addListener(playerListener)
    }

    /**
     * Reads the stored JWT, picks the episode-list endpoint matching the server extra and enqueues
     * it; Retrofit on Android delivers the callback on the main thread, where the rows are added.
     */
    private fun loadEpisodeList() {
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val token = preferences.getString("jwt", null)
        server = requireActivity().intent.getStringExtra("server").toString()
        poster = requireActivity().intent.getStringExtra("poster").toString()
        // Unknown server values, including the text "null" from a missing extra, fall back to the
        // main endpoint.
        episodeListCall  = when (server) {
            "main" -> ApiClient.getApiService().getEpisodeList("Bearer $token", series_id)
            "backup" -> ApiClient.getApiService().getBackupEpisodeList("Bearer $token", series_id)
            "backup2" -> ApiClient.getApiService().getBackup2EpisodeList("Bearer $token", series_id)
            "backup3" -> ApiClient.getApiService().getBackup3EpisodeList("Bearer $token", series_id)
            "backup4" -> ApiClient.getApiService().getBackup4EpisodeList("Bearer $token", series_id)
            else               -> ApiClient.getApiService().getEpisodeList("Bearer $token", series_id)

        }
        episodeListCall.enqueue(object : Callback<List<EpisodeList>> {
            override fun onResponse(call: Call<List<EpisodeList>>, response: Response<List<EpisodeList>>) {
                if (response.isSuccessful) {
                    // body()!! throws if a successful response has no body.
                    episodeLists = response.body()!!
                    // Assumes the fragment's adapter is an ArrayObjectAdapter with a
                    // ClassPresenterSelector; registering ListRowPresenter lets the ListRow items
                    // below render.
                    val selector = adapter.presenterSelector as ClassPresenterSelector
                    selector.addClassPresenter(ListRow::class.java,
                        ListRowPresenter()
                    )

                    // The case-insensitive "4K" test puts each episode in exactly one row:
                    // "Episode 3 4k" goes to the 4K row, "Episode 3" to the regular row.
                    val filteredHdEpisodes  = response.body()!!.filter { !it.episodename.contains("4K", true) }
                    val filteredUHdEpisodes = response.body()!!.filter {  it.episodename.contains("4K", true) }

                    // A row is added only when its list is non-empty, so a series with no 4K
                    // episodes shows a single row.
                    if (filteredHdEpisodes.isNotEmpty()) {
                        val presenter2 = PosterPresenter(poster)
                        val rowsAdapter = ArrayObjectAdapter(presenter2)
                        for (item in filteredHdEpisodes) {
                            rowsAdapter.add(item)
                        }
                        // The header carries the count, for example twelve regular episodes give
                        // "Episode List (12)".
                        val headerItem = HeaderItem("Episode List (${filteredHdEpisodes.size})")
                        // Rows use ids 1 and 2 for the regular and 4K lists.
                        val row2 = ListRow(1, headerItem, rowsAdapter)
                        (adapter as ArrayObjectAdapter).add(row2)
                    }

                    if (filteredUHdEpisodes.isNotEmpty()) {
                        val presenter2 = PosterPresenter(poster)
                        val rowsAdapter = ArrayObjectAdapter(presenter2)
                        for (item in filteredUHdEpisodes) {
                            rowsAdapter.add(item)
                        }
                        val headerItem = HeaderItem("4K Episode List (${filteredUHdEpisodes.size})")
                        val row2 = ListRow(2, headerItem, rowsAdapter)
                        (adapter as ArrayObjectAdapter).add(row2)
                    }
                }
            }
            // On failure no rows are added and the user is told.
            override fun onFailure(call: Call<List<EpisodeList>>, t: Throwable) {
                // The callback can arrive after the fragment is detached, when no context is
                // available for the dialog.
                if (!isAdded) return
                DialogHelper.showWarningDialog(context, "Error !", "Unable to Connect . . .")
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending auto-hide posts so none runs against a destroyed fragment.
        mainHandler.removeCallbacksAndMessages(null)
        // Position is read and saved here (lifecycleScope is already cancelled), then the player is
        // released and the activity finished; an exception at any step is only logged.
        run {
            try {
                val context = requireContext()
                val currentTimeInMillis = player.currentPosition
                // Stored in minutes, the same unit onCreate reads from the "resume" extra.
                val currentMinutes = TimeUnits.minutesFromMillis(currentTimeInMillis).toInt()
                    SaveResumeHelper.saveResume(context, contentId, currentMinutes, year)
                player.release()
                // Detaching the glue unbinds it from the fragment's host before the activity
                // finishes.
                transportControlGlue.setHost(null)
                activity?.finish()
            } catch (e: Exception) {
                Log.e("Error", "Failed to save resume or release resources: ${e.message}")
            }
        }
    }

    /**
     * Callback for saveRecentEpisode on a clicked episode; every outcome stops this player and
     * opens a new player activity for that episode, and only a successful response supplies a
     * resume point, otherwise it starts at 0.
     */
    inner class ResumeCallback(private val episodeList: EpisodeList,
                               private val videoName: String?,
                               private val seriesYear: String?,
                               private val season: String?) : Callback<ResumeResponse> {
        override fun onResponse(call: Call<ResumeResponse>, response: Response<ResumeResponse>) {
            // Without this guard, requireContext below would throw once the fragment is detached.
            if (!isAdded) return
            // This player is stopped and released before the next activity starts, so two players
            // never play at once.
            player.stop()
            player.release()
            // Dismisses the non-cancellable HUD shown by the click handler.
            progressHUD.dismiss()
            if (response.isSuccessful){
                val intent = Intent(
                    context,
                    EpisodeVideoPlayerActivity::class.java
                ).apply {
                    // The episode's stream is decrypted here; the next instance plays the "stream"
                    // extra as given.
                    putExtra("stream", LinkEncryptor.decrypt(episodeList.stream))
                    putExtra("name", videoName)
                    // The "year" extra carries the episode name, which the next instance shows in
                    // its subtitle and passes to SaveResumeHelper.
                    putExtra("year", episodeList.episodename)
                    putExtra("id", episodeList.id)
                    putExtra("series_year", seriesYear)
                    putExtra("season", season)
                    // onCreate reads this with getIntExtra, so message is taken as minutes only
                    // when it is an Int; body()!! throws on an empty body.
                    putExtra("resume", response.body()!!.message)
                    putExtra("quality", quality)
                    putExtra("series_id", series_id)
                    putExtra("poster", poster)
                }
                requireContext().startActivity(intent)
            } else {
                val intent = Intent(
                    context,
                    EpisodeVideoPlayerActivity::class.java
                ).apply {
                    putExtra("stream", LinkEncryptor.decrypt(episodeList.stream))
                    putExtra("name", videoName)
                    putExtra("year", episodeList.episodename)
                    putExtra("id", episodeList.id)
                    putExtra("series_year", seriesYear)
                    putExtra("season", season)
                    putExtra("resume", 0)
                    putExtra("quality", quality)
                    putExtra("series_id", series_id)
                     putExtra("poster", poster)
                }
                requireContext().startActivity(intent)

            }
        }
        /**
         * A network failure still opens the episode, just from the beginning.
         */
        override fun onFailure(call: Call<ResumeResponse>, t: Throwable) {
            if (!isAdded) return
            player.stop()
            player.release()
            progressHUD.dismiss()

                val intent = Intent(
                    context,
                    EpisodeVideoPlayerActivity::class.java
                ).apply {
                    putExtra("stream", LinkEncryptor.decrypt(episodeList.stream))
                    putExtra("name", videoName)
                    putExtra("year", episodeList.episodename)
                    putExtra("id", episodeList.id)
                    putExtra("series_year", seriesYear)
                    putExtra("season", season)
                    putExtra("resume", 0)
                    putExtra("quality", quality)
                    putExtra("series_id", series_id)
                    putExtra("poster", poster)
                }
                requireContext().startActivity(intent)

        }
    }
    override fun onStop() {
        super.onStop()
        // lifecycleScope runs on the main dispatcher, so the position is read on the player's
        // thread; the player is then released and released is set for onStart.
        lifecycleScope.launch {
            val context = requireContext()
            val currentTimeInMillis = player.currentPosition
            val currentMinutes = TimeUnits.minutesFromMillis(currentTimeInMillis).toInt()
            SaveResumeHelper.saveResume(context, contentId, currentMinutes, year)
            player.release()
            released = true
        }
    }

    /** A player that onStop released is built again as onCreate builds it, where it stopped. */
    override fun onStart() {
        // On the first start after onCreate, released is false and the player built there is kept.
        super.onStart()
        if (!released) return
        released = false
        val videoUrl = requireActivity().intent.getStringExtra("stream")
        val videoName = requireActivity().intent.getStringExtra("name")
        val seriesYear = requireActivity().intent.getStringExtra("series_year")
        val season = requireActivity().intent.getStringExtra("season")
        val position = player.currentPosition
        // Reuses the data source factory and load control from onCreate, so the user agent and
        // buffering match the first player.
        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setLoadControl(loadControl)
            .build()
        player.setMediaItem(MediaItem.fromUri(videoUrl!!))
        player.seekTo(position)
        player.prepare()
        player.playWhenReady = true
        player.addListener(playerListener)
        // A new adapter and glue are bound to the new player, because the previous ones still
        // refer to the released instance.
        transportControlGlue = EpisodeVideoPlayerGlue2(requireContext(),
            LeanbackPlayerAdapter(requireContext(), player, UPDATE_PERIOD_MS), player, contentId, videoUrl,
            "$videoName ($seriesYear)" ,
            "${SeasonFormatter.formatSeason(season!!.toInt())} ($year)" , videoName!!,  year, quality, seriesYear!! ,
            season, series_id, poster,
            this@EpisodeVideoPlayerFragment2).apply {
            setHost(glueHost)
            playWhenPrepared()
        }
    }

    /**
     * Tracks whether the video surface currently fills its parent.
     */
    private var isFullWidth = false
    /**
     * 0 means the surface's original size has not been captured yet.
     */
    private var savedWidth = 0
    private var savedHeight = 0

    /**
     * A null surfaceView makes the call a no-op. The first call saves the original layout size,
     * for example 1280 by 720, and switches to MATCH_PARENT; the next call restores 1280 by 720.
     */
    override fun toggleFullscreen() {
        val container = surfaceView ?: return

        if (savedWidth == 0) {
            savedWidth = container.layoutParams.width
            savedHeight = container.layoutParams.height
        }

        isFullWidth = !isFullWidth

        val params = container.layoutParams
        if (isFullWidth) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            params.width = savedWidth
            params.height = savedHeight
        }

        // Assigning the params back is what makes the view pick up the changed size.
        container.layoutParams = params
        container.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-reads the same extras as onCreate, since the click handler and the rows need them.
        val videoName = requireActivity().intent.getStringExtra("name")
        val seriesYear = requireActivity().intent.getStringExtra("series_year")
        val season = requireActivity().intent.getStringExtra("season")
        year = requireActivity().intent.getStringExtra("year").toString()
        contentId = requireActivity().intent.getIntExtra("id", 0)
        series_id = requireActivity().intent.getIntExtra("series_id", 0)
        quality = requireActivity().intent.getStringExtra("quality").toString()
        server = requireActivity().intent.getStringExtra("server").toString()
        poster = requireActivity().intent.getStringExtra("poster").toString()
        // The list is fetched only on a fresh creation; a fragment restored from saved state does
        // not request it again.
        if (savedInstanceState == null) {
            loadEpisodeList()
        }
        view.setBackgroundColor(Color.BLACK) // Set background
        // Clicks on anything other than an episode card are ignored.
        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is EpisodeList) {
                // The HUD cannot be cancelled and stays up until ResumeCallback dismisses it.
                progressHUD = KProgressHUD.create(requireContext())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setDetailsLabel("Get Episode Data !")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                progressHUD.show()

                preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
                val token = preferences.getString("jwt", null)
                // Records the clicked episode as recent; the name, series year and season captured
                // here are passed to the next player activity.
                ApiClient.getApiService().saveRecentEpisode("Bearer $token", item.id).enqueue(ResumeCallback(item,videoName, seriesYear, season))

            }
        }

    }

}
