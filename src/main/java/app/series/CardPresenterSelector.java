package app.series;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import presenter.ActorPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Returns a new ActorPresenter on every call whatever the item, so no presenter instance is reused
 * between calls.
 */
@StabilityInferred(parameters = 0)
public final class CardPresenterSelector extends PresenterSelector {
    public static final int $stable = 0;

    @Override // androidx.leanback.widget.PresenterSelector
    @NotNull
    public Presenter getPresenter(@Nullable Object item) {
        return new ActorPresenter();
    }
}
