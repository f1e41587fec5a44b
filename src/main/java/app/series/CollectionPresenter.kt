/*
 * Renders a Collection entry, which wraps either a movie or a series, into one card layout. The
 * branch is chosen by which of the two fields is non-null, and the movie is checked first. The
 * movie branch shows the year, the IMDb rating and a quality badge. The series branch shows a
 * formatted season number and hides the rating row. Leanback recycles card views between entries,
 * so each branch sets every badge's visibility itself and nothing from the previous entry stays
 * visible.
 */
package app.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.util.SeasonFormatter
import com.bumptech.glide.Glide
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Collection

class CollectionPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.collectionItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // The cast throws for non-Collection items. When both movies and series are null, neither
        // branch runs and the recycled card keeps its earlier text and image.
        val collection = item as Collection

        val textTitle = viewHolder.view.findViewById<TextView>(
            AppResources.ViewIds.collectionTitle
        )

        val textSubtitle = viewHolder.view.findViewById<TextView>(
            AppResources.ViewIds.collectionSubtitle
        )

        val imageView = viewHolder.view.findViewById<ImageView>(
            AppResources.ViewIds.collectionImage
        )

        val quality = viewHolder.view.findViewById<ImageView>(
            AppResources.ViewIds.qualityBadge
        )

        val imdbTxt = viewHolder.view.findViewById<TextView>(
            AppResources.ViewIds.imdbRating
        )

        val imdbImg = viewHolder.view.findViewById<ImageView>(
            AppResources.ViewIds.imdbIcon
        )

        // ================= MOVIE =================
        if (collection.movies != null) {

            // The null check above smart-casts this to non-null, so its fields are read below
            // without null handling.
            val movie = collection.movies

            textTitle.text = movie.movietitle
            textSubtitle.text = movie.movieyear

            // IMDB
            imdbTxt.text = movie.imdb
            imdbTxt.visibility = View.VISIBLE
            quality.visibility = View.VISIBLE
            imdbImg.visibility = View.VISIBLE

            // The badge stays only for qualities that contain "4K" in any letter case. For
            // example, "4k UHD" keeps it and "1080p" hides it. This decision overrides the VISIBLE
            // value set just above.
            if (movie.quality!!.contains("4K", ignoreCase = true)) {
                quality.visibility = View.VISIBLE
            } else {
                quality.visibility = View.GONE
            }

            Glide.with(viewHolder.view.context)
                .load(movie.image)
                .centerCrop()
                .placeholder(AppResources.DrawableIds.posterPlaceholder)
                .error(AppResources.DrawableIds.posterPlaceholder)
                .into(imageView)

        }

        // ================= SERIES =================
        else if (collection.series != null) {

            val series = collection.series

            textTitle.text = series.seriestitle
            // seasonnumber is asserted non-null and handed to SeasonFormatter, whose result
            // becomes the subtitle text.
            textSubtitle.text = SeasonFormatter.formatSeason(series.seasonnumber!!)

            // Hiding all three views here undoes the movie branch's settings when a recycled card
            // last showed a movie.
            imdbTxt.visibility = View.GONE
            quality.visibility = View.GONE
            imdbImg.visibility = View.GONE

            Glide.with(viewHolder.view.context)
                .load(series.image)
                .centerCrop()
                .placeholder(AppResources.DrawableIds.posterPlaceholder)
                .error(AppResources.DrawableIds.posterPlaceholder)
                .into(imageView)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }
}
