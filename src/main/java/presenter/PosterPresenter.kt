/*
 * Renders episode cards for Episodes items in the general card layout. The episode name is the
 * title and the file size is the subtitle. The single posterUrl from the constructor is loaded
 * into every card's image.
 */
package presenter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import official.msub.tvpro.item.Episodes

/**
 * posterUrl may be null. It is passed to Glide unchanged, and the same value is used for every
 * bound episode.
 */
class PosterPresenter(
    private val posterUrl: String?
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(official.msub.tvpro.AppResources.LayoutIds.cardItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // Throws ClassCastException for anything but Episodes, so the row's adapter must contain
        // only those.
        val episode = item as Episodes

        val title = viewHolder.view.findViewById<TextView>(
            official.msub.tvpro.AppResources.ViewIds.cardTitle
        )

        val size = viewHolder.view.findViewById<TextView>(
            official.msub.tvpro.AppResources.ViewIds.cardSubtitle
        )

        val image = viewHolder.view.findViewById<ImageView>(
            official.msub.tvpro.AppResources.ViewIds.cardImage
        )

        title.text = episode.episodename
        // filesize is shown as stored text, with no unit conversion here.
        size.text = episode.filesize

        Glide.with(viewHolder.view.context)
            .load(posterUrl)
            .centerCrop()
            .placeholder(official.msub.tvpro.AppResources.DrawableIds.posterPlaceholder)
            .error(official.msub.tvpro.AppResources.DrawableIds.posterPlaceholder)
            .into(image)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
