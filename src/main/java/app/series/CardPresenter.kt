/*
 * Renders each Adult item as a leanback card. onCreateViewHolder inflates the card layout once for
 * each view that leanback recycles. onBindViewHolder fills the title, genre text and poster every
 * time a row shows an item. Views are looked up again on each bind rather than cached in the
 * holder.
 */
package app.series

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Adult

class CardPresenter : androidx.leanback.widget.Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): androidx.leanback.widget.Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.cardItem, parent, false)

        // Both focus flags let the card take D-pad focus, so it can be selected inside a row on a
        // TV.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // The cast throws ClassCastException for anything but an Adult, so the adapter using this
        // presenter must hold only Adult items.
        val adult = item as Adult

        val textTitle = viewHolder.view.findViewById<TextView>(
            AppResources.ViewIds.cardTitle
        )

        val textGenre = viewHolder.view.findViewById<TextView>(
            AppResources.ViewIds.cardSubtitle
        )

        val imageView = viewHolder.view.findViewById<ImageView>(
            AppResources.ViewIds.cardImage
        )

        // ===== TEXT =====
        textTitle.text = adult.movietitle
        textGenre.text = adult.moviegenres

        // ===== IMAGE =====
        Glide.with(viewHolder.view.context)
            .load(adult.image)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.posterPlaceholder)
            .error(AppResources.DrawableIds.posterPlaceholder)
            .into(imageView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
