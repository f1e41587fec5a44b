/*
 * Plays a stream URL taken from the hosting activity's intent in a Leanback video fragment backed
 * by ExoPlayer. onCreate reads the intent extras and stored preferences, builds a user agent and
 * buffer settings, creates the player, picks an HLS source when the URL contains "m3u8", and
 * connects the player to Leanback transport controls through an adapter and a glue. A player
 * listener turns on control auto-hide once playback is ready; on errors it shows a toast and,
 * except for one audio timestamp error, schedules retryPlayback two seconds later, which rebuilds
 * the source from the same intent extra. The player is created in onCreate and released in onStop
 * and onDestroy.
 */
package app.genres.movies

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.leanback.LeanbackPlayerAdapter
import kotlinx.coroutines.launch
import official.msub.tvpro.util.AppInfo
import player.Media3LeanbackGlue
import com.shashank.sony.fancytoastlib.FancyToast

@UnstableApi
class FootballPlayerFragment : VideoSupportFragment() {
    /**
     * These lateinit fields are assigned only in onCreate, so reading them before onCreate throws;
     * retryPlayback reaches the player through the fragment reference it is given.
     */
    private lateinit var preferences: SharedPreferences
    private lateinit var player: ExoPlayer
    private lateinit var playerGlue: PlaybackTransportControlGlue<LeanbackPlayerAdapter>
    private lateinit var glueHost: VideoSupportFragmentGlueHost

    companion object {
        /**
         * Passed to LeanbackPlayerAdapter as its update period in milliseconds, which sets how
         * often the position shown in the controls is refreshed.
         */
        const val UPDATE_PERIOD_MS = 16
        private fun retryPlayback(
            fragment: FootballPlayerFragment,
            httpDataSourceFactory: DefaultHttpDataSource.Factory,
            mediaItem: MediaItem
        ) {
            // The retry runs two seconds after the error, so the isAdded check is repeated here
            // instead of relying on the one made when it was scheduled.
            if (fragment.isAdded) {
                // Stopping and clearing first means the failed item is gone before the new source
                // is set, so the playlist holds only the rebuilt one.
                fragment.player.stop()
                fragment.player.clearMediaItems()
                // The URL is read again from the intent rather than from mediaItem; if the extra
                // is missing, nothing is prepared and the player stays stopped.
                val streamUrl = fragment.requireActivity().intent.getStringExtra("stream")
                streamUrl?.let {
                    // Same substring rule as onCreate: "…/live.m3u8?token=x" gets an HLS source,
                    // while "…/clip.mp4" falls through to the plain media item and the player
                    // picks the format.
                    val mediaSource = if (it.contains("m3u8")) {
                        // Built from the shared factory, so the retried requests carry the same
                        // user agent as the first attempt.
                        HlsMediaSource.Factory(httpDataSourceFactory)
                            .setAllowChunklessPreparation(true)
                            .createMediaSource(mediaItem)
                    } else {
                        null
                    }
                    if (mediaSource != null) {
                        fragment.player.setMediaSource(mediaSource)
                    } else {
                        fragment.player.setMediaItem(mediaItem)
                    }
                    fragment.player.prepare()
                    fragment.player.playWhenReady = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val streamurl = requireActivity().intent.getStringExtra("stream")
        val matchname = requireActivity().intent.getStringExtra("match_name")
        val servername = requireActivity().intent.getStringExtra("server_name")

        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        // Any of these may be null, and string templates then insert the text "null" into the user
        // agent.
        val userid = preferences.getString("userid", null)
        val plan=preferences.getString("plan", null)
        val vip=preferences.getString("vip", null)

        val appVersion = AppInfo.getVersionName(requireContext())
        val packageName = requireContext().packageName
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()

// Set user agent
        httpDataSourceFactory.setUserAgent("$packageName/$appVersion/$userid/$plan/$vip")

// Create a default load control with custom values
        val loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                10_000,   // minBufferMs
                20_000,   // maxBufferMs
                1_000,    // bufferForPlaybackMs
                2_000 // bufferForPlaybackAfterRebufferMs
            )
            .build()

// Build the ExoPlayer with the custom load control
        player = ExoPlayer.Builder(requireContext())
            .setLoadControl(loadControl)
            .build()

// Create a media item
        val mediaItem = MediaItem.fromUri(streamurl!!)

// HLS media source for "m3u8" URLs, plain media item otherwise
        val mediaSource: HlsMediaSource? = if (streamurl.contains("m3u8"))
            // Chunkless preparation lets the HLS source prepare from playlist information without
            // first downloading media chunks.
            HlsMediaSource.Factory(httpDataSourceFactory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(mediaItem)
        else
            null

        if (mediaSource != null) {
            player.setMediaSource(mediaSource)
        } else {
            player.setMediaItem(mediaItem)
        }

        player.prepare()
        player.playWhenReady = true

        val playerAdapter = LeanbackPlayerAdapter(requireContext(), player, UPDATE_PERIOD_MS)
        glueHost = VideoSupportFragmentGlueHost(this@FootballPlayerFragment)
        playerGlue = Media3LeanbackGlue(requireContext(), playerAdapter, player,streamurl,matchname,servername)
        // Binding the glue to the host places the transport controls in this fragment's overlay.
        playerGlue.setHost(glueHost)
        playerGlue.playWhenPrepared()

        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // setControlsOverlayAutoHideEnabled(true) is called each time the player reaches STATE_READY, including after
                // every rebuffer or retry.
                if (state == Player.STATE_READY) {
                    setControlsOverlayAutoHideEnabled(true)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                if (isAdded) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The message is String?, so a null message produces text starting with
                        // "null , Reconnecting".
                        FancyToast.makeText(
                            requireContext(),
                            error.message + " , Reconnecting . . . !",
                            Toast.LENGTH_SHORT, 4, false).show()

                    }
                    // The toast is shown for every error, but a retry is skipped only for the
                    // audio timestamp discontinuity message; a null message makes the check false,
                    // so the retry still runs.
                    if (error.message?.contains("Unexpected audio track timestamp discontinuity") != true) {
                        super.onPlayerError(error)
                        // Add delay before retrying playback for other errors
                        val handler = Handler(Looper.getMainLooper())
                        // Posting to the main looper keeps the retry on the main thread, where the
                        // player and the fragment are used.
                        handler.postDelayed({
                            retryPlayback(this@FootballPlayerFragment, httpDataSourceFactory, mediaItem)
                        }, 2000) // Retry after 2-second delay
                    }
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Both onDestroy() and onStop() release the player, so release can be called a second time on an
        // already released instance.
        player.release()
    }
    override fun onStop() {
        super.onStop()
        // Releasing here frees the player's decoders and network connections as soon as the
        // fragment stops.
        player.release()
    }
}
