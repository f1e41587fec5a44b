package app.genres.movies

import alert.AlertDialogs
import alert.AlertType
import official.msub.tvpro.AppResources
import font.FontLoader

class ShowConnectionErrorTask(private val fragment: GenresSeriesFragment) {
    fun execute() {
        // The spinner is dismissed before the alert is shown.
        fragment.progressHUD.dismiss()
        // requireActivity and requireContext throw if the fragment is detached, so this must run
        // only while it is attached.
        AlertDialogs.Companion.show(
            fragment.requireActivity(),
            "Error ☹️",
            "Internet Connection ကိုစစ်ဆေးပီးမှပြန်လုပ်ကြည့်ပါရန်",
            AlertType.ERROR,
            80,
            5000L,
            FontLoader.load(fragment.requireContext(), AppResources.ColorIds.alertFont)
        )
    }
}
