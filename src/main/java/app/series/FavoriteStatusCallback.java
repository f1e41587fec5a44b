/*
 * Shows one card's favourite state on its favourite button, from the reply to a status query. A
 * successful response whose body reports success switches the button to a remove label with a red
 * icon; any other body switches it to an add label with a white icon. Network failures and non-2xx
 * responses leave the button as it is.
 */
package app.series;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import official.msub.tvpro.item.SimpleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoriteStatusCallback implements Callback<SimpleResponse> {
   public final BaseCardPresenter.CardViewHolder holder;

   public FavoriteStatusCallback(BaseCardPresenter.CardViewHolder vh) {
      this.holder = vh;
   }

   @Override
   public void onFailure(@NonNull Call<SimpleResponse> call, @NonNull Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
   }

   @Override
   public void onResponse(@NonNull Call<SimpleResponse> call, @NonNull Response<SimpleResponse> response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");
      if (response.isSuccessful()) {
         SimpleResponse res = (SimpleResponse)response.body();
         // A 2xx response with no body makes checkNotNull throw here instead of taking the else
         // branch.
         Intrinsics.checkNotNull(res);
         if (res.getSuccess()) {
            this.holder.getFavButton().setText("Remove Fav");
            // -65536 is the ARGB int 0xFFFF0000 (opaque red), and the -1 below is 0xFFFFFFFF
            // (opaque white).
            this.holder.getFavButton().setIconColor(-65536);
         } else {
            this.holder.getFavButton().setText("Fav Movie");
            this.holder.getFavButton().setIconColor(-1);
         }
      }

   }
}
