/*
 * Drives an ExoPlayer 2 player from leanback transport controls with a title/subtitle description
 * row. For stream URLs without "m3u8" it does two more things. Key-down on D-pad left/right and
 * the media seek keys jumps 10 seconds, clamped to the media bounds, and a restart action joins
 * the secondary row. That action object is created in onCreateSecondaryActions and matched by
 * identity in onActionClicked, which then seeks to the start and resumes. Detaching from the host
 * stops and releases the player.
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

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;

import kotlin.text.StringsKt;

import official.msub.tvpro.AppResources;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 0
)

public final class ExoPlayer2LeanbackGlue extends PlaybackTransportControlGlue<LeanbackPlayerAdapter> {
    public static final int $stable = 8;
    @NotNull
    public final ExoPlayer player;
    @NotNull
    public final String streamUrl;
    /**
     * Stays null for m3u8 streams, so no click ever matches it there.
     */
    @Nullable
    public PlaybackControlsRow.RepeatAction restartAction;
    @Nullable
    public final String title;
    @Nullable
    public final String subtitle;

    public ExoPlayer2LeanbackGlue(@NotNull Context context, @NotNull LeanbackPlayerAdapter playerAdapter, @NotNull ExoPlayer exoPlayer, @NotNull String stream, @Nullable String title, @Nullable String subtitle) {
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
        // E.g. at 55,000 ms of a 60,000 ms item, 65,000 is past the end, so the seek lands at
        // 60,000.
        long newPosition = player.getCurrentPosition() + 10000L;
        if (newPosition <= player.getDuration()) {
            player.seekTo(newPosition);
        } else {
            player.seekTo(player.getDuration());
        }
    }

    private final void seekBackward() {
        // E.g. at 3,000 ms the target of -7,000 is clamped to 0.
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
        // Each call builds a new presenter fed the title and subtitle fixed at construction.
        PlaybackTransportRowPresenter rowPresenter = new PlaybackTransportRowPresenter();
        Presenter descriptionPresenter = new TextPresenter(title, subtitle);
        rowPresenter.setDescriptionPresenter(descriptionPresenter);
        return rowPresenter;
    }

    @Override
    public void onCreateSecondaryActions(@Nullable ArrayObjectAdapter secondaryActions) {
        super.onCreateSecondaryActions(secondaryActions);
        // The restart action is skipped for URLs containing "m3u8".
        if (!StringsKt.contains(streamUrl, "m3u8", false)){
            // Each call makes a new action and replaces the reference that onActionClicked
            // compares against.
            restartAction = new PlaybackControlsRow.RepeatAction(getContext());
            Drawable restartIcon = getContext().getDrawable(AppResources.DrawableIds.restartIcon);
            Intrinsics.checkNotNull(restartAction);
            restartAction.setIcon(restartIcon);
            // A null secondary adapter fails this check before anything is added.
            Intrinsics.checkNotNull(secondaryActions);
            secondaryActions.add(restartAction);
        }

    }

    @Override
    public void onActionClicked(@NotNull Action action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Base handling runs first; setPlayWhenReady(true) makes a restart resume even from pause.
        super.onActionClicked(action);
        if (action == restartAction) {
            player.seekTo(0L);
            player.setPlayWhenReady(true);
        }

    }

    @Override
    public void onDetachedFromHost() {
        super.onDetachedFromHost();
        // After release this player cannot be used again.
        player.stop();
        player.release();
    }

    @Override
    public boolean onKey(@Nullable View view, int keyCode, @Nullable KeyEvent event) {
        // Only key-down events on non-m3u8 streams are handled here; key-ups and null events go to
        // the base glue.
        if (!StringsKt.contains(streamUrl, "m3u8", false) && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Play/pause and center keys are not listed, so they keep the base glue's
                // behaviour.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    seekBackward();
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    seekForward();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                    // Media seek keys take the same 10-second step as the D-pad.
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
