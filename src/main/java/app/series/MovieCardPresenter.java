/*
 * Binds Movie items into cards and wires each card's favourite and play buttons to the backend.
 * onBindViewHolder fills in the texts and badges and loads the poster, pixelated when the movie
 * and the censor preference both ask for it. It then reads the saved jwt and, if there is one,
 * asks the server whether the movie is a favourite. The click listeners capture that token at bind
 * time: favourite sends a toggle request, and play either opens the quality picker or fetches
 * stream links. progressHUD is shared by these requests and is dismissed in their callbacks.
 */
package app.series;

import androidx.annotation.NonNull;

import app.util.DialogHelper;
import app.util.PixelationTransform;

import kotlin.jvm.internal.Intrinsics;

import readmore.ReadMoreOption;

import official.msub.tvpro.util.FontLoader;

import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;

import kotlin.text.StringsKt;

import crypto.LinkEncryptor;

import api.ApiClient;

import com.bumptech.glide.request.BaseRequestOptions;

import androidx.compose.runtime.internal.StabilityInferred;

import official.msub.tvpro.AppResources;
import official.msub.tvpro.item.Movie;
import official.msub.tvpro.item.StreamLink;
import official.msub.tvpro.ui.QualitySelectionActivity;
import official.msub.tvpro.ui.StreamLinkActivity;
import official.msub.tvpro.util.ErrorReporter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.beardedhen.androidbootstrap.BootstrapText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@StabilityInferred(
   parameters = 0
)
public final class MovieCardPresenter extends BaseCardPresenter {
   public static final int $stable = 8;
   /**
    * Null until onFavoriteClick or fetchStreamLinks runs; each new request replaces it, so a
    * callback dismisses whichever spinner was created last.
    */
   public KProgressHUD progressHUD;
   public SharedPreferences preferences;

   /**
    * The token is the one read during the bind that set this listener, not reread at click time.
    * With a non-empty token it shows a non-cancellable spinner, stores it for
    * FavoriteToggleCallback and sends the toggle request. A null or empty token only shows a
    * warning dialog.
    */
   public static final void onFavoriteClick(String token, MovieCardPresenter this$0, BaseCardPresenter.CardViewHolder $vh, Movie $movie, View view) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($vh, "$vh");
      Intrinsics.checkNotNullParameter($movie, "$movie");
      if (token != null && token.length() != 0) {
         KProgressHUD hud = KProgressHUD.create($vh.view.getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setDetailsLabel("Get Movie Data !").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5F);
         Intrinsics.checkNotNullExpressionValue(hud, "setDimAmount(...)");
         this$0.progressHUD = hud;
         if (hud == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
            hud = null;
         }

         hud.show();
         // One endpoint serves both adding and removing; the callback picks the label from the
         // reply, and success true gives the remove label.
         ApiClient.INSTANCE.getApiService().saveOrRemoveMovieFav("Bearer " + token, $movie.getId()).enqueue(new FavoriteToggleCallback(this$0, $vh));
      } else {
         DialogHelper.Companion.showWarningDialog($vh.view.getContext(), "Vip \u1019\u103b\u102c\u1038\u1021\u1010\u103d\u1000\u103a\u101e\u102c !", "Vip \u1021\u1000\u1031\u102c\u1004\u1037\u103a Login \u101d\u1004\u103a\u1015\u1031\u1038\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1021\u1015\u103a\u1015\u102b\u101e\u100a\u103a\u104b");
      }

   }

   /**
    * Uses the token captured at bind time. Only an availableHq of exactly 1 opens the quality
    * picker, which receives the token; null or any other value fetches stream links here. A null
    * or empty token shows a login warning instead.
    */
   public static final void onPlayClick(String token, Movie $movie, MovieCardPresenter this$0, BaseCardPresenter.CardViewHolder $vh, View view) {
      Intrinsics.checkNotNullParameter($movie, "$movie");
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter($vh, "$vh");
      if (token != null && token.length() != 0) {
         Integer availableHq = $movie.getAvailableHq();
         if (availableHq != null && availableHq == 1) {
            this$0.openQualitySelection($vh, $movie, token);
         } else {
            this$0.fetchStreamLinks($vh, $movie, token);
         }
      } else {
         DialogHelper.Companion.showWarningDialog($vh.view.getContext(), "Login \u101d\u1004\u103a\u1015\u1031\u1038\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1015\u102b\u1010\u101a\u103a", "Login \u1015\u103c\u1014\u103a\u101d\u1004\u103a\u1015\u1031\u1038\u1015\u102b");
      }

   }

   /**
    * Shows a blocking spinner and requests the movie's stream links with a Bearer header. A 2xx
    * reply whose body has success true opens StreamLinkActivity with the movie details and
    * decrypted links; success false shows a VIP warning. Any other response is logged and shown as
    * a dialog, and a network failure is reported and shown as a connection error.
    */
   public final void fetchStreamLinks(BaseCardPresenter.CardViewHolder holder, Movie movie, String token) {
      KProgressHUD hud = KProgressHUD.create(holder.view.getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setDetailsLabel("Get Movie Data !").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5F);
      Intrinsics.checkNotNullExpressionValue(hud, "setDimAmount(...)");
      this.progressHUD = hud;
      if (hud == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
         hud = null;
      }

      hud.show();
      ApiClient.INSTANCE.getApiService().getMovieStreamLink("Bearer " + token, movie.getId()).enqueue(new Callback<StreamLink>() {
         @Override
         public void onFailure(@NonNull Call<StreamLink> call, @NonNull Throwable t) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            // Reads the field rather than a local, so if another request replaced progressHUD in
            // the meantime, the newer spinner is the one dismissed.
            KProgressHUD progress = MovieCardPresenter.getProgressHUD(MovieCardPresenter.this);
            if (progress == null) {
               Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
               progress = null;
            }

            progress.dismiss();
            ErrorReporter.Companion errorReporter = ErrorReporter.Companion;
            StringBuilder builder = new StringBuilder().append("Network error: ");
            String message = t.getMessage();
            // Falls back to the exception's simple class name: a SocketTimeoutException with no
            // message is reported as "Network error: SocketTimeoutException".
            errorReporter.reportError(builder.append(message == null ? t.getClass().getSimpleName() : message).toString(), "Device Info: " + Build.MODEL + ", " + Build.VERSION.SDK_INT, Log.getStackTraceString(t), "getMovieStream");
            DialogHelper.Companion dialogHelper = DialogHelper.Companion;
            Context context = holder.view.getContext();
            String dialogMessage = t.getMessage();
            dialogHelper.showWarningDialog(context, "Connection Error", dialogMessage == null ? "Movie Link \u101b\u101a\u1030\u104d\u1019\u101b\u1015\u102b\u104b Internet Connection \u1000\u102d\u102f\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102b\u104b" : dialogMessage);
         }

         @Override
         public void onResponse(@NonNull Call<StreamLink> call, @NonNull Response<StreamLink> response) {
            try {
               Intrinsics.checkNotNullParameter(call, "call");
               Intrinsics.checkNotNullParameter(response, "response");
               KProgressHUD progress = MovieCardPresenter.getProgressHUD(MovieCardPresenter.this);
               // In the error branch this holds the error-body text; in the success branch it
               // holds a usable vbackup4. Each path sets it at most once before use.
               String text = null;
               if (progress == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
                  progress = null;
               }

               progress.dismiss();
               StreamLink link = response.body();
               // A 2xx status with a null body also lands in the error branch; that branch then
               // logs and shows that status code.
               if (response.isSuccessful() && link != null) {
                  if (link.getSuccess()) {
                     Intent intent = new Intent(holder.view.getContext(), StreamLinkActivity.class);
                     intent.putExtra("name", movie.getMovietitle());
                     intent.putExtra("quality", movie.getQuality());
                     intent.putExtra("year", movie.getMovieyear());
                     intent.putExtra("audio", movie.getAudio());
                     intent.putExtra("id", String.valueOf(movie.getId()));
                     LinkEncryptor.Companion linkEncryptor = LinkEncryptor.Companion;
                     String vstream = link.getVstream();
                     // vstream, vbackup and freemium are required. If one is null, checkNotNull
                     // throws, the catch passes the exception on, and the activity is not started.
                     Intrinsics.checkNotNull(vstream);
                     intent.putExtra("vstream", linkEncryptor.decrypt(vstream));
                     String vbackup = link.getVbackup();
                     Intrinsics.checkNotNull(vbackup);
                     intent.putExtra("vbackup", linkEncryptor.decrypt(vbackup));
                     String freemium = link.getFreemium();
                     Intrinsics.checkNotNull(freemium);
                     intent.putExtra("freemium", linkEncryptor.decrypt(freemium));
                     // The two extra backups are optional: null or blank values such as "  " are
                     // left out of the intent instead of being decrypted.
                     String vbackup3 = link.getVbackup3();
                     if (vbackup3 != null) {
                        if (StringsKt.isBlank(vbackup3)) {
                           vbackup3 = null;
                        }

                        if (vbackup3 != null) {
                           intent.putExtra("vbackup3", linkEncryptor.decrypt(vbackup3));
                        }
                     }

                     String vbackup4 = link.getVbackup4();
                     if (vbackup4 != null) {
                        if (!StringsKt.isBlank(vbackup4)) {
                           text = vbackup4;
                        }

                        if (text != null) {
                           intent.putExtra("vbackup4", linkEncryptor.decrypt(text));
                        }
                     }

                     holder.view.getContext().startActivity(intent);
                  } else {
                     DialogHelper.Companion.showWarningDialog(holder.view.getContext(), "Error !", "Vip Account \u101e\u102d\u102f\u1037\u1019\u101f\u102f\u1010\u103a Vip \u101e\u1000\u103a\u1010\u1019\u103a\u1038\u101b\u103e\u102d\u1014\u1031\u1016\u102d\u102f\u1037\u101c\u102d\u102f\u1015\u102b\u1010\u101a\u103a\u104b Login Screen \u1019\u103e\u102c\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102b\u101b\u1014\u103a");
                  }
               } else {
                  ResponseBody body = response.errorBody();
                  if (body != null) {
                     // string() consumes the body, so it is read once here, and that text serves
                     // both the log and the dialog.
                     text = body.string();
                  }

                  ErrorReporter.Companion errorReporter = ErrorReporter.Companion;
                  errorReporter.logHttpError("getMovieStream", response.code(), text, "Device Info: " + Build.MODEL + ", " + Build.VERSION.SDK_INT);
                  // Only 401 counts as an expired login; any other code, e.g. 500, shows "Movie
                  // Link Error (500)" with text from getHttpErrorMessage.
                  if (response.code() == 401) {
                     DialogHelper.Companion dialogHelper = DialogHelper.Companion;
                     Context context = holder.view.getContext();
                     Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                     dialogHelper.showSessionExpired(context);
                  } else {
                     DialogHelper.Companion.showWarningDialog(holder.view.getContext(), "Movie Link Error (" + response.code() + ")", errorReporter.getHttpErrorMessage(response.code(), text));
                  }
               }
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         }

         // Rethrows checked exceptions (e.g. from reading the error body) without declaring them
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      });
   }

   /**
    * Opens QualitySelectionActivity directly, with no network call or spinner. The raw token goes
    * in as "jwt", the title key is "title" rather than "name", and the id is passed as getId()
    * returns it, not through String.valueOf.
    */
   public final void openQualitySelection(BaseCardPresenter.CardViewHolder holder, Movie movie, String token) {
      Intent intent = new Intent(holder.view.getContext(), QualitySelectionActivity.class);
      intent.putExtra("title", movie.getMovietitle());
      intent.putExtra("year", movie.getMovieyear());
      intent.putExtra("quality", movie.getQuality());
      intent.putExtra("hqName", movie.getHqName());
      intent.putExtra("jwt", token);
      intent.putExtra("id", movie.getId());
      intent.putExtra("audio", movie.getAudio());
      holder.view.getContext().startActivity(intent);
   }

   /**
    * The callbacks read the shared spinner through this; it returns null until some request has
    * created one.
    */
   public static final KProgressHUD getProgressHUD(MovieCardPresenter presenter) {
      return presenter.progressHUD;
   }

   /**
    * item must be a Movie, or the cast throws ClassCastException; quality and audio must be
    * non-null, or checkNotNull throws. Each bind sends a new favourite-status request whenever a
    * jwt is saved.
    */
   @Override
   public void onBindViewHolder(@NonNull BaseCardPresenter.CardViewHolder vh, @NonNull Object item) {
      Intrinsics.checkNotNullParameter(vh, "vh");
      Intrinsics.checkNotNullParameter(item, "item");
      Typeface font = FontLoader.load(vh.view.getContext(), AppResources.FontIds.appFont);
      Movie movie = (Movie)item;
      // Configures the READ MORE / LESS toggle, with a length setting of 500, that is added to the
      // review once the review text is set.
      ReadMoreOption expandableTextConfig = (new ReadMoreOption.Builder(vh.view.getContext())).textLength(500).moreLabel("READ MORE").lessLabel("LESS").moreLabelColor(Color.parseColor("#ff1744")).lessLabelColor(Color.parseColor("#ff1744")).labelUnderLine(false).build();
      vh.getTitleView().setText(movie.getMovietitle() + " (" + movie.getMovieyear() + ")");
      vh.getReviewView().setText(movie.getReview());
      vh.getReviewView().setTypeface(font);
      BootstrapText genreText = new BootstrapText.Builder(vh.getGenreBadge().getContext()).addFontAwesomeIcon("fa-video-camera").addText(" " + movie.getMoviegenres())
         .build();
      vh.getGenreBadge().setBootstrapText(genreText);
      String quality = movie.getQuality();
      Intrinsics.checkNotNull(quality);
      BootstrapText qualityText;
      com.beardedhen.androidbootstrap.AwesomeTextView qualityBadge;
      DefaultBootstrapBrand qualityBrand;
      // The check is case-sensitive: "BluRay" gets the DANGER brand, while "bluray" or "WEB-DL"
      // get PRIMARY. Both branches build the same text.
      if (StringsKt.contains(quality, "Blu", false)) {
         qualityText = new BootstrapText.Builder(vh.getQualityBadge().getContext()).addFontAwesomeIcon("fa-info-circle").addText(" " + movie.getQuality()).build();
         qualityBadge = vh.getQualityBadge();
         qualityBrand = DefaultBootstrapBrand.DANGER;
      } else {
         qualityText = new BootstrapText.Builder(vh.getQualityBadge().getContext()).addFontAwesomeIcon("fa-info-circle").addText(" " + movie.getQuality()).build();
         qualityBadge = vh.getQualityBadge();
         qualityBrand = DefaultBootstrapBrand.PRIMARY;
      }

      qualityBadge.setBootstrapBrand(qualityBrand);
      vh.getQualityBadge().setBootstrapText(qualityText);
      String audio = movie.getAudio();
      Intrinsics.checkNotNull(audio);
      // The audio badge is shown only when the audio string lacks "AAC" (case-sensitive): "DTS" is
      // shown, "AAC 2.0" is hidden.
      if (!StringsKt.contains(audio, "AAC", false)) {
         vh.getAudioBadge().setVisibility(View.VISIBLE);
         BootstrapText audioText = new BootstrapText.Builder(vh.getAudioBadge().getContext()).addFontAwesomeIcon("fa-volume-up").addText(" " + movie.getAudio())
            .build();
         vh.getAudioBadge().setBootstrapText(audioText);
      } else {
         vh.getAudioBadge().setVisibility(View.GONE);
      }

      BootstrapText languageText = new BootstrapText.Builder(vh.getLanguageBadge().getContext()).addFontAwesomeIcon("fa-flag").addText(" " + movie.getLanguage()).build();
      vh.getLanguageBadge().setBootstrapText(languageText);
      BootstrapText viewCountText = new BootstrapText.Builder(vh.getViewCountBadge().getContext()).addFontAwesomeIcon("fa-eye").addText(" " + movie.getViewcount() + " ").build();
      vh.getViewCountBadge().setBootstrapText(viewCountText);
      BootstrapText imdbText = new BootstrapText.Builder(vh.getImdbBadge().getContext()).addFontAwesomeIcon("fa-star").addText(" " + movie.getImdb() + " ").build();
      vh.getImdbBadge().setBootstrapText(imdbText);
      String quality1 = movie.getQuality();
      Intrinsics.checkNotNull(quality1);
      // This check ignores case, so "4k" also shows the badge.
      if (StringsKt.contains(quality1, "4K", true)) {
         vh.get4kBadge().setVisibility(View.VISIBLE);
      } else {
         vh.get4kBadge().setVisibility(View.GONE);
      }

      Integer availableHq = movie.getAvailableHq();
      // This is the same test as onPlayClick: null or any value other than 1 hides the HQ badge.
      if (availableHq == null || availableHq != 1) {
         vh.getHqBadge().setVisibility(View.GONE);
      } else {
         vh.getHqBadge().setVisibility(View.VISIBLE);
         vh.getHqBadge().setText("HQ");
      }

      expandableTextConfig.addReadMoreTo(vh.getReviewView(), vh.getReviewView().getText() + "\n");
      // The preference defaults to true, so with nothing saved, movies whose censor value is "yes"
      // are pixelated.
      boolean censorEnabled = PreferenceManager.getDefaultSharedPreferences(vh.view.getContext()).getBoolean("censor", true);
      BaseRequestOptions requestOptions = Glide.with(vh.view.getContext()).load(movie.getImage()).centerCrop().placeholder(AppResources.DrawableIds.posterPlaceholder).error(AppResources.DrawableIds.posterPlaceholder);
      Intrinsics.checkNotNullExpressionValue(requestOptions, "error(...)");
      RequestBuilder requestBuilder = (RequestBuilder)requestOptions;
      if (Intrinsics.areEqual(movie.getCensor(), "yes") && censorEnabled) {
         ((RequestBuilder)requestBuilder.transform(new PixelationTransform(30))).into(vh.getPosterView());
      } else {
         requestBuilder.into(vh.getPosterView());
      }

      SharedPreferences sharedPreferences = vh.view.getContext().getSharedPreferences("msub", 0);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
      this.preferences = sharedPreferences;
      if (sharedPreferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("preferences");
         sharedPreferences = null;
      }

      // Read on every bind and captured by both listeners below, so a login after binding reaches
      // this card only when it is bound again.
      String token = sharedPreferences.getString("jwt", (String)null);
      if (token != null && token.length() != 0) {
         // With no token, no query is sent, and this bind leaves the favourite button's label and
         // colour untouched.
         ApiClient.INSTANCE.getApiService().checkMovieFav("Bearer " + token, movie.getId()).enqueue(new FavoriteStatusCallback(vh));
      }

      MovieCardPresenter presenter = this;
      // These listeners replace those set by an earlier bind, so the buttons act on the movie and
      // token of the latest bind.
      vh.getFavButton().setOnClickListener(view -> onFavoriteClick(token, presenter, vh, movie, view));
      vh.getPlayButton().setOnClickListener(view -> onPlayClick(token, movie, presenter, vh, view));
   }
}
