/*
 * Fixes the series card's layout and view look-ups in final methods and leaves only filling the
 * views to subclasses. onCreateViewHolder inflates item_series_details into a SeriesViewHolder,
 * and onBindViewHolder casts it back and calls the abstract bindViewHolder. The layout reuses
 * eight of the movie card's id names and adds ids for season, episodes and the translation note.
 */
package app.series;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.github.nobobutton.NoboButton;

import org.jetbrains.annotations.NotNull;

import official.msub.tvpro.R;

/**
 * Base of the series detail row's description presenter (SeriesPresenter): it inflates the series
 * details card (poster, title, badges, translation note, review and favourite button) and hands
 * its views to the subclass in a SeriesViewHolder.
 */
public abstract class BaseSeriesPresenter extends Presenter {

    /**
     * The views of one series details card, looked up once when the card is created.
     */
    public static class SeriesViewHolder extends Presenter.ViewHolder {
        /**
         * Eleven final views tied to one card; an id missing from item_series_details leaves its
         * field null.
         */
        private final ImageView posterView;
        private final TextView titleView;
        private final TextView reviewView;
        private final AwesomeTextView genresLabel;
        private final AwesomeTextView qualityLabel;
        private final AwesomeTextView languageLabel;
        private final AwesomeTextView seasonLabel;
        private final AwesomeTextView episodesLabel;
        /**
         * The labels are AwesomeTextViews, but the 4K badge is an image and the translation note a
         * plain TextView.
         */
        private final ImageView fourKBadge;
        private final TextView translateNote;
        private final NoboButton favoriteButton;

        /**
         * Expects the root inflated from item_series_details; detailSeason, detailEpisodes and
         * detailTranslate exist only for series.
         */
        public SeriesViewHolder(@NotNull View view) {
            super(view);
            posterView = view.findViewById(R.id.detailPoster);
            titleView = view.findViewById(R.id.detailTitle);
            reviewView = view.findViewById(R.id.detailReview);
            genresLabel = view.findViewById(R.id.detailGenre);
            qualityLabel = view.findViewById(R.id.detailQuality);
            languageLabel = view.findViewById(R.id.detailLanguage);
            seasonLabel = view.findViewById(R.id.detailSeason);
            episodesLabel = view.findViewById(R.id.detailEpisodes);
            fourKBadge = view.findViewById(R.id.detailFourK);
            translateNote = view.findViewById(R.id.detailTranslate);
            favoriteButton = view.findViewById(R.id.detailFav);
        }

        /**
         * Accessors carry the field names without a get prefix and return the same view each time.
         */
        public final ImageView posterView() {
            return posterView;
        }

        public final TextView titleView() {
            return titleView;
        }

        public final TextView reviewView() {
            return reviewView;
        }

        public final AwesomeTextView genresLabel() {
            return genresLabel;
        }

        public final AwesomeTextView qualityLabel() {
            return qualityLabel;
        }

        public final AwesomeTextView languageLabel() {
            return languageLabel;
        }

        public final AwesomeTextView seasonLabel() {
            return seasonLabel;
        }

        public final AwesomeTextView episodesLabel() {
            return episodesLabel;
        }

        public final ImageView fourKBadge() {
            return fourKBadge;
        }

        public final TextView translateNote() {
            return translateNote;
        }

        public final NoboButton favoriteButton() {
            return favoriteButton;
        }
    }

    @Override
    @NotNull
    public final Presenter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout params; the row's list adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_details, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NotNull Presenter.ViewHolder viewHolder, @NotNull Object item) {
        // The cast holds for each holder created above. Because the abstract method has a
        // different name, no overload choice is involved here.
        bindViewHolder((SeriesViewHolder) viewHolder, item);
    }

    /**
     * Fills the card's views from the bound item.
     */
    public abstract void bindViewHolder(@NotNull SeriesViewHolder vh, @NotNull Object item);

    /**
     * Empty by default and not final, so subclasses may override it.
     */
    @Override
    public void onUnbindViewHolder(@NotNull Presenter.ViewHolder viewHolder) {
    }
}
