/*
 * Shows the same title and subtitle, fixed when the presenter is constructed, on every card it
 * binds; the bound item itself is never read.
 */
package app.series;

import kotlin.jvm.internal.Intrinsics;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TextPresenter extends BaseTextPresenter {
    public static final int $stable = 8;
    public KProgressHUD progressHud;
    @Nullable
    public final String title;
    @Nullable
    public final String subtitle;

    /**
     * Either text may be null; it is passed straight to setText on each bind, and a TextView shows
     * null as empty text.
     */
    public TextPresenter(@Nullable String title, @Nullable String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void bindViewHolder(@NotNull BaseTextPresenter.TextViewHolder vh, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(vh, "vh");
        Intrinsics.checkNotNullParameter(item, "item");
        vh.titleView().setText(this.title);
        vh.subtitleView().setText(this.subtitle);
    }
}
