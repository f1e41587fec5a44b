package player

/**
 * The player calls the episode glue (EpisodeVideoPlayerGlue2) makes, so that one glue drives
 * either a Media3 or an ExoPlayer 2 player.
 */
interface EpisodePlayer {
    /**
     * True starts playback as soon as the player is ready; false holds it paused.
     */
    var playWhenReady: Boolean
    /**
     * In milliseconds, the same unit seekTo takes.
     */
    val currentPosition: Long
    /**
     * In milliseconds. Both players report C.TIME_UNSET while it is unknown, so check it before
     * doing arithmetic with it.
     */
    val duration: Long
    val isPlaying: Boolean
    fun seekTo(positionMs: Long)
    fun play()
    fun pause()
    fun stop()
    /**
     * Call last: a released player cannot be used again.
     */
    fun release()
}

/**
 * The episode player fragment the glue calls back: the centre key is left to the controls while
 * they show, and a long press toggles the video size.
 */
interface EpisodePlayerScreen {
    fun isControlsOverlayVisible(): Boolean
    fun toggleFullscreen()
}

/** A Media3 player as an EpisodePlayer. */
class Media3EpisodePlayer(private val player: androidx.media3.exoplayer.ExoPlayer) : EpisodePlayer {
    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }
    override val currentPosition: Long get() = player.currentPosition
    override val duration: Long get() = player.duration
    override val isPlaying: Boolean get() = player.isPlaying
    override fun seekTo(positionMs: Long) = player.seekTo(positionMs)
    override fun play() = player.play()
    override fun pause() = player.pause()
    override fun stop() = player.stop()
    override fun release() = player.release()
}

/** An ExoPlayer 2 player as an EpisodePlayer. */
class ExoPlayer2EpisodePlayer(private val player: com.google.android.exoplayer2.ExoPlayer) : EpisodePlayer {
    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }
    override val currentPosition: Long get() = player.currentPosition
    override val duration: Long get() = player.duration
    override val isPlaying: Boolean get() = player.isPlaying
    override fun seekTo(positionMs: Long) = player.seekTo(positionMs)
    override fun play() = player.play()
    override fun pause() = player.pause()
    override fun stop() = player.stop()
    override fun release() = player.release()
}
