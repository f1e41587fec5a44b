/*
 * Customises the leanback full-width details row so that each row view holder it creates has its
 * action buttons hidden and its actions background area set to a fixed colour. Layout and binding
 * are left to the superclass.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class CustomListRowPresenter extends FullWidthDetailsOverviewRowPresenter {
    public static final int $stable = 0;

    /**
     * The given presenter goes to the superclass unchanged, where it renders the details part of
     * the row. This constructor does no null check of its own.
     */
    public CustomListRowPresenter(@Nullable Presenter presenter) {
        super(presenter);
    }

    @Override // androidx.leanback.widget.RowPresenter
    @NotNull
    public RowPresenter.ViewHolder createRowViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        // These changes happen once per created holder, so every row built here starts with no
        // visible actions, and GONE also frees the space the actions would take.
        vh.view.findViewById(androidx.leanback.R.id.details_overview_actions).setVisibility(View.GONE);
        vh.view.findViewById(androidx.leanback.R.id.details_overview_actions_background).setBackgroundColor(Color.parseColor("#19232d"));
        Intrinsics.checkNotNull(vh);
        return vh;
    }
}
