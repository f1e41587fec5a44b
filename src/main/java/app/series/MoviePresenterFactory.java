/*
 * Builds a new MoviePresenter on each invoke. MediaPresenterSelector gives the single INSTANCE to
 * a lazy, which calls it at most once per selector.
 */
package app.series;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class MoviePresenterFactory extends Lambda<MoviePresenter> implements Function0<MoviePresenter> {
    public static final MoviePresenterFactory INSTANCE = new MoviePresenterFactory();

    public MoviePresenterFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final MoviePresenter invoke() {
        return new MoviePresenter();
    }
}
