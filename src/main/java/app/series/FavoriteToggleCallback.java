/*
 * Handles the reply to a favourite add/remove request started from a movie card. Both outcomes
 * first dismiss the spinner that the presenter stored in its progressHUD field before sending the
 * request, so that field must already be set. A network failure shows the exception message as a
 * toast. A successful response sets the button label and icon colour from the body's success flag,
 * using the same rule as FavoriteStatusCallback.
 */
package app.series;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import com.kaopiz.kprogresshud.KProgressHUD;

import official.msub.tvpro.item.SimpleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.shashank.sony.fancytoastlib.FancyToast;

public final class FavoriteToggleCallback implements Callback<SimpleResponse> {
   /**
    * Used only for its shared progressHUD, which a later request from the same presenter can
    * replace before this reply arrives.
    */
   public final MovieCardPresenter presenter;
   public final BaseCardPresenter.CardViewHolder holder;

   public FavoriteToggleCallback(MovieCardPresenter presenter, BaseCardPresenter.CardViewHolder vh) {
      super();
      this.presenter = presenter;
      this.holder = vh;
   }

   @Override
   public void onFailure(@NonNull Call<SimpleResponse> call, @NonNull Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
      KProgressHUD progress = MovieCardPresenter.getProgressHUD(this.presenter);
      if (progress == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
         progress = null;
      }

      progress.dismiss();
      FancyToast.makeText(this.holder.view.getContext(), t.getMessage(), 1, 3, false).show();
   }

   @Override
   public void onResponse(@NonNull Call<SimpleResponse> call, @NonNull Response<SimpleResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      KProgressHUD progress = MovieCardPresenter.getProgressHUD(this.presenter);
      if (progress == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progressHUD");
         progress = null;
      }

      progress.dismiss();
      // A non-2xx response only dismisses the spinner and leaves the button unchanged.
      if (response.isSuccessful()) {
         SimpleResponse res = (SimpleResponse)response.body();
         Intrinsics.checkNotNull(res);
         if (res.getSuccess()) {
            this.holder.getFavButton().setText("Remove Fav");
            this.holder.getFavButton().setIconColor(-65536);
         } else {
            this.holder.getFavButton().setText("Fav Movie");
            this.holder.getFavButton().setIconColor(-1);
         }
      }

   }
}
