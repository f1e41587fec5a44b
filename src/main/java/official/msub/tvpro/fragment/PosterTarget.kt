package official.msub.tvpro.fragment

import B4.n_2
import C4.f_2
import android.graphics.drawable.Drawable
import androidx.leanback.widget.q_2

class PosterTarget(
    width: Int,
    height: Int,
    private val poster: q_2,
    private val fragment: SeriesDeailFragment,
) : n_2<Drawable>(width, height) {
    override fun s(
        resource: Drawable,
        transition: f_2<in Drawable?>?,
    ) {
        // Glide may finish after other rows are added, so the whole adapter range is refreshed to
        // redraw the hero row with the loaded artwork.
        poster.y(resource)
        val limit = fragment.mAdapter.s()
        fragment.mAdapter.C(0, limit)
    }
}
