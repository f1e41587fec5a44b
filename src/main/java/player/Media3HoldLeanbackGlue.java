/*
 * Drives a Media3 ExoPlayer from leanback transport controls and remote keys, with a
 * title/subtitle description row. While the stream URL lacks "m3u8", seek keys move 10 seconds
 * within the media bounds and the play key only starts playback. Play/pause or center presses are
 * timed: key-down posts a 500 ms runnable on a main-looper handler, and key-up cancels it and
 * toggles playback unless it already fired. Pausing through that toggle also saves a resume point.
 * A fired runnable marks the press as long and asks the fragment callback to toggle full width.
 * Detaching stops and releases the player.
 */
package player;

import app.genres.movies.VideoPlayerFragment;

import app.series.TextPresenter;

import app.util.SaveResumeHelper;
import app.util.TimeUnits;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.leanback.LeanbackPlayerAdapter;

import androidx.annotation.OptIn;

import kotlin.text.StringsKt;

import androidx.compose.runtime.internal.StabilityInferred;

@OptIn(markerClass = UnstableApi.class)
@StabilityInferred(
        parameters = 0
)
public final class Media3HoldLeanbackGlue extends PlaybackTransportControlGlue<LeanbackPlayerAdapter> {
    public static final int $stable = 8;

    @NotNull
    public final ExoPlayer player;
    /**
     * Item key passed with the resume point on pause.
     */
    public final int mediaId;
    @NotNull
    public final String streamUrl;
    @Nullable
    public PlaybackControlsRow.RepeatAction restartAction;
    @Nullable
    public final String title;
    @Nullable
    public final String subtitle;
    /**
     * Saved as text with the resume point; a null name is written as "null" by String.valueOf.
     */
    @Nullable
    public final String channelName;
    @Nullable
    public final VideoPlayerFragment callback;
    /**
     * Tied to the main looper, so the long-press runnable always runs on the UI thread.
     */
    @NotNull
    public final Handler handler;
    public final long longPressDelayMs;
    @NotNull
    public final Runnable longPressRunnable;
    /**
     * Reset on each first key-down, set when the runnable fires, and read on key-up to decide
     * whether to toggle.
     */
    public boolean longPressed;

    public Media3HoldLeanbackGlue(@NotNull final Context context, @NotNull LeanbackPlayerAdapter playerAdapter, @NotNull final ExoPlayer exoPlayer, final int mediaId, @NotNull String stream, @Nullable String title, @Nullable String subtitle, @Nullable String channelName, @Nullable VideoPlayerFragment callback) {
        super(context, playerAdapter);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerAdapter, "playerAdapter");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        Intrinsics.checkNotNullParameter(stream, "stream");
        this.player = exoPlayer;
        this.mediaId = mediaId;
        this.streamUrl = stream;
        this.title = title;
        this.subtitle = subtitle;
        this.channelName = channelName;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
        this.longPressDelayMs = 500L;
        // Keeping this one instance lets key-up remove exactly the runnable posted on key-down.
        this.longPressRunnable = () -> onLongPressTriggered(this);
    }

    // Default-argument constructor: bit 8 of the mask leaves the callback null.
    public Media3HoldLeanbackGlue(Context context, LeanbackPlayerAdapter playerAdapter, ExoPlayer exoPlayer, int mediaId, String stream, String title, String subtitle, String channelName, VideoPlayerFragment callback, int mask, DefaultConstructorMarker marker) {
        // Every argument other than the callback is passed on as given, whatever the mask holds.
        this(context, playerAdapter, exoPlayer, mediaId, stream, title, subtitle, channelName, (mask & 256) != 0 ? null : callback);
    }

    private final void seekForward() {
        // E.g. at 118,000 ms of a 120,000 ms item, 128,000 is past the end, so the seek stops at
        // 120,000.
        long newPosition = player.getCurrentPosition() + 10000L;
        if (newPosition <= player.getDuration()) {
            player.seekTo(newPosition);
        } else {
            player.seekTo(player.getDuration());
        }
    }

    @Override
    public void onCreatePrimaryActions(@NotNull ArrayObjectAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        super.onCreatePrimaryActions(adapter);
    }

    @Override
    @NotNull
    public PlaybackRowPresenter onCreateRowPresenter() {
        // A new presenter per call, fed the title and subtitle fixed at construction.
        PlaybackTransportRowPresenter rowPresenter = new PlaybackTransportRowPresenter();
        Presenter descriptionPresenter = new TextPresenter(title, subtitle);
        rowPresenter.setDescriptionPresenter(descriptionPresenter);
        return rowPresenter;
    }

    private final void seekBackward() {
        // E.g. at 9,500 ms the target of -500 is clamped to 0.
        long newPosition = player.getCurrentPosition() - 10000L;
        if (newPosition >= 0L) {
            player.seekTo(newPosition);
        } else {
            player.seekTo(0L);
        }
    }

    @Override
    public void onDetachedFromHost() {
        super.onDetachedFromHost();
        // The player is released with the glue, so it must not be used afterwards.
        player.stop();
        player.release();

    }

    @Override
    public boolean onKey(@Nullable View view, int keyCode, @Nullable KeyEvent event) {
        // No key handling here for URLs matching "m3u8"; every key goes to the base glue there.
        if (!StringsKt.contains(streamUrl, "m3u8", false)){
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_FORWARD:
                        seekForward();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        seekBackward();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                        seekBackward();
                        return true;

                    // Play is consumed even when already playing, so it never pauses and never
                    // reaches the base glue.
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        if (!player.isPlaying()) {
                            player.play();
                        }
                        return true;


                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Held past the delay counts as a long press; a shorter press toggles playback on release.
                        if (event.getRepeatCount() == 0) {
                            // Held keys send repeated downs; only the first resets the flag and
                            // posts, so the 500 ms counts from it.
                            longPressed = false;
                            handler.postDelayed(longPressRunnable, longPressDelayMs);
                        }
                        // The down event is consumed either way, so the base glue never sees it.
                        return true;
                }
            }

            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Removing the post first keeps a release under 500 ms from being taken as
                        // a hold.
                        handler.removeCallbacks(longPressRunnable);
                        if (!longPressed) {
                            if (player.isPlaying()) {
                                player.pause();
                                // The position is converted to minutes and cast to int before it
                                // is saved.
                                SaveResumeHelper.Companion.saveResumeQuietly(getContext(), mediaId,
                                        (int) TimeUnits.Companion.minutesFromMillis(player.getCurrentPosition()), String.valueOf(channelName));
                            } else {
                                player.play();
                            }
                        }
                        return true;
                }
            }
        }
        // Reached by key-ups of other keys, unhandled key codes and null events.
        return super.onKey(view, keyCode, event);
    }

    /**
     * Sets the flag even without a callback, so the following key-up still skips the toggle.
     */
    public static final void onLongPressTriggered(Media3HoldLeanbackGlue glue) {
        Intrinsics.checkNotNullParameter(glue, "this$0");
        glue.longPressed = true;
        VideoPlayerFragment callback = glue.callback;
        if (callback != null) {
            callback.toggleFullWidth();
        }

    }
}
