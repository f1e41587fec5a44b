/*
 * Chooses the card presenter for a row item by its runtime type: Movie items go to a
 * MoviePresenter and Series items to a SeriesCardPresenter. Each presenter is built through a lazy
 * on its first request, then reused for every later item of that type in this selector.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.Series;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

@StabilityInferred(parameters = 0)
public final class MediaPresenterSelector extends PresenterSelector {
    public static final int $stable = 8;
    @NotNull
    public final Context context;
    @NotNull
    public final Lazy moviePresenter;
    @NotNull
    public final Lazy seriesPresenter;

    public MediaPresenterSelector(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The shared factory instances only construct presenters, while the lazies make sure each
        // selector builds at most one of each kind.
        this.moviePresenter = LazyKt.lazy(MoviePresenterFactory.INSTANCE);
        this.seriesPresenter = LazyKt.lazy(SeriesPresenterFactory.INSTANCE);
    }

    public final MoviePresenter getMoviePresenter() {
        return (MoviePresenter) this.moviePresenter.getValue();
    }

    public final SeriesCardPresenter getSeriesPresenter() {
        return (SeriesCardPresenter) this.seriesPresenter.getValue();
    }

    @Override // androidx.leanback.widget.PresenterSelector
    @NotNull
    public Presenter getPresenter(@Nullable Object item) {
        if (item instanceof Movie) {
            return getMoviePresenter();
        }
        if (item instanceof Series) {
            return getSeriesPresenter();
        }
        // Any other item type throws here, including null; for a null item the message ends in
        // "null", because there is no class name to report.
        throw new IllegalArgumentException("Unsupported item type: " + (item != null ? item.getClass().getSimpleName() : null));
    }
}
