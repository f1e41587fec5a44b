/*
 * Renders Movie items as focusable poster cards. onCreateViewHolder inflates the card and sets its
 * background. onBindViewHolder fills in the title, year and IMDb text, toggles the 4K badge and HQ
 * label, and loads the poster with Glide, pixelated when the movie is marked censored and the
 * user's censor setting allows it. onUnbindViewHolder clears the poster so that a recycled card
 * does not keep the old image.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.BaseRequestOptions;

import official.msub.tvpro.AppResources;
import official.msub.tvpro.item.Movie;

import app.util.PixelationTransform;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class MoviePresenter extends Presenter {
    public static final int $stable;

    static {
        $stable = 0;
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(@NotNull Presenter.ViewHolder viewHolder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Only Movie items may reach this presenter; any other item fails this cast.
        Movie movie = (Movie) item;
        TextView titleView = (TextView) viewHolder.view.findViewById(AppResources.ViewIds.movieTitle);
        TextView yearView = (TextView) viewHolder.view.findViewById(AppResources.ViewIds.movieYear);
        ImageView poster = (ImageView) viewHolder.view.findViewById(AppResources.ViewIds.poster);
        ImageView fourK = (ImageView) viewHolder.view.findViewById(AppResources.ViewIds.fourK);
        TextView availableHq = (TextView) viewHolder.view.findViewById(AppResources.ViewIds.hq);
        TextView textImdb = (TextView) viewHolder.view.findViewById(AppResources.ViewIds.imdb);
        titleView.setText(movie.getMovietitle());
        yearView.setText(movie.getMovieyear());
        // A missing IMDb value clears the field, so text from a previously bound movie is not left
        // behind.
        textImdb.setText(movie.getImdb() != null ? movie.getImdb() : "");
        String quality = movie.getQuality();
        // A null quality throws here, so every movie bound by this presenter must carry one.
        Intrinsics.checkNotNull(quality);
        // The match ignores case, so both "4k" and "UHD 4K" show the badge.
        if (kotlin.text.StringsKt.contains(quality, "4K", true)) {
            fourK.setVisibility(View.VISIBLE);
        } else {
            fourK.setVisibility(View.GONE);
        }
        Integer availableHqInt = movie.getAvailableHq();
        // Only an HQ value of exactly 1 shows the label; null, 0 or 2 all hide it.
        if (availableHqInt != null && availableHqInt.intValue() == 1) {
            availableHq.setVisibility(View.VISIBLE);
            availableHq.setText("HQ");
        } else {
            availableHq.setVisibility(View.GONE);
        }
        Context context = viewHolder.view.getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The setting is read from the app's default preferences and counts as on when it was
        // never stored.
        boolean censorEnabled = sharedPreferences.getBoolean("censor", true);
        // The same placeholder drawable is shown while the poster loads and again if the load
        // fails.
        BaseRequestOptions requestOptions = ((RequestBuilder) ((RequestBuilder) Glide.with(viewHolder.view.getContext()).load(movie.getImage()).centerCrop()).placeholder(AppResources.DrawableIds.placeholder)).error(AppResources.DrawableIds.placeholder);
        Intrinsics.checkNotNullExpressionValue(requestOptions, "error(...)");
        RequestBuilder requestBuilder = (RequestBuilder) requestOptions;
        // Censored posters are pixelated unless the user turned censoring off
        if (Intrinsics.areEqual(movie.getCensor(), "yes") && censorEnabled) {
            requestBuilder = (RequestBuilder) requestBuilder.transform(new PixelationTransform(30));
        }
        requestBuilder.into(poster);
    }

    @Override // androidx.leanback.widget.Presenter
    @NotNull
    public Presenter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.movieItem, parent, false);
        // Being focusable in both modes lets the card take focus from D-pad navigation and in
        // touch mode alike.
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        inflate.setBackgroundColor(Color.parseColor("#19232d"));
        return new Presenter.ViewHolder(inflate);
    }

    /**
     * Dropping the drawable when the card leaves the row stops a recycled view from briefly
     * showing the previous movie's poster before its next load completes.
     */
    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(@NotNull Presenter.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ImageView) viewHolder.view.findViewById(AppResources.ViewIds.poster)).setImageDrawable(null);
    }
}
