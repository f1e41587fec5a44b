/*
 * Supplies Leanback cards that show no item data. Each view holder is inflated from the emptyCard
 * layout, made focusable and given a solid background colour. Binding and unbinding change
 * nothing, so every item shown through this presenter looks the same.
 */
package app.series;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import androidx.compose.runtime.internal.StabilityInferred;

import official.msub.tvpro.AppResources;

@StabilityInferred(
   parameters = 0
)
public final class EmptyCardPresenter extends Presenter {
   public static final int $stable = 0;

   @Override
   @NonNull
   public Presenter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.emptyCard, parent, false);
      // Focusable in both modes, so D-pad and touch focus can land on a card that carries no data.
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
      view.setBackgroundColor(Color.parseColor("#19232d"));
      return new Presenter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull Presenter.ViewHolder viewHolder, @Nullable Object item) {
      // The item is ignored, even when it is null; the view keeps what onCreateViewHolder gave it.
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
   }

   @Override
   public void onUnbindViewHolder(@NonNull Presenter.ViewHolder viewHolder) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
   }
}
