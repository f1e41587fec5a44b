package presenter

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import official.msub.tvpro.AppResources
import official.msub.tvpro.util.FontLoader

/**
 * Header presenter of DataFragment's side menu: leanback's row header (name, dimmed while not
 * selected) written in the app font.
 */
class CategoryHeaderPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent)
        // Leanback's own header layout names its title TextView row_header.
        val title = viewHolder.view.findViewById<TextView>(androidx.leanback.R.id.row_header)
        // Set once per holder, so rebinding keeps the font. A null Typeface falls back to the
        // default font.
        title.typeface = FontLoader.load(parent.context, AppResources.FontIds.appFont)
        return viewHolder
    }
}
