/*
 * Plays one stream URL, taken from the launching activity's intent, in a Leanback video fragment
 * backed by ExoPlayer. onCreate reads intent extras and stored preferences, then builds an HTTP
 * data source with a custom user agent, a load control and the player. It then seeks to the resume
 * point and starts playback through an ExoPlayer2HoldLeanbackGlue hosted by this fragment. A
 * player listener enables overlay auto-hide once ready and maps playback errors to warning
 * dialogs. onStop and onDestroy save the position through SaveResumeHelper, release the player,
 * detach the glue and finish the activity, while toggleFullscreen swaps the surface view between
 * its captured size and MATCH_PARENT.
 */
package app.genres.movies

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.View
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.Log
import app.util.DialogHelper
import app.util.SaveResumeHelper
import app.util.SeasonFormatter
import app.util.TimeUnits
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import kotlinx.coroutines.launch
import official.msub.tvpro.util.AppInfo
import official.msub.tvpro.util.ErrorReporter
import player.ExoPlayer2HoldLeanbackGlue

class VideoPlayerFragment2 : VideoSupportFragment(){
    private lateinit var player: ExoPlayer
    private lateinit var glueHost: VideoSupportFragmentGlueHost
    private lateinit var transportControlGlue: PlaybackTransportControlGlue<LeanbackPlayerAdapter>
    private lateinit var preferences: SharedPreferences

    /**
     * Read from the "id" extra and parsed with toInt() when building the glue and when saving the
     * resume point, so it must hold an integer.
     */
    private lateinit var videoId : String
    var position = 0
    private lateinit var releaseYear : String
    private lateinit var quality : String
    private lateinit var audio : String
    private lateinit var surroundAudio : String

    /**
     * defaultWidth and defaultHeight keep the surface's layout size from the first
     * toggleFullscreen call; 0 means not yet captured.
     */
    private var isFullscreen = false
    private var defaultWidth = 0
    private var defaultHeight = 0

    companion object {
        /**
         * Interval in milliseconds at which LeanbackPlayerAdapter refreshes progress; 16 ms gives
         * about 62 updates per second.
         */
        const val UPDATE_PERIOD_MS = 16
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoUrl = requireActivity().intent.getStringExtra("stream")
        val videoTitle = requireActivity().intent.getStringExtra("name")
        // A missing extra becomes the text "null" through toString(), so later contains checks see
        // that text instead of failing.
        releaseYear = requireActivity().intent.getStringExtra("year").toString()
        videoId = requireActivity().intent.getStringExtra("id").toString()
        audio = requireActivity().intent.getStringExtra("audio").toString()
        val resume = requireActivity().intent.getIntExtra("resume",0)
        quality = requireActivity().intent.getStringExtra("quality").toString()
        val hqName = requireActivity().intent.getStringExtra("hqName")
        // A non-empty hqName replaces quality in the subtitle, e.g. quality "720p" with hqName
        // "1080p HQ" shows "1080p HQ".
        if (!hqName.isNullOrEmpty()) { quality = hqName }

        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)

        val userid = preferences.getString("userid",null)
        val plan = preferences.getString("plan",null)
        val vip = preferences.getString("vip",null)
        val appVersion = AppInfo.getVersionName(requireContext())
        val appName = requireContext().packageName

        val httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
            // Every request carries the package name, version name and the three stored preference
            // values joined by slashes; a missing preference appears as "null" in the template.
            setUserAgent("${appName}/${appVersion}/${userid}/${plan}/${vip}")
        }

        // For audio "AAC 2.0" the suffix is empty; for "DD5.1" it becomes "(DD5.1)".
        surroundAudio = if (audio.contains("AAC")) ""
        else "(${audio})"

        // ExoPlayer order is min buffer, max buffer, buffer before starting playback, buffer
        // before resuming after a rebuffer, all in milliseconds.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(10000, 20000, 1000, 2000)
            .build()

        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(httpDataSourceFactory))
            .setLoadControl(loadControl)
            .build()
        // The "stream" extra is asserted non-null, so a missing one throws here before the player
        // gets a media item.
        val mediaItem = MediaItem.fromUri(videoUrl!!)
        player.setMediaItem(mediaItem)

        // The seek is issued before prepare(), so loading starts at the resume point; the stored
        // value passes through millisFromMinutes here and through minutesFromMillis when saved, so
        // the two units must match.
        player.seekTo(TimeUnits.millisFromMinutes(resume))
        player.prepare()
        player.playWhenReady = true

        val playerAdapter = LeanbackPlayerAdapter(requireContext(), player, UPDATE_PERIOD_MS)

        glueHost = VideoSupportFragmentGlueHost(this)

        // Episodes are detected by the year text containing "Episode"; this branch reads
        // series_year and season, and season must be present and parse as an integer.
        val glue = if(releaseYear.contains("Episode")){
            val series_year = requireActivity().intent.getStringExtra("series_year")
            val series_season = requireActivity().intent.getStringExtra("season")
            ExoPlayer2HoldLeanbackGlue(requireContext(), playerAdapter, player,videoId.toInt(), videoUrl,
                "${videoTitle} (${series_year})", "${SeasonFormatter.formatSeason(series_season!!.toInt())} (${releaseYear})", releaseYear,this)
        }
        else {
            // With releaseYear "2020", quality "1080p" and audio "DD5.1" the subtitle is "2020
            // (1080p) (DD5.1)"; AAC audio leaves a trailing space.
            ExoPlayer2HoldLeanbackGlue(requireContext(), playerAdapter, player, videoId.toInt(), videoUrl,
                videoTitle, "${releaseYear} (${quality}) ${surroundAudio}", releaseYear,this)
        }
        // The host is attached before play() so the glue has its fragment to drive when playback
        // begins.
        glue.host = glueHost
        glue.play()
        transportControlGlue = glue
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Controls stay visible until the first READY state, then hide automatically as
                // usual.
                if (playbackState == Player.STATE_READY) { setControlsOverlayAutoHideEnabled(true) }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Only devices below API 23 send the error to ErrorReporter; every device still
                // gets a dialog below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ErrorReporter.reportError("SDK 22",error.message.toString(), null, null)
                }
                // An error that is not an HTTP failure, with or without a cause, shows its message.
                val cause = error.cause
                if (cause is HttpDataSource.HttpDataSourceException) {
                    // 502 and 404 have their own dialogs; 403 and any other response code show
                    // the generic one.
                    if (cause is HttpDataSource.InvalidResponseCodeException) {
                        // Cast to InvalidResponseCodeException and retrieve the response code
                        val errorCode = cause.responseCode
                        if (errorCode == 403) {
                            // An HTTP error occurred.
                            DialogHelper.showWarningDialog(context, "Error !", "Unable to Connect . . .")
                        } else if (errorCode == 502) {
                            // An HTTP error occurred.
                            DialogHelper.showWarningDialog(activity, "Error : Unable to connect ", " Internet Error or Free Server Down !")
                        } else if (errorCode == 404) {
                            // An HTTP error occurred.
                            DialogHelper.showWarningDialog(activity, "File Not Found !", "Please Contact Channel Riverview Facebook Page . . . ")
                        } else DialogHelper.showWarningDialog(context, "Error !", "Unable to Connect . . .")

                    } else {
                        // An HTTP error occurred.
                        DialogHelper.showWarningDialog(context, "Error !", "Unable to Connect . . .")
                    }

                } else DialogHelper.showWarningDialog(context, "Error !", error.message ?: error.javaClass.simpleName)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.BLACK)
    }


    fun toggleFullscreen() {
        // Nothing happens when the fragment has no surface view.
        val container = surfaceView ?: return
        // The size is captured only while defaultWidth is still 0, so later toggles restore the
        // original size rather than MATCH_PARENT.
        if (defaultWidth == 0) {
            defaultWidth = container.layoutParams.width
            defaultHeight = container.layoutParams.height
        }
        // The first call goes full size, the second restores, and so on alternately.
        isFullscreen = !isFullscreen
        val lp = container.layoutParams
        if (isFullscreen) {
            lp.width  = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            lp.width  = defaultWidth
            lp.height = defaultHeight
        }
        // Reassigning layoutParams and requesting layout makes the new size take effect.
        container.layoutParams = lp
        container.requestLayout()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs here: lifecycleScope is already cancelled once onDestroy has run.
        run {
            // Any exception from saving, releasing or finishing is logged instead of crashing
            // teardown.
            try {
                // Save resume position asynchronously
                SaveResumeHelper.saveResume(requireContext(), videoId.toInt(), TimeUnits.minutesFromMillis(player.currentPosition).toInt(), releaseYear)
                // Release player resources and finish activity
                player.release()
                // Clearing the host detaches the glue from this fragment after the player it wraps
                // is released.
                transportControlGlue.host = null
                activity?.finish()
            } catch (e: Exception) {
                Log.e("Error", "Failed to save resume or release resources: ${e.message}")

            }
        }

    }


    override fun onStop() {
        super.onStop()
        // The save, release and finish run in a coroutine on lifecycleScope; the position is read
        // before release() because it comes from the player.
        lifecycleScope.launch {
            // Save resume position asynchronously
            SaveResumeHelper.saveResume(requireContext(), videoId.toInt(), TimeUnits.minutesFromMillis(player.currentPosition).toInt(), releaseYear)
            // Release player resources and finish activity
            player.release()
            transportControlGlue.host = null
            activity?.finish()
        }
    }

}
