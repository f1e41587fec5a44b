/*
 * Picks a card presenter for each item. Movie items get the single MoviePresenter and Series items
 * the single SeriesCardPresenter; both are created in the constructor and reused for every item.
 * Anything else, including null, gets null.
 */
package app.series;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import androidx.compose.runtime.internal.StabilityInferred;

import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.Series;

@StabilityInferred(
   parameters = 0
)
public final class MovieSeriesPresenterSelector extends PresenterSelector {
   public static final int $stable;
   @NonNull
   public final MoviePresenter moviePresenter;
   @NonNull
   public final SeriesCardPresenter seriesPresenter;

   public MovieSeriesPresenterSelector() {
      this.moviePresenter = new MoviePresenter();
      this.seriesPresenter = new SeriesCardPresenter();
   }

   @Override
   @Nullable
   public Presenter getPresenter(@Nullable Object item) {
      return item instanceof Movie ? (Presenter)this.moviePresenter : (item instanceof Series ? (Presenter)this.seriesPresenter : null);
   }

   static {
      // Set once when the class loads, from the two presenter classes' values.
      $stable = SeriesCardPresenter.$stable | MoviePresenter.$stable;
   }
}
