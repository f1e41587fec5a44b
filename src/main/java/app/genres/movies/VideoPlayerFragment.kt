/*
 * Plays one stream whose URL, title and labels come from the launching activity's intent extras,
 * using an ExoPlayer inside a Leanback video fragment driven by a Media3HoldLeanbackGlue. onCreate
 * builds the HTTP data source factory, load control, player, glue and error listener, and keeps
 * them in fields. onStop saves the position through SaveResumeHelper and releases the player in a
 * coroutine. onStart then rebuilds the player and glue from those fields and the old glue's
 * values, while onDestroy saves, releases and finishes the activity. toggleFullWidth switches the
 * video surface between MATCH_PARENT and its first recorded size.
 */
package app.genres.movies

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Log
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.leanback.LeanbackPlayerAdapter
import kotlinx.coroutines.launch
import official.msub.tvpro.util.AppInfo
import player.Media3HoldLeanbackGlue
import app.util.DialogHelper
import app.util.SaveResumeHelper
import app.util.SeasonFormatter
import app.util.TimeUnits

@UnstableApi
class VideoPlayerFragment : VideoSupportFragment() {

    /**
     * Replaced with a new instance by onStart whenever the previous one has been released.
     */
    private lateinit var player : ExoPlayer
    private lateinit var glueHost : VideoSupportFragmentGlueHost
    /**
     * Always holds a Media3HoldLeanbackGlue, which onStart relies on when it casts this field to
     * read the stopped glue's media values.
     */
    private lateinit var transportControlGlue : PlaybackTransportControlGlue<LeanbackPlayerAdapter>
    private lateinit var preferences : SharedPreferences
    private lateinit var videoId : String
    private lateinit var audio: String
    private lateinit var surroundAudio:String
    var aspectState = 0
    private lateinit var year: String
    private lateinit var quality:String
    private var fullWidth:Boolean = false
    private var originalWidth = 0
    private var originalHeight = 0
    /**
     * Kept in a field so onStart can build a new player with the same user agent and buffering as
     * onCreate.
     */
    private lateinit var dataSourceFactory: DefaultHttpDataSource.Factory
    private lateinit var loadControl: DefaultLoadControl
    /**
     * Stored so the same listener can be attached to each player that onStart rebuilds.
     */
    private lateinit var playerListener: Player.Listener

    @OptIn(markerClass = [UnstableApi::class])
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val streamUrl = requireActivity().intent.getStringExtra("stream")
        val title = requireActivity().intent.getStringExtra("name")
        // toString on a missing extra gives the text "null" instead of failing, so year, videoId,
        // audio and quality are never null.
        year = requireActivity().intent.getStringExtra("year").toString()
        videoId = requireActivity().intent.getStringExtra("id").toString()
        audio = requireActivity().intent.getStringExtra("audio").toString()
        // Resume position from the intent, defaulting to 0 when absent, which starts playback from
        // the beginning.
        val resume = requireActivity().intent.getIntExtra("resume",0)
        quality = requireActivity().intent.getStringExtra("quality").toString()
        val hqName = requireActivity().intent.getStringExtra("hqName")
        if (!hqName.isNullOrEmpty()){
            quality = hqName  // A non-empty hqName replaces the quality label
        }
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val userid = preferences.getString("userid",null)
        val plan = preferences.getString("plan",null)
        val vip = preferences.getString("vip",null)
        val version = AppInfo.getVersionName(requireContext())
        val packageName = requireContext().packageName

        // Start Initialising the Player
        dataSourceFactory = DefaultHttpDataSource.Factory()
        // Null preference values are rendered as the text "null", so a missing userid gives an
        // agent like "pkg/1.0/null/plan/vip".
        dataSourceFactory.setUserAgent("$packageName/$version/$userid/$plan/$vip")
        // Example: audio "DD5.1" gives "(DD5.1)", audio "AAC 2.0" gives "", and a missing extra
        // gives "(null)".
        surroundAudio = if (audio.contains("AAC")) "" else "($audio)"
        // Arguments are min buffer 10 s, max buffer 20 s, 1 s buffered before playback starts, and
        // 2 s before it resumes after a rebuffer.
        loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                10000,
                20000,
                1000,
                2000
            )
            .build()
        // Player Initialisation
        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setLoadControl(loadControl)
            .build()
        // Throws if the "stream" extra is missing.
        val mediaItem = MediaItem.fromUri(streamUrl!!)
        player.setMediaItem(mediaItem)
        // The intent's resume value goes through TimeUnits.millisFromMinutes, and seekTo takes
        // milliseconds.
        val startPosition = TimeUnits.millisFromMinutes(resume)
        // Seeking before prepare makes the first load start at the resume point instead of at
        // zero.
        player.seekTo(startPosition)
        player.prepare()
        player.playWhenReady = true   // True means Play automatically when Prepare is called .. otherwise not

        // Creating the Glue Host
        val playerAdapter = LeanbackPlayerAdapter(requireContext(),
            player, UPDATE_PERIOD_MS)
        // Created once and reused for every glue, including the ones rebuilt in onStart.
        glueHost = VideoSupportFragmentGlueHost(this)


        // A year label containing "Episode" selects the series layout. Both branches convert
        // videoId with toInt, which throws on non-numeric text.
        transportControlGlue = if (year.contains("Episode")) {
            // Series branch: the title gets the show's year and the subtitle is the formatted
            // season plus the episode label. season!! throws if that extra is missing.
            val showYear = requireActivity().intent.getStringExtra("series_year")
            val season = requireActivity().intent.getStringExtra("season")

            Media3HoldLeanbackGlue(
                requireContext(),
                playerAdapter,
                player,
                videoId.toInt(),
                streamUrl,
                "$title ($showYear)",
                "${SeasonFormatter.formatSeason(season!!.toInt())} ($year)",
                year,
                this
            )
        } else {
            // Movie subtitle example: year "2020", quality "1080p", audio "DD5.1" gives "2020
            // (1080p) (DD5.1)". With AAC audio it ends in a trailing space.
            Media3HoldLeanbackGlue(
                requireContext(),
                playerAdapter,
                player,
                videoId.toInt(),
                streamUrl,
                title,
                "$year ($quality) $surroundAudio",
                year,
                this
            )
        }

        // The host must be attached before play so the controls have a fragment to render into.
        transportControlGlue.host = glueHost
        transportControlGlue.play()


        // Attached to the player at the end of onCreate, and again to every player rebuilt by
        // onStart.
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    // Media is ready to play, let the controls overlay hide automatically
                    setControlsOverlayAutoHideEnabled(true)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                val cause = error.cause
                // HTTP data source failures show a dialog by response code; other errors show
                // their message.
                if (cause is HttpDataSource.HttpDataSourceException) {
                    // An HTTP error occurred.
                    if (cause is HttpDataSource.InvalidResponseCodeException) {
                        // Retrieve the response code.
                        val responseCode = cause.responseCode
                        // A 404 and a 502 each get their own message. Every other HTTP status
                        // falls through to the generic connect error.
                        if (responseCode == 404){
                            DialogHelper.showWarningDialog(activity, "File Not Found !", "Please Contact Channel StreamBox Facebook Page . . . ")
                        }else if (responseCode == 502){
                            DialogHelper.showWarningDialog(activity, "Error : Unable to connect "," Internet Error or Free Server Down !")
                        }else {
                            DialogHelper.showWarningDialog(context,"Error !", "Unable to Connect . . .")
                        }

                    } else {
                        DialogHelper.showWarningDialog(context,"Error !", "Unable to Connect . . .")
                    }
                } else DialogHelper.showWarningDialog(context, "Error !", error.message ?: error.javaClass.simpleName)
            }
        }
        player.addListener(playerListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.BLACK) // The background Color Can be changed here ...
    }

    fun toggleFullWidth() {
        // Returns without changes while the fragment has no surface view.
        val decorView = surfaceView ?: return

        // Store the original width and height of the view
        if (originalWidth == 0) {
            // Captured only while originalWidth is still 0, so later toggles restore the first
            // recorded size.
            originalWidth = decorView.layoutParams.width
            originalHeight = decorView.layoutParams.height
        }

        // Toggle the full width state
        fullWidth = !fullWidth

        // Set the new layout params based on the full width state
        val layoutParams = decorView.layoutParams

        // fullWidth was flipped above, so true here means the surface is switching into full size.
        if (fullWidth) {
            // Set to full width and height
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Revert to original width and height
            layoutParams.width = originalWidth
            layoutParams.height = originalHeight
        }

        // Apply the new layout params
        decorView.layoutParams = layoutParams

        // Request a layout update to apply the changes
        decorView.requestLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The save and the release run in this block. Any exception there is only logged,
        // and the activity is then left unfinished.
        run {
            try {
                // The position goes through TimeUnits.minutesFromMillis and is truncated with
                // toInt before it is saved with the video id and year label.
                val currentDuration = TimeUnits.minutesFromMillis(player.currentPosition).toInt()
                SaveResumeHelper.saveResumeQuietly(requireContext(), videoId.toInt(), currentDuration, year)
                player.release()
                // Detaches the glue from the fragment after the player it wraps has been released.
                transportControlGlue.host = null
                activity?.finish()
            }catch (e:Exception){
                Log.e("Error","Failed to save resume or release resources: ${e.message}")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs the save and release in a coroutine on the fragment's lifecycleScope. onStart later
        // checks player.isReleased to decide whether to rebuild.
        lifecycleScope.launch {
            val currentDuration = TimeUnits.minutesFromMillis(player.currentPosition).toInt()
            SaveResumeHelper.saveResumeQuietly(requireContext(), videoId.toInt(), currentDuration, year)
            player.release()
        }
    }

    /** A player that onStop released is built again as onCreate builds it, where it stopped. */
    override fun onStart() {
        super.onStart()
        // On the first start after onCreate the player is still live, so nothing is rebuilt.
        if (!player.isReleased) return
        val stopped = transportControlGlue as Media3HoldLeanbackGlue
        // Read from the released player before the field is replaced, so the seek below uses that
        // value.
        val position = player.currentPosition
        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setLoadControl(loadControl)
            .build()
        player.setMediaItem(MediaItem.fromUri(stopped.streamUrl))
        player.seekTo(position)
        player.prepare()
        player.playWhenReady = true
        player.addListener(playerListener)
        // The new glue copies mediaId, streamUrl, title, subtitle and channelName from the stopped
        // glue, so the labels match what onCreate set up.
        transportControlGlue = Media3HoldLeanbackGlue(requireContext(), LeanbackPlayerAdapter(requireContext(), player, UPDATE_PERIOD_MS),
            player, stopped.mediaId, stopped.streamUrl, stopped.title, stopped.subtitle, stopped.channelName, this)
        transportControlGlue.host = glueHost
        transportControlGlue.play()
    }

    companion object{
        /**
         * Passed to each LeanbackPlayerAdapter as its update period in milliseconds, so progress
         * is refreshed about every 16 ms.
         */
        const val UPDATE_PERIOD_MS = 16
    }

}
