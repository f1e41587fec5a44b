/*
 * Binds Series items to a SeriesViewHolder: the title, a review with read-more collapsing,
 * Bootstrap labels for genres, quality, language, seasons and episodes, the 4K badge, the
 * translation note and the Glide poster. It then sets up the favourite button. The button is first
 * reset, a status check is sent only for a logged-in user with a stored token, and each click
 * sends a toggle request through onFavoriteClick. Every bind and every click overwrite the
 * presenter's preferences and progressHud fields, and FavoriteToggleCallback reads progressHud
 * back to dismiss the spinner.
 */
package app.series;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.beardedhen.androidbootstrap.BootstrapText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.jetbrains.annotations.NotNull;
import app.util.DialogHelper;
import app.util.SeasonFormatter;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.Intrinsics;
import readmore.ReadMoreOption;
import official.msub.tvpro.util.FontLoader;

import official.msub.tvpro.AppResources;
import official.msub.tvpro.item.Series;
import official.msub.tvpro.item.SimpleResponse;
import official.msub.tvpro.ui.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@StabilityInferred(parameters = 0)
public final class SeriesPresenter extends BaseSeriesPresenter {
    public static final int $stable = 8;
    /**
     * Holds the spinner of the most recent favourite click; the toggle callbacks dismiss whatever
     * HUD is stored here when their reply arrives.
     */
    public KProgressHUD progressHud;
    /**
     * Reloaded from the "msub" preferences file on each bind, and the login token is read from it.
     */
    public SharedPreferences preferences;

    /**
     * Static accessor that lets FavoriteToggleCallback reach the presenter's current HUD.
     */
    public static final KProgressHUD getProgressHud(SeriesPresenter seriesPresenter) {
        return seriesPresenter.progressHud;
    }

    @Override
    public void bindViewHolder(@NotNull BaseSeriesPresenter.SeriesViewHolder vh, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(vh, "vh");
        Intrinsics.checkNotNullParameter(item, "item");
        Typeface font = FontLoader.load(vh.view.getContext(), AppResources.FontIds.font);
        final Series series = (Series) item;
        // Reviews longer than 500 characters are cut off with a READ MORE link that expands in
        // place without animation. The option is applied further down, once the review text and
        // font are set.
        final ReadMoreOption readMoreOption = new ReadMoreOption.Builder(vh.view.getContext()).textLength(500).moreLabel("READ MORE").lessLabel("LESS").moreLabelColor(Color.parseColor("#ff1744")).lessLabelColor(Color.parseColor("#ff1744")).expandAnimation(false).build();
        // For example, title "Alpha" with year 2020 gives "Alpha (2020)", and a null year prints
        // as "null".
        vh.titleView().setText(series.getSeriestitle() + " (" + series.getSeriesyear() + ")");
        vh.reviewView().setText(series.getReview());
        vh.reviewView().setTypeface(font);

        BootstrapText genresText = new BootstrapText.Builder(vh.genresLabel().getContext()).addFontAwesomeIcon("fa-video-camera").addText(" " + series.getSeriesgenres()).build();
        vh.genresLabel().setBootstrapText(genresText);

        boolean isFourK = true;

        String quality = series.getQuality();
        // A series without a quality throws here, before the quality, language, season and episode
        // labels are filled.
        Intrinsics.checkNotNull(quality);
        final BootstrapText qualityText;

        // This test is case-sensitive: "BluRay" gets the danger brand, while "bluray" or "WEB-DL"
        // get the primary one. The label text is the same in both cases.
        if (kotlin.text.StringsKt.contains(quality, "Blu", false)) {
            qualityText = new BootstrapText.Builder(vh.qualityLabel().getContext()).addFontAwesomeIcon("fa-info-circle").addText(" " + series.getQuality()).build();
            vh.qualityLabel().setBootstrapBrand(DefaultBootstrapBrand.DANGER);
        } else {
            qualityText = new BootstrapText.Builder(vh.qualityLabel().getContext()).addFontAwesomeIcon("fa-info-circle").addText(" " + series.getQuality()).build();
            vh.qualityLabel().setBootstrapBrand(DefaultBootstrapBrand.PRIMARY);
        }
        vh.qualityLabel().setBootstrapText(qualityText);

        final BootstrapText languageText = new BootstrapText.Builder(vh.languageLabel().getContext())
                .addFontAwesomeIcon("fa-flag")
                .addText(" " + series.getLanguage())
                .build();
        vh.languageLabel().setBootstrapText(languageText);
        Integer seasonnumber = series.getSeasonnumber();
        // The season count must not be null; SeasonFormatter turns it into the label text.
        Intrinsics.checkNotNull(seasonnumber);
        final BootstrapText seasons = new BootstrapText.Builder(vh.seasonLabel().getContext())
                .addFontAwesomeIcon("fa-film")
                .addText(" " + SeasonFormatter.Companion.formatSeason(seasonnumber) + " ")
                .build();
        vh.seasonLabel().setBootstrapText(seasons);
        final BootstrapText episodes = new BootstrapText.Builder(vh.episodesLabel().getContext()).addFontAwesomeIcon("fa-file-video-o").addText(" Episodes (" + series.getEpisodenumber() + ") ").build();
        vh.episodesLabel().setBootstrapText(episodes);
        // Unlike the Blu test, this match ignores case, so "4k" also shows the badge.
        if (!kotlin.text.StringsKt.contains(series.getQuality(), "4K", true)) {
            isFourK = false;
        }
        if (isFourK) {
            vh.fourKBadge().setVisibility(View.VISIBLE);
        } else {
            vh.fourKBadge().setVisibility(View.GONE);
        }
        // The text is read back from the view, so the read-more option receives the review with a
        // trailing newline added.
        readMoreOption.addReadMoreTo(vh.reviewView(), vh.reviewView().getText() + "\n");
        // Only the exact value "done" hides the note; null or any other value shows the fixed
        // message.
        if (Intrinsics.areEqual(series.getTranslate(), "done")) {
            vh.translateNote().setVisibility(View.GONE);
            vh.translateNote().setText("");
        } else {
            vh.translateNote().setVisibility(View.VISIBLE);
            vh.translateNote().setText("\u101e\u1010\u102d\u1015\u103c\u102f\u101b\u1014\u103a \u101c\u1000\u103a\u101b\u103e\u102d \u1007\u102c\u1010\u103a\u101c\u1019\u103a\u1038\u1010\u103d\u1032\u101e\u100a\u103a \u1018\u102c\u101e\u102c\u1015\u103c\u1014\u103a\u1014\u1031\u1006\u1032 \u1007\u102c\u1010\u103a\u101c\u1019\u103a\u1038\u1010\u103d\u1032\u1016\u103c\u1005\u103a\u1015\u102e\u1038 \u1021\u1015\u102d\u102f\u1004\u103a\u1038\u1005\u102f\u1036\u1019\u101b\u101e\u1031\u1038\u1015\u102b Update \u101c\u102f\u1015\u103a\u1015\u1031\u1038\u101e\u103d\u102c\u1038\u1015\u102b\u1019\u101a\u103a");
        }
        RequestBuilder requestBuilder = Glide.with(vh.view.getContext()).load(series.getImage()).centerCrop().placeholder(AppResources.DrawableIds.placeholder).error(AppResources.DrawableIds.placeholder);
        requestBuilder.into(vh.posterView());
        // Mode 0 opens the private "msub" file, which holds the login token under the key "jwt".
        SharedPreferences sharedPreferences = vh.view.getContext().getSharedPreferences("msub", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.preferences = sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            sharedPreferences = null;
        }
        // This is null when no token has been saved. Both the status check and the click handler
        // use the value as it was read at bind time.
        final String jwt = sharedPreferences.getString("jwt", null);
        // The favourite state is queried only for a logged-in user with a non-empty token;
        // otherwise the button shows the plain state, not that of the series bound before.
        vh.favoriteButton().setText("Fav Series");
        vh.favoriteButton().setIconColor(-1);
        vh.favoriteButton().setTag(null);
        // For example, a logged-in user whose stored token is "" gets no request, so the button
        // keeps "Fav Series".
        if (LoginActivity.Companion.isLoggedIn() && jwt != null && jwt.length() != 0) {
            Call<SimpleResponse> check = api.ApiClient.INSTANCE.getApiService().checkSeriesFav("Bearer " + jwt, series.getId());
            // Only the answer to the card's latest check is applied.
            vh.favoriteButton().setTag(check);
            check.enqueue(new FavoriteCheckCallback(vh));
        }
        // The click listener keeps the token read above, so a token saved later is only seen after
        // the card is bound again.
        final SeriesPresenter presenter = this;
        vh.favoriteButton().setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                onFavoriteClick(jwt, presenter, vh, series, view);
            }
        });
    }

    /**
     * Handles a favourite-button click. Without a token it shows a warning dialog and stops.
     * Otherwise it shows a blocking spinner and sends a toggle request, whose reply
     * FavoriteToggleCallback applies to the same card.
     */
    public static final void onFavoriteClick(String str, SeriesPresenter seriesPresenter, BaseSeriesPresenter.SeriesViewHolder vh, Series series, View view) {
        Intrinsics.checkNotNullParameter(seriesPresenter, "this$0");
        Intrinsics.checkNotNullParameter(vh, "$vh");
        Intrinsics.checkNotNullParameter(series, "$series");
        if (str == null || str.length() == 0) {
            DialogHelper.Companion.showWarningDialog(vh.view.getContext(), "Vip \u1019\u103b\u102c\u1038\u1021\u1010\u103d\u1000\u103a\u101e\u102c !", "Vip \u1021\u1000\u1031\u102c\u1004\u1037\u103a Login \u101d\u1004\u103a\u1015\u1031\u1038\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b");
            return;
        }
        // The user cannot cancel the HUD, so it stays up until a reply or a failure dismisses it.
        KProgressHUD hud = KProgressHUD.create(vh.view.getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setDetailsLabel("Get Movie Data !").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5F);
        Intrinsics.checkNotNullExpressionValue(hud, "setDimAmount(...)");
        // The HUD is stored before the request is enqueued, so the callback can find it whenever
        // the reply comes.
        seriesPresenter.progressHud = hud;
        if (hud == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
            hud = null;
        }
        hud.show();
        api.ApiClient.INSTANCE.getApiService().saveOrRemoveSeriesFav("Bearer " + str, series.getId()).enqueue(new FavoriteToggleCallback(seriesPresenter, vh));
    }

    /**
     * Finishes a toggle request, and both outcomes dismiss the presenter's current HUD. A
     * successful HTTP reply sets the button from the success flag, an unsuccessful one leaves the
     * button as it was, and a failure shows the error message as a toast.
     */
    public static final class FavoriteToggleCallback implements Callback<SimpleResponse> {
        public final BaseSeriesPresenter.SeriesViewHolder holder;
        public final SeriesPresenter presenter;

        public FavoriteToggleCallback(SeriesPresenter presenter, BaseSeriesPresenter.SeriesViewHolder holder) {
            this.presenter = presenter;
            this.holder = holder;
        }

        @Override // retrofit2.Callback
        public void onResponse(@NotNull Call<SimpleResponse> call, @NotNull Response<SimpleResponse> response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            KProgressHUD hud = SeriesPresenter.getProgressHud(this.presenter);
            if (hud == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
                hud = null;
            }
            hud.dismiss();
            if (response.isSuccessful()) {
                SimpleResponse simpleResponseBody = response.body();
                // A successful reply without a body throws here, after the HUD has already been
                // dismissed.
                Intrinsics.checkNotNull(simpleResponseBody);
                // A true flag means the series is now a favourite, so the button offers removal.
                if (simpleResponseBody.getSuccess()) {
                    this.holder.favoriteButton().setText("Remove Fav");
                    this.holder.favoriteButton().setIconColor(-65536);
                } else {
                    this.holder.favoriteButton().setText("Fav Series");
                    this.holder.favoriteButton().setIconColor(-1);
                }
            }
        }

        @Override // retrofit2.Callback
        public void onFailure(@NotNull Call<SimpleResponse> call, @NotNull Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            KProgressHUD hud = SeriesPresenter.getProgressHud(this.presenter);
            if (hud == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
                hud = null;
            }
            hud.dismiss();
            // The toast shows the throwable's own message, which can be null for some failures.
            FancyToast.makeText(this.holder.view.getContext(), t.getMessage(), 1, 3, false).show();
        }
    }
}
