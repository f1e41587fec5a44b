/*
 * Dismisses the fragment's progress HUD, then attaches its rowsAdapter so the rows appear.
 */
package app.genres.movies

class HideProgressAndShowRows(private val fragment: GenresSeriesFragment) {
    fun execute() {
        fragment.progressHUD.dismiss()
        fragment.setAdapter(fragment.rowsAdapter)
    }
}
