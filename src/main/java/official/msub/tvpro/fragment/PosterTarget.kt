/*
 * Receives the poster drawable Glide decoded, puts it on the given details overview row, then
 * reports every item of the fragment's main adapter as changed so the rows are rebound and the new
 * image shows.
 */
package official.msub.tvpro.fragment

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import androidx.leanback.widget.DetailsOverviewRow

class PosterTarget(
    width: Int,
    height: Int,
    private val poster: DetailsOverviewRow,
    private val fragment: SeriesDeailFragment,
) : SimpleTarget<Drawable>(width, height) {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable?>?,
    ) {
        poster.setImageDrawable(resource)
        val limit = fragment.mAdapter.size()
        fragment.mAdapter.notifyArrayItemRangeChanged(0, limit)
    }
}
