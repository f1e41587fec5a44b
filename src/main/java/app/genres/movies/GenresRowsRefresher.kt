package app.genres.movies

class GenresRowsRefresher(private val fragment: GenresMovieFragment) {

    // Hides the progress indicator and hands the loaded rows to the fragment.
    fun refresh() {
        fragment.progressHUD.dismiss()
        val adapter = fragment.rowsAdapter
        // Reassigns the fragment's adapter to its own rows adapter so the loaded rows are shown.
        fragment.adapter = adapter
    }
}
