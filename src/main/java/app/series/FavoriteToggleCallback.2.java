package app.series;

import kotlinjvm.Intrinsics;

import com.kaopiz.kprogresshud.KProgressHUD;

import official.msub.tvpro.item.SimpleResponse;

import annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.shashank.sony.fancytoastlib.FancyToast;

/**
 * Handles the toggle result: hides the presenter's HUD, then updates the button or shows the error
 * message.
 */
public final class FavoriteToggleCallback implements Callback<SimpleResponse> {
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
        // The HUD is hidden before the status check so that it never stays up after a non-success
        // response.
        hud.i();
        if (response.isSuccessful()) {
            SimpleResponse simpleResponseBody = response.body();
            // A successful response with an empty body throws after the HUD is already hidden.
            Intrinsics.checkNotNull(simpleResponseBody);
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
        // The HUD is hidden on failure as well, before the error message is shown.
        hud.i();
        FancyToast.makeText(this.holder.view.getContext(), t.getMessage(), 1, 3, false).show();
    }
}
