/*
 * Drives a Media3 ExoPlayer from leanback transport controls with a title/subtitle description
 * row. Stream URLs containing "m3u8" get only the base behaviour. For other URLs, key-down on
 * D-pad left/right and the media seek keys jumps 10 seconds inside the media bounds, and the
 * secondary row gains a restart action. onCreateSecondaryActions stores that action in
 * restartAction, and onActionClicked compares clicks to it by identity, then seeks to 0 and
 * resumes. Detaching stops and releases the player.
 */
package player;

import app.series.TextPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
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

import official.msub.tvpro.AppResources;

import androidx.compose.runtime.internal.StabilityInferred;

@OptIn(markerClass = {UnstableApi.class})
@StabilityInferred(
        parameters = 0
)
public final class Media3LeanbackGlue extends PlaybackTransportControlGlue<LeanbackPlayerAdapter> {
    public static final int $stable = 8;
    @NotNull
    public final ExoPlayer player;
    @NotNull
    public final String streamUrl;
    // Null until onCreateSecondaryActions runs, and always null for m3u8 streams, so restart
    // clicks cannot match there.
    @Nullable
    public PlaybackControlsRow.RepeatAction restartAction;
    @Nullable
    public final String title;
    @Nullable
    public final String subtitle;

    public Media3LeanbackGlue(@NotNull Context context, @NotNull LeanbackPlayerAdapter playerAdapter, @NotNull ExoPlayer exoPlayer, @NotNull String stream, @Nullable String title, @Nullable String subtitle) {
        super(context, playerAdapter);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerAdapter, "playerAdapter");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        Intrinsics.checkNotNullParameter(stream, "stream");
        this.player = exoPlayer;
        this.streamUrl = stream;
        this.title = title;
        this.subtitle = subtitle;
    }

    private final void seekForward() {
        // E.g. at 30,000 ms of a 35,000 ms item, 40,000 is past the end, so the seek lands at
        // 35,000.
        long newPosition = player.getCurrentPosition() + 10000L;
        if (newPosition <= player.getDuration()) {
            player.seekTo(newPosition);
        } else {
            player.seekTo(player.getDuration());
        }
    }

    private final void seekBackward() {
        // E.g. at 6,000 ms the target of -4,000 is clamped to 0.
        long newPosition = player.getCurrentPosition() - 10000L;
        if (newPosition >= 0L) {
            player.seekTo(newPosition);
        } else {
            player.seekTo(0L);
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
        // Each call builds a new presenter carrying the title and subtitle fixed at construction.
        PlaybackTransportRowPresenter rowPresenter = new PlaybackTransportRowPresenter();
        Presenter descriptionPresenter = new TextPresenter(title, subtitle);
        rowPresenter.setDescriptionPresenter(descriptionPresenter);
        return rowPresenter;
    }

    @Override
    public void onCreateSecondaryActions(@Nullable ArrayObjectAdapter secondaryActions) {
        super.onCreateSecondaryActions(secondaryActions);
        // The restart action is only added for URLs not containing "m3u8".
        if (!StringsKt.contains(streamUrl, "m3u8", false)){
            // A new action each call replaces the one that click matching uses.
            restartAction = new PlaybackControlsRow.RepeatAction(getContext());
            Drawable restartIcon = getContext().getDrawable(AppResources.DrawableIds.restartIcon);
            Intrinsics.checkNotNull(restartAction);
            restartAction.setIcon(restartIcon);
            // A null secondary adapter fails here, before the action is added.
            Intrinsics.checkNotNull(secondaryActions);
            secondaryActions.add(restartAction);
        }

    }

    @Override
    public void onActionClicked(@NotNull Action action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // The base glue handles the click first; setPlayWhenReady(true) then resumes playback
        // after the seek even if it was paused.
        super.onActionClicked(action);
        if (action == restartAction) {
            player.seekTo(0L);
            player.setPlayWhenReady(true);
        }

    }

    @Override
    public void onDetachedFromHost() {
        super.onDetachedFromHost();
        player.stop();
        // Once released, this player cannot be used again.
        player.release();
    }

    @Override
    public boolean onKey(@Nullable View view, int keyCode, @Nullable KeyEvent event) {
        // Handling needs a non-m3u8 URL, a non-null event and a key-down; anything else goes to
        // the base glue.
        if (!StringsKt.contains(streamUrl, "m3u8", false) && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Play/pause and center keys have no case here and keep the base glue's handling.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    seekBackward();
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    seekForward();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                    // Media fast-forward and skip keys take the same 10-second step as D-pad
                    // right.
                    seekForward();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                    seekBackward();
                    return true;

            }
        }
        return super.onKey(view, keyCode, event);
    }
}
