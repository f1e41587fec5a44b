package app.series;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the playback description presenters (TextPresenter): a title and a subtitle above the
 * player's controls, on leanback's details description layout. Empty lines are hidden.
 */
public abstract class BaseTextPresenter extends Presenter {

    /**
     * The title and subtitle views of one description.
     */
    public static class TextViewHolder extends Presenter.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;

        public TextViewHolder(@NotNull View view) {
            super(view);
            // Ids from leanback's lb_details_description, the layout inflated below.
            titleView = view.findViewById(androidx.leanback.R.id.lb_details_description_title);
            subtitleView = view.findViewById(androidx.leanback.R.id.lb_details_description_subtitle);
            // The body is hidden once at creation and never shown again, so recycled holders keep
            // it hidden.
            view.findViewById(androidx.leanback.R.id.lb_details_description_body).setVisibility(View.GONE);
        }

        public final TextView titleView() {
            return titleView;
        }

        public final TextView subtitleView() {
            return subtitleView;
        }
    }

    @Override
    @NotNull
    public final Presenter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(androidx.leanback.R.layout.lb_details_description, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NotNull Presenter.ViewHolder viewHolder, @NotNull Object item) {
        TextViewHolder vh = (TextViewHolder) viewHolder;
        // The subclass binds first. Visibility is then read from the text it set, so leaving a
        // line empty hides it.
        bindViewHolder(vh, item);
        // isEmpty is true for null or no characters. A title of only spaces stays visible.
        vh.titleView().setVisibility(TextUtils.isEmpty(vh.titleView().getText()) ? View.GONE : View.VISIBLE);
        vh.subtitleView().setVisibility(TextUtils.isEmpty(vh.subtitleView().getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the title and subtitle views for the bound item.
     */
    public abstract void bindViewHolder(@NotNull TextViewHolder vh, @NotNull Object item);

    @Override
    public void onUnbindViewHolder(@NotNull Presenter.ViewHolder viewHolder) {
    }
}
