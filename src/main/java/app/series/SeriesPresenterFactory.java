/*
 * Builds a new SeriesCardPresenter on each invoke. MediaPresenterSelector gives the single
 * INSTANCE to a lazy, which calls it at most once per selector.
 */
package app.series;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SeriesPresenterFactory extends Lambda<SeriesCardPresenter> implements Function0<SeriesCardPresenter> {
    public static final SeriesPresenterFactory INSTANCE = new SeriesPresenterFactory();

    public SeriesPresenterFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final SeriesCardPresenter invoke() {
        return new SeriesCardPresenter();
    }
}
