/*
 * Shows Series seasons as leanback cards on the movie card layout. onCreateViewHolder inflates and
 * styles each card once, hiding the movie-only views there. onBindViewHolder fills the title,
 * season text, 4K badge and poster per item. onUnbindViewHolder empties the poster, so a card that
 * leaves the row holds no image.
 */
package app.series;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import app.util.SeasonFormatter;

import official.msub.tvpro.AppResources;
import official.msub.tvpro.item.Series;

/**
 * Series card presenter on the movie card layout: title, season text (Complete, Ongoing or
 * Season N; the year when the season is missing), a 4K badge and the poster. The movie-only HQ
 * and IMDb views stay hidden.
 */
@StabilityInferred(parameters = 0)
public final class SeriesCardPresenter extends Presenter {
    public static final int $stable = 0;

    @Override
    @NotNull
    public Presenter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.movieItem, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setBackgroundColor(Color.parseColor("#19232d"));
        // Hidden once at creation and never shown again by bind, so they stay gone however often
        // the holder is recycled.
        view.findViewById(AppResources.ViewIds.hq).setVisibility(View.GONE);
        view.findViewById(AppResources.ViewIds.imdb).setVisibility(View.GONE);
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull Presenter.ViewHolder viewHolder, @NotNull Object item) {
        Series series = (Series) item;
        TextView titleView = viewHolder.view.findViewById(AppResources.ViewIds.movieTitle);
        // The movie layout's year view is reused for the season text.
        TextView seasonView = viewHolder.view.findViewById(AppResources.ViewIds.movieYear);
        ImageView poster = viewHolder.view.findViewById(AppResources.ViewIds.poster);
        ImageView fourK = viewHolder.view.findViewById(AppResources.ViewIds.fourK);
        titleView.setText(series.getSeriestitle());
        Integer season = series.getSeasonnumber();
        // The season wins over the year: seasonnumber 3 shows SeasonFormatter's text for 3, and
        // only a null season falls back to seriesyear.
        seasonView.setText(season != null ? SeasonFormatter.formatSeason(season) : series.getSeriesyear());
        String quality = series.getQuality();
        // This is a case-insensitive match anywhere in the text, so "uhd 4k" or "4K HDR" show the
        // badge. A null or other quality sets GONE, which also clears a badge left by a recycled
        // card.
        fourK.setVisibility(quality != null && StringsKt.contains(quality, "4K", true) ? View.VISIBLE : View.GONE);
        // The same placeholder serves while loading and on error, so a null or broken image still
        // replaces the previous poster.
        Glide.with(viewHolder.view.getContext())
                .load(series.getImage())
                .centerCrop()
                .placeholder(AppResources.DrawableIds.placeholder)
                .error(AppResources.DrawableIds.placeholder)
                .into(poster);
    }

    /**
     * Clearing the drawable drops the card's reference to the loaded bitmap while the holder waits
     * to be reused.
     */
    @Override
    public void onUnbindViewHolder(@NotNull Presenter.ViewHolder viewHolder) {
        ((ImageView) viewHolder.view.findViewById(AppResources.ViewIds.poster)).setImageDrawable(null);
    }
}
