/*
 * Renders an upcoming-match card from a Football item. op and op2 form the title, so "A" and "B"
 * give "A vs B". Date, time and league fill their own text views, and the league string also picks
 * a local icon through LeagueMapper. flag and flag2 load the home and away flags through Glide,
 * with the flag placeholder shown while loading and on failure.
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
import official.msub.tvpro.item.Football

class FootballCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.LayoutIds.footballItem, parent, false)

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setBackgroundColor(Color.parseColor("#19232d"))

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {

        // The cast throws for any item that is not a Football, so this presenter must only be
        // bound to football rows.
        val football = item as Football

        // Views are found again on each bind, so every id must exist in the inflated football
        // layout. A missing id yields null, and the text assignment below then throws.
        val txtMatch = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchTitle)
        val txtDate = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchDate)
        val txtTime = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.matchTime)
        val txtLeague = viewHolder.view.findViewById<TextView>(AppResources.ViewIds.leagueName)

        val imgHome = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.homeFlag)
        val imgAway = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.awayFlag)
        val imgLeague = viewHolder.view.findViewById<ImageView>(AppResources.ViewIds.leagueIcon)

        // ===== TEXT =====
        txtMatch.text = "${football.op} vs ${football.op2}"
        txtDate.text = football.date
        txtTime.text = football.time
        // The same league string is shown as text and then passed to LeagueMapper. Its result is
        // used directly as a drawable resource id.
        txtLeague.text = football.league

        // ===== LEAGUE ICON =====
        imgLeague.setImageResource(
            LeagueMapper.leagueToResId(football.league)
        )

        // ===== HOME FLAG =====
        Glide.with(viewHolder.view.context)
            .load(football.flag)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.flagPlaceholder)
            .error(AppResources.DrawableIds.flagPlaceholder)
            .into(imgHome)

        // ===== AWAY FLAG =====
        Glide.with(viewHolder.view.context)
            .load(football.flag2)
            .centerCrop()
            .placeholder(AppResources.DrawableIds.flagPlaceholder)
            .error(AppResources.DrawableIds.flagPlaceholder)
            .into(imgAway)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
