/*
 * A Glide target that puts a loaded drawable into the details row's image, then tells the fragment
 * that every row changed so the screen redraws with the new poster.
 */
package official.msub.tvpro.fragment

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import androidx.leanback.widget.DetailsOverviewRow

class MoviePosterTarget(
    width: Int,
    height: Int,
    private val poster: DetailsOverviewRow,
    private val fragment: MovieDetailFragment
) : SimpleTarget<Drawable>(width, height) {

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        poster.setImageDrawable(drawable)
        fragment.mAdapter.notifyArrayItemRangeChanged(0, fragment.mAdapter.size())
    }
}
