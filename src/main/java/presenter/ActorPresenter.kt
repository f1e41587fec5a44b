/*
 * Renders cast members as round avatars with names, and opens ActorDetailActivity when a focused
 * card is clicked. ActorViewHolder finds its two views once, when it is created. The bind step
 * builds the image URL, loads it with Glide and installs a focus listener. That listener adds the
 * click handler when the card gains focus and removes it when focus is lost.
 */
package presenter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.Actor
import official.msub.tvpro.ui.ActorDetailActivity

class ActorPresenter : Presenter() {

    /**
     * Keeping the views in the holder avoids a findViewById on every bind. onBindViewHolder casts
     * to this type, so onCreateViewHolder must keep returning it.
     */
    class ActorViewHolder(view: View) : Presenter.ViewHolder(view) {

        private val avatar: CircleImageView = view.findViewById(AppResources.ViewIds.actorImage)
        private val nameView: TextView = view.findViewById(AppResources.ViewIds.actorName)

        fun getAvatar() = avatar
        fun getNameView() = nameView
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.actorItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true

        return ActorViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        val actor = item as Actor
        val holder = viewHolder as ActorViewHolder

        holder.getNameView().text = actor.name

        // The profile path is appended directly to a fixed w342 image base. The same URL is loaded
        // here and passed to the detail screen as actor_image, so both screens use one image size.
        val profilePath = "https://image.tmdb.org/t/p/w342${actor.profilePath}"

        Glide.with(viewHolder.view.context)
            .load(profilePath)
            .placeholder(AppResources.DrawableIds.posterPlaceholder)
            .error(AppResources.DrawableIds.posterPlaceholder)
            .into(holder.getAvatar())

        // The card only opens the actor details while it has focus
        holder.view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {

                // The handler captures this bind's actor and profilePath. Each bind replaces the
                // focus listener, so a recycled card opens the actor it currently shows.
                holder.view.setOnClickListener {

                    val intent = Intent(it.context, ActorDetailActivity::class.java)
                    intent.putExtra("actor_id", actor.id)
                    intent.putExtra("actor_name", actor.name)
                    intent.putExtra("actor_image", profilePath)

                    holder.view.context.startActivity(intent)
                }

            } else {
                holder.view.setOnClickListener(null)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
