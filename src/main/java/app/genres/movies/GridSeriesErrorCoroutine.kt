/*
 * Reports a failed load on a GridSeriesFragment the same way the movies screen does. It dismisses
 * the fragment's progress HUD, then shows a bottom-aligned dark error toast with the exception's
 * message, or "Unknown error" when there is none.
 */
package app.genres.movies

import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.CoroutineScope
import official.msub.tvpro.R
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

/**
 * Coroutine for handling errors in GridSeriesFragment
 */
class GridSeriesErrorCoroutine(
    private val fragment: GridSeriesFragment,
    private val e: Exception
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Dismissing first means the loading overlay is gone before the toast appears.
        fragment.progressHUD.dismiss()
        // Both require calls throw IllegalStateException if the fragment has been detached by the
        // time this runs.
        MotionToast.darkColorToast(
            fragment.requireActivity(),
            "Error \u2639\ufe0f",
            e.message ?: "Unknown error",
            MotionToastStyle.ERROR,
            Gravity.BOTTOM,
            5000L,
            ResourcesCompat.getFont(
                fragment.requireContext(),
                R.font.app_font
            )
        )
    }
}
