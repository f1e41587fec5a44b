/*
 * Renders episode cards whose title comes from each EpisodeList item. The image is always the
 * single posterUrl given to the constructor, so every card in the row shows the same poster.
 */
package app.series

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import official.msub.tvpro.item.EpisodeList

class EpisodePresenter(
    private val posterUrl: String
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(official.msub.tvpro.AppResources.LayoutIds.episodeListItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        val episode = item as EpisodeList

        val title = viewHolder.view.findViewById<TextView>(
            official.msub.tvpro.AppResources.ViewIds.cardTitle
        )

        val image = viewHolder.view.findViewById<ImageView>(
            official.msub.tvpro.AppResources.ViewIds.cardImage
        )

        val rawName = episode.episodename

// ( öncesine \n koy
        title.text = rawName.replace(Regex("\\s*\\("), "\n(")


        Glide.with(viewHolder.view.context)
            .load(posterUrl)
            .centerCrop()
            .placeholder(official.msub.tvpro.AppResources.DrawableIds.posterPlaceholder)
            .error(official.msub.tvpro.AppResources.DrawableIds.posterPlaceholder)
            .into(image)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
