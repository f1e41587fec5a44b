/*
 * Builds leanback cards for Reseller items. onCreateViewHolder inflates and styles the shared card
 * once per holder. onBindViewHolder then fills the name, phone and Glide picture each time a
 * reseller lands in that holder.
 */
package app.series

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Reseller

/**
 * Cards for Reseller items on the shared card layout: picture, name and phone number.
 */
class ResellerPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.cardItem, parent, false)

        // Focusable so the D-pad can select the card within a leanback row.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // Any item that is not a Reseller, including null, throws here, since the cast is to a
        // non-null type.
        val reseller = item as Reseller

        val name = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.cardTitle)
        val phone = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.cardSubtitle)
        val image = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.cardImage)

        name.text = reseller.name
        phone.text = reseller.phone

        // Glide's into() replaces whatever a recycled card showed. The placeholder covers both
        // loading and a failed or null image.
        Glide.with(viewHolder.view.context)
            .load(reseller.image)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.posterPlaceholder)
            .error(AppResources.DrawableIds.posterPlaceholder)
            .into(image)
    }

    /**
     * Nothing to release, because the next bind overwrites the text and restarts the Glide request
     * for the image.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
