package app.series

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.TvChannel

/**
 * Cards for TvChannel items on the shared card layout: logo, channel name and its categories.
 * A click goes to the fragment's item listener; onLongClick, when given, gets the channel of a
 * long-pressed card (the recent row uses it for its remove dialog).
 */
class TvChannelPresenter(
    private val onLongClick: ((TvChannel) -> Unit)? = null
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.cardItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))
        // Channel logos are shown whole rather than cropped to the poster shape.
        view.findViewById<ImageView>(AppResources.ViewIds.cardImage).scaleType = ImageView.ScaleType.FIT_CENTER

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        val channel = item as TvChannel

        val title = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.cardTitle)
        val categories = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.cardSubtitle)
        val image = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.cardImage)

        title.text = channel.channelname
        // Categories in list order, e.g. "Drama, News"; an empty list leaves the subtitle empty.
        categories.text = channel.categories.joinToString(", ")

        // fitCenter matches the FIT_CENTER scale type set at creation, so the transform keeps the
        // whole logo as well.
        Glide.with(viewHolder.view.context)
            .load(channel.image)
            .fitCenter()
            .placeholder(AppResources.DrawableIds.posterPlaceholder)
            .error(AppResources.DrawableIds.posterPlaceholder)
            .into(image)

        val callback = onLongClick
        if (callback != null) {
            // Set on every bind because the listener holds this card's channel; otherwise a
            // recycled card would report the previous one. Returning true consumes the long press.
            viewHolder.view.setOnLongClickListener {
                callback(channel)
                true
            }
        } else {
            // setOnLongClickListener(null) leaves the view long-clickable, so that is switched off
            // as well.
            viewHolder.view.setOnLongClickListener(null)
            viewHolder.view.isLongClickable = false
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Drops the listener and the channel it holds.
        viewHolder.view.setOnLongClickListener(null)
    }
}
