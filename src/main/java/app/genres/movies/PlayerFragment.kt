/*
 * Plays a stream URL taken from the hosting activity's intent inside a Leanback video fragment,
 * using ExoPlayer with a short buffer configuration. onCreate reads intent extras and stored
 * preferences, builds the player and its media source, then wires the player to a
 * transport-control glue hosted by this fragment. A player listener turns on control auto-hide
 * once playback is ready and, on errors, shows a toast and schedules a rebuild of the source two
 * seconds later. The player field is shared by the listener, that delayed reload and the lifecycle
 * callbacks, which release it in onStop and onDestroy.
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
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.shashank.sony.fancytoastlib.FancyToast
import kotlinx.coroutines.launch
import official.msub.tvpro.util.AppInfo
import player.ExoPlayer2LeanbackGlue

class PlayerFragment : VideoSupportFragment() {
    lateinit var preferences:SharedPreferences
    lateinit var mediaPlayerGlue: PlaybackTransportControlGlue<LeanbackPlayerAdapter>
    lateinit var player:ExoPlayer
    lateinit var glueHost: VideoSupportFragmentGlueHost
    companion object{
        /**
         * Passed to LeanbackPlayerAdapter as its update period in milliseconds, so playback
         * progress is pushed to the glue about every 16 ms.
         */
        const val UPDATE_PERIOD = 16
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "stream" extra leaves url null, and the url!! below then throws, so the
        // activity must always supply it.
        val url = requireActivity().intent.getStringExtra("stream")
        val name = requireActivity().intent.getStringExtra("match_name")
        val server_name = requireActivity().intent.getStringExtra("server_name")
        preferences = requireContext().getSharedPreferences("msub", Context.MODE_PRIVATE)
        val userid = preferences.getString("userid", null)
        val plan =  preferences.getString("plan", null)
        val vip =  preferences.getString("vip", null)
        val version = AppInfo.getVersionName(requireContext())
        val packageName = requireContext().packageName
        val factory = DefaultHttpDataSource.Factory()
        // Joins package name, version name and the three preference strings with slashes; a
        // missing preference is written into the template as the text "null".
        factory.setUserAgent("$packageName/$version/$userid/$plan/$vip")
        // Keeps between 10 and 20 seconds buffered, starts playback once 1 second is loaded and
        // resumes after a rebuffer once 2 seconds are loaded.
        val loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                10000,
                20000,
                1000,
                2000
            )
            .build()
        player = ExoPlayer.Builder(requireContext()).setLoadControl(loadControl)
            .build()
        val mediaItem = MediaItem.fromUri(url!!)
        // Plain substring test: a URL such as ".../live/index.m3u8?token=x" takes the HLS branch.
        // Only that branch uses the factory with the custom user agent; other URLs go through the
        // player's default source handling.
        if (url.contains("m3u8")){
            // Chunkless preparation lets the HLS source prepare from playlist information without
            // first downloading media chunks.
            val mediaSource =
                HlsMediaSource.Factory(factory).setAllowChunklessPreparation(true)
                    .createMediaSource(mediaItem)
            player.setMediaSource(mediaSource)
        }else{
            player.setMediaItem(mediaItem)
        }
        player.prepare()
        player.playWhenReady = true
        val playerAdapter = LeanbackPlayerAdapter(requireContext(), player,
            UPDATE_PERIOD
        )
        glueHost = VideoSupportFragmentGlueHost(this)
        val glue = ExoPlayer2LeanbackGlue(requireContext(), playerAdapter,player, url,name,server_name)
        glue.setHost(glueHost)
        glue.playWhenPrepared()
        mediaPlayerGlue = glue
        player.addListener(object :Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState==Player.STATE_READY)
                {

                    // Runs on every transition into STATE_READY, including after a reload.
                    this@PlayerFragment.setControlsOverlayAutoHideEnabled(true)
                }

            }
            override fun onPlayerError(error: PlaybackException) {
                // requireContext and viewLifecycleOwner need an attached fragment, so errors
                // arriving after detach are ignored.
                if (isAdded)

                {
                    viewLifecycleOwner.lifecycleScope.launch {
                        FancyToast.makeText(requireContext(), "${error.message} , Reconnecting . . . !", Toast.LENGTH_SHORT, 4, false).show()
                    }

                    val message = error.message
                    // For this message the toast is still shown, but the early return skips the
                    // reload.
                    if (message != null && message.contains("Unexpected audio track timestamp discontinuity"))
                    {
                        return
                    }

                    super.onPlayerError(error)

                    // Reload the stream after a short delay
                    val handler = Handler(Looper.getMainLooper())
                    // Runs on the main looper after 2000 ms; the isAdded check skips the reload if
                    // the fragment is no longer in a usable state by then.
                    handler.postDelayed({
                        if (isAdded){

                        // Stopping and clearing first means the following prepare starts from an
                        // empty playlist instead of appending to the failed one.
                        player.stop()
                        player.clearMediaItems()
                        // The extra only chooses the branch and gates the reload when null; both
                        // branches rebuild from mediaItem, which was made from the original url.
                        val stream = requireActivity().intent.getStringExtra("stream")
                        stream?.let {
                            if (stream.contains("m3u8")){
                                val mediaSource =
                                    HlsMediaSource.Factory(factory).setAllowChunklessPreparation(true)
                                        .createMediaSource(mediaItem)
                                player.setMediaSource(mediaSource)
                            }else{
                                player.setMediaItem(mediaItem)
                            }

                            player.prepare()
                            player.playWhenReady = true
                        }
                        }
                    }, 2000)


                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed; onStop releases it as well.
        player.release()
    }

    override fun onStop() {
        super.onStop()
        player.release()

    }
}
