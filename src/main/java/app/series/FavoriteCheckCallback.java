/*
 * Applies the reply of a series-favourite status check to a card's favourite button.
 * SeriesPresenter tags the button with the request's Call before enqueuing it. The reply is used
 * only while that same Call is still the tag, so a card that was rebound in the meantime ignores
 * the late answer.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;

import official.msub.tvpro.item.SimpleResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoriteCheckCallback implements Callback<SimpleResponse> {
    /**
     * The card whose button is updated; its button tag is compared against the call on each reply.
     */
    public final BaseSeriesPresenter.SeriesViewHolder holder;

    public FavoriteCheckCallback(BaseSeriesPresenter.SeriesViewHolder holder) {
        this.holder = holder;
    }

    @Override // retrofit2.Callback
    public void onResponse(@NotNull Call<SimpleResponse> call, @NotNull Response<SimpleResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Unsuccessful responses, network failures and answers for a series the card no longer
        // shows leave the button unchanged.
        if (response.isSuccessful() && this.holder.favoriteButton().getTag() == call) {
            SimpleResponse simpleResponseBody = response.body();
            Intrinsics.checkNotNull(simpleResponseBody);
            // A true success flag is shown as already favourited, so the button offers removal;
            // false restores the default label and icon colour. A successful reply with no body
            // fails the not-null check above.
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
    }
}
