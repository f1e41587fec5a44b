/*
 * Renders a replay card for a Replay item. It uses the same match-result layout as
 * HighLightPresenter and binds it the same way. Home and away are joined into the title, date and
 * league are shown as text, and the league is also mapped to an icon. hscore and ascore go into
 * separate score views, and hflag and aflag are loaded as flags. Only the item type differs, so a
 * change to the layout affects both presenters.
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
import official.msub.tvpro.item.Replay

class ReplayPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.matchResultItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // The cast throws for non-Replay items, so rows using this presenter must hold only Replay
        // objects.
        val r = item as Replay

        val txtMatch = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchTitle)
        val txtDate = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchDate)
        val txtLeague = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.leagueName)

        val imgHome = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.homeFlag)
        val imgAway = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.awayFlag)
        val imgLeague = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.leagueIcon)

        val txtHScore = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.homeScore)
        val txtAScore = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.awayScore)

        // For example, home "A" and away "B" produce the title "A vs B". A null field would print
        // as the text null through the string template.
        txtMatch.text = "${r.home} vs ${r.away}"
        txtDate.text = r.date
        txtLeague.text = r.league

        imgLeague.setImageResource(
            LeagueMapper.leagueToResId(r.league)
        )

        // Scores are shown exactly as stored, with no parsing, so a value such as "-" appears
        // unchanged.
        txtHScore.text = r.hscore
        txtAScore.text = r.ascore

        Glide.with(viewHolder.view.context)
            .load(r.hflag)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.flagPlaceholder)
            .error(AppResources.DrawableIds.flagPlaceholder)
            .into(imgHome)

        Glide.with(viewHolder.view.context)
            .load(r.aflag)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.flagPlaceholder)
            .error(AppResources.DrawableIds.flagPlaceholder)
            .into(imgAway)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
