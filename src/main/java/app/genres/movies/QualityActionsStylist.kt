package app.genres.movies

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

/**
 * Actions stylist that lets quality titles wrap onto two lines
 */
class QualityActionsStylist : GuidedActionsStylist() {
    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // Two lines give room for the HQ title that onCreateActions splits at the parenthesis.
        vh.titleView.maxLines = 2
        // The single-line setting must also be cleared, or the title stays on one line despite
        // maxLines; both are set after super binds.
        vh.titleView.isSingleLine = false
    }
}
