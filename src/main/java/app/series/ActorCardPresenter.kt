/*
 * Inflates the actor card layout once per view holder. On bind it sets the actor's name and starts
 * a Glide load of the TMDb photo.
 */
package app.series

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Actor

/**
 * Round cards for Actor items (TMDb photo and name) in rows whose fragment handles the clicks,
 * such as the popular actors page.
 */
class ActorCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.actorItem, parent, false)

        // Focusable so the D-pad can move onto the card.
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // Any item other than an Actor throws ClassCastException here.
        val actor = item as Actor

        val name = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.actorName)
        val image = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.actorImage)

        name.text = actor.name

        // profilePath is appended as it is, so a null path becomes the text "null" in the URL. A
        // failed load shows the placeholder.
        Glide.with(viewHolder.view.context)
            .load("https://image.tmdb.org/t/p/w342${actor.profilePath}")
            .placeholder(AppResources.DrawableIds.posterPlaceholder)
            .error(AppResources.DrawableIds.posterPlaceholder)
            .into(image)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
