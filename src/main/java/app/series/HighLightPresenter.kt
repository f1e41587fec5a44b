/*
 * Renders a finished-match highlight card from a HighLight item. It uses the match-result layout,
 * which ReplayPresenter also inflates. The title joins home and away as "home vs away", and the
 * two scores fill separate views. The league string sets both the league text and a LeagueMapper
 * icon. hflag and aflag load the two flags through Glide, with a flag placeholder shown while
 * loading and on failure.
 */
package app.series

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.util.LeagueMapper
import com.bumptech.glide.Glide
import official.msub.tvpro.AppResources
import official.msub.tvpro.item.HighLight

class HighLightPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.matchResultItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // Throws ClassCastException for anything that is not a HighLight.
        val h = item as HighLight

        val txtMatch = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchTitle)
        val txtDate = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchDate)
        val txtLeague = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.leagueName)

        val imgHome = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.homeFlag)
        val imgAway = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.awayFlag)
        val imgLeague = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.leagueIcon)

        val txtHScore = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.homeScore)
        val txtAScore = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.awayScore)

        txtMatch.text = "${h.home} vs ${h.away}"
        txtDate.text = h.date
        txtLeague.text = h.league

        // LeagueMapper's return value goes straight to setImageResource, so it is treated as a
        // drawable resource id.
        imgLeague.setImageResource(
            LeagueMapper.leagueToResId(h.league)
        )

        // Scores are set as given text, with no parsing or formatting here. For example, hscore
        // "2" and ascore "1" appear as 2 and 1 in their own views.
        txtHScore.text = h.hscore
        txtAScore.text = h.ascore

        Glide.with(viewHolder.view.context)
            .load(h.hflag)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.flagPlaceholder)
            .error(AppResources.DrawableIds.flagPlaceholder)
            .into(imgHome)

        Glide.with(viewHolder.view.context)
            .load(h.aflag)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.flagPlaceholder)
            .error(AppResources.DrawableIds.flagPlaceholder)
            .into(imgAway)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
