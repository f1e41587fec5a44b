package official.msub.tvpro.fragment

import B4.n_2
import android.graphics.drawable.Drawable
import androidx.leanback.widget.q_2

/**
 * Glide target that sizes the load to the given pixel dimensions and, when the image is ready,
 * puts it on the details row.
 */
class BackgroundTarget(
    width: Int,
    height: Int,
    private val poster: q_2,
    private val fragment: MovieDetailFragment
) : n_2<Drawable>(width, height) {

    override fun s(drawable: Drawable, transition: C4.f_2<in Drawable>?) {
        poster.y(drawable)
        // The full item range is refreshed so the details row rebinds with the loaded poster.
        fragment.mAdapter.C(0, fragment.mAdapter.s())
    }
}
