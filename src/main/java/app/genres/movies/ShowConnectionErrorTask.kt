/*
 * Dismisses the fragment's progress HUD, then shows a bottom-gravity error alert through
 * AlertDialogs using the AppResources alert font.
 */
package app.genres.movies

import alerts.AlertDialogs
import alerts.AlertType
import android.view.Gravity
import official.msub.tvpro.AppResources
import official.msub.tvpro.util.FontLoader

class ShowConnectionErrorTask(private val fragment: GenresSeriesFragment) {
    fun execute() {
        fragment.progressHUD.dismiss()
        // requireActivity and requireContext throw when the fragment is detached, so call execute
        // only while it is attached.
        AlertDialogs.show(
            fragment.requireActivity(),
            "Error ☹️",
            "Internet Connection ကိုစစ်ဆေးပီးမှပြန်လုပ်ကြည့်ပါရန်",
            AlertType.ERROR,
            Gravity.BOTTOM,
            5000L,
            FontLoader.load(fragment.requireContext(), AppResources.ColorIds.alertFont)
        )
    }
}
