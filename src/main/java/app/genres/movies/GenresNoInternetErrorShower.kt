/*
 * Dismisses the fragment's progress indicator, then shows an error alert at the bottom of its
 * activity for five seconds.
 */
package app.genres.movies

import alerts.AlertDialogs
import alerts.AlertType
import android.view.Gravity
import official.msub.tvpro.util.FontLoader
import official.msub.tvpro.AppResources.ColorIds

class GenresNoInternetErrorShower(private val fragment: GenresMovieFragment) {

    fun show() {
        // requireActivity and requireContext below throw if the fragment is not attached, so call
        // show only while it is.
        fragment.progressHUD.dismiss()

        // 5000 is the display time in milliseconds.
        AlertDialogs.show(
            fragment.requireActivity(),
            "Error ☹️",
            "Internet Connection ကိုစစ်ဆေးပီးမှပြန်လုပ်ကြည့်ပါရန်",
            AlertType.ERROR,
            Gravity.BOTTOM,
            5000,
            FontLoader.load(fragment.requireContext(), ColorIds.accent)
        )
    }
}
