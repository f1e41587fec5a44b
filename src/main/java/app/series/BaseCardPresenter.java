/*
 * Splits card handling in two. The final onCreateViewHolder inflates item_movie_details and
 * resolves its views into a CardViewHolder. The final onBindViewHolder casts the holder back and
 * forwards to the abstract overload that a subclass implements. Subclasses therefore cannot change
 * the layout or the view look-ups, only fill the views; onUnbindViewHolder is empty and can be
 * overridden.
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
 * Base of the movie detail row's description presenter (MovieCardPresenter): it inflates the
 * movie details card (poster, title, badges, review, play and favourite buttons) and hands its
 * views to the subclass in a CardViewHolder.
 */
public abstract class BaseCardPresenter extends Presenter {

    /**
     * The views of one movie details card, looked up once when the card is created.
     */
    public static class CardViewHolder extends Presenter.ViewHolder {
        /**
         * All thirteen views are final, so a holder stays tied to the card it was built for; an id
         * absent from the inflated layout leaves its field null.
         */
        private final ImageView posterView;
        private final TextView titleView;
        private final TextView reviewView;
        private final AwesomeTextView genreBadge;
        private final AwesomeTextView qualityBadge;
        private final AwesomeTextView audioBadge;
        private final AwesomeTextView languageBadge;
        private final AwesomeTextView viewCountBadge;
        private final AwesomeTextView imdbBadge;
        /**
         * Unlike the text badges, the 4K badge is an image and the HQ badge a plain TextView.
         */
        private final ImageView fourKBadge;
        private final TextView hqBadge;
        private final NoboButton favButton;
        private final NoboButton playButton;

        /**
         * Expects the root inflated from item_movie_details, so the ids below refer to that
         * layout.
         */
        public CardViewHolder(@NotNull View view) {
            super(view);
            posterView = view.findViewById(R.id.detailPoster);
            titleView = view.findViewById(R.id.detailTitle);
            reviewView = view.findViewById(R.id.detailReview);
            genreBadge = view.findViewById(R.id.detailGenre);
            qualityBadge = view.findViewById(R.id.detailQuality);
            audioBadge = view.findViewById(R.id.detailAudio);
            languageBadge = view.findViewById(R.id.detailLanguage);
            viewCountBadge = view.findViewById(R.id.detailViewCount);
            imdbBadge = view.findViewById(R.id.detailImdb);
            fourKBadge = view.findViewById(R.id.detailFourK);
            hqBadge = view.findViewById(R.id.detailHq);
            favButton = view.findViewById(R.id.detailFav);
            playButton = view.findViewById(R.id.detailPlay);
        }

        public final ImageView getPosterView() {
            return posterView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final TextView getReviewView() {
            return reviewView;
        }

        public final AwesomeTextView getGenreBadge() {
            return genreBadge;
        }

        public final AwesomeTextView getQualityBadge() {
            return qualityBadge;
        }

        public final AwesomeTextView getAudioBadge() {
            return audioBadge;
        }

        public final AwesomeTextView getLanguageBadge() {
            return languageBadge;
        }

        public final AwesomeTextView getViewCountBadge() {
            return viewCountBadge;
        }

        public final AwesomeTextView getImdbBadge() {
            return imdbBadge;
        }

        /**
         * Named get4kBadge rather than after its field, so callers must use this name.
         */
        public final ImageView get4kBadge() {
            return fourKBadge;
        }

        public final TextView getHqBadge() {
            return hqBadge;
        }

        public final NoboButton getFavButton() {
            return favButton;
        }

        public final NoboButton getPlayButton() {
            return playButton;
        }
    }

    @Override
    @NotNull
    public final Presenter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the row's list
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_details, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NotNull Presenter.ViewHolder viewHolder, @NotNull Object item) {
        // The cast holds for holders made by onCreateViewHolder and selects the CardViewHolder
        // overload. With the plain holder type, the call would resolve to this method and recurse.
        onBindViewHolder((CardViewHolder) viewHolder, item);
    }

    /**
     * Fills the card's views from the bound item.
     */
    public abstract void onBindViewHolder(@NotNull CardViewHolder vh, @NotNull Object item);

    /**
     * Does nothing by default; it is not final, so a subclass may override it.
     */
    @Override
    public void onUnbindViewHolder(@NotNull Presenter.ViewHolder viewHolder) {
    }
}
