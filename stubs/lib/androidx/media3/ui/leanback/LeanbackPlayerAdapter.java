// Stand-in for LeanbackPlayerAdapter of androidx.media3:media3-ui-leanback, which no registry here
// serves. Written from how the app's glues use it: a leanback PlayerAdapter driving a Media3 Player.
package androidx.media3.ui.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;

/**
 * Lets a leanback PlaybackTransportControlGlue control a Player: play, pause and seek go to the
 * player; the player's events and a position update every updatePeriodMs on the main looper go to
 * the glue's callback. On a SurfaceHolderGlueHost (VideoSupportFragmentGlueHost) the host's
 * surface becomes the player's video surface.
 */
public final class LeanbackPlayerAdapter extends PlayerAdapter implements Runnable {

    private final Player player;
    private final int updatePeriodMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener = new Listener();
    private SurfaceHolderGlueHost surfaceHolderGlueHost;
    private boolean hasSurface;
    private boolean lastNotifiedPreparedState;

    /**
     * This stub does not keep the context; the library's adapter keeps it to build the text of its
     * error messages.
     */
    public LeanbackPlayerAdapter(Context context, Player player, int updatePeriodMs) {
        this.player = player;
        this.updatePeriodMs = updatePeriodMs;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        if (host instanceof SurfaceHolderGlueHost) {
            surfaceHolderGlueHost = (SurfaceHolderGlueHost) host;
            surfaceHolderGlueHost.setSurfaceHolderCallback(listener);
        }
        notifyStateChanged();
        player.addListener(listener);
    }

    @Override
    public void onDetachedFromHost() {
        player.removeListener(listener);
        handler.removeCallbacks(this);
        if (surfaceHolderGlueHost != null) {
            surfaceHolderGlueHost.setSurfaceHolderCallback(null);
            surfaceHolderGlueHost = null;
        }
        hasSurface = false;
        Callback callback = getCallback();
        callback.onBufferingStateChanged(this, false);
        callback.onPlayStateChanged(this);
        maybeNotifyPreparedStateChanged(callback);
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        handler.removeCallbacks(this);
        if (enabled) {
            handler.post(this);
        }
    }

    /** The periodic position update. */
    @Override
    public void run() {
        Callback callback = getCallback();
        callback.onCurrentPositionChanged(this);
        callback.onBufferedPositionChanged(this);
        handler.postDelayed(this, updatePeriodMs);
    }

    /** Playing or about to play: prepared and set to play when ready, though maybe buffering. */
    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return state != Player.STATE_IDLE && state != Player.STATE_ENDED && player.getPlayWhenReady();
    }

    /** The player has media and, on a surface host, a surface to show it on. */
    @Override
    public boolean isPrepared() {
        return player.getPlaybackState() != Player.STATE_IDLE
                && (surfaceHolderGlueHost == null || hasSurface);
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? -1 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player.getPlaybackState() == Player.STATE_IDLE ? -1 : player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public void play() {
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
        }
        player.play();
        getCallback().onPlayStateChanged(this);
    }

    @Override
    public void pause() {
        player.pause();
        getCallback().onPlayStateChanged(this);
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    private void setVideoSurface(Surface surface) {
        hasSurface = surface != null;
        player.setVideoSurface(surface);
        maybeNotifyPreparedStateChanged(getCallback());
    }

    private void notifyStateChanged() {
        int playbackState = player.getPlaybackState();
        Callback callback = getCallback();
        maybeNotifyPreparedStateChanged(callback);
        callback.onPlayStateChanged(this);
        callback.onBufferingStateChanged(this, playbackState == Player.STATE_BUFFERING);
        if (playbackState == Player.STATE_ENDED) {
            callback.onPlayCompleted(this);
        }
    }

    private void maybeNotifyPreparedStateChanged(Callback callback) {
        boolean prepared = isPrepared();
        if (lastNotifiedPreparedState != prepared) {
            lastNotifiedPreparedState = prepared;
            callback.onPreparedStateChanged(this);
        }
    }

    private final class Listener implements Player.Listener, SurfaceHolder.Callback {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            notifyStateChanged();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            notifyStateChanged();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // This stub passes the exception's own message, while the library builds the message
            // from a string resource with the error code, or from an error message provider when
            // one is set.
            getCallback().onError(LeanbackPlayerAdapter.this, error.errorCode, error.getMessage());
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Callback callback = getCallback();
            callback.onDurationChanged(LeanbackPlayerAdapter.this);
            callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
            callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            Callback callback = getCallback();
            callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
            callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // The host sizes its surface by the shown width, so non-square pixels widen it.
            int width = Math.round(videoSize.width * videoSize.pixelWidthHeightRatio);
            getCallback().onVideoSizeChanged(LeanbackPlayerAdapter.this, width, videoSize.height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setVideoSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setVideoSurface(null);
        }
    }
}
